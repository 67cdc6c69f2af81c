/*
 * Answers device and build questions through the application instance, so only the link methods
 * need a context. The store name is read once from build_store and cached in a static field, and
 * the amazon and alternate checks compare against it. Store links are parsed for their package id
 * and rebuilt with the alternate prefix, and openMarketLink tries the app link before the web
 * address.
 */
package com.mivorio.dev692039.app728757;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * What the device and this build allow: setting the wallpaper, and the store whose pages the app
 * opens.
 */
final class WallpaperSupport
{

    /**
     * The store this build is for, read once from the build_store setting: play, amazon or
     * alternate.
     */
    static String buildStore;

    /**
     * Returns true if the device does not allow setting the wallpaper.
     */
    static boolean isWallpaperRestricted()
    {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    private static String getBuildStore()
    {
        // null means the name has not been read yet; after the first read the resource is not
        // consulted again.
        if (buildStore == null)
        {
            buildStore = MivorioApplication.getInstance().getString(R.string.build_store);
        }
        return buildStore;
    }

    static boolean isAmazonBuild()
    {
        return "amazon".equals(getBuildStore());
    }

    static boolean isAlternateMarketBuild()
    {
        return "alternate".equals(getBuildStore());
    }

    /**
     * Returns the package id of a details?id=... link, or "" when it has none.
     *
     * @param link the store link, e.g. "details?id=com.example.app"
     */
    static String extractPackageId(String link)
    {
        String packageId = link.startsWith("details?") ? Uri.parse(link).getQueryParameter("id") : null;
        return (packageId != null) ? packageId : "";
    }

    /**
     * Returns the alternate store's link for the package of the link, from the
     * alternate_market_link_prefix setting, or "" when the setting or the package id is empty.
     *
     * @param context the context
     *
     * @param link the store link
     */
    static String getAlternateMarketLink(Context context, String link)
    {
        String prefix = context.getString(R.string.alternate_market_link_prefix);
        String packageId = extractPackageId(link);
        // Both parts must be non-empty, so an empty prefix setting turns the alternate link off.
        return (prefix.length() > 0) && (packageId.length() > 0) ? prefix + packageId : "";
    }

    /**
     * Opens the app link; when no app takes it, the web address; when none takes that either, a
     * toast says so.
     *
     * @param context the context
     *
     * @param appLink the link for the store's app
     *
     * @param webUrl the web address of the same page
     */
    static void openMarketLink(Context context, String appLink, String webUrl)
    {
        // The array order is the preference: the app link is tried first, and the first link that
        // resolves is started.
        for (String link : new String[]{appLink, webUrl})
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // resolveActivity returns null when no activity handles the URI, so startActivity is
            // never called for a link nothing can open.
            if (intent.resolveActivity(context.getPackageManager()) != null)
            {
                context.startActivity(intent);
                return;
            }
        }
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
    }

}
