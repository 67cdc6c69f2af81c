/*
 * Opens the store page named by the Market217255_sublink string, with the link format chosen by
 * build type. Amazon builds get an app link and a web fallback made from the extracted package id.
 * Alternate market builds use the link WallpaperSupport supplies. All other builds get a market:
 * scheme link with a Play store web fallback.
 */
package com.mivorio.dev692039.app728757;

import android.content.Context;
import android.widget.Toast;

public class Market217255
{
    public void runIntent(Context context) {
        String marketLink = context.getApplicationContext().getResources().getString(R.string.Market217255_sublink);
        if (WallpaperSupport.isAmazonBuild()) {
            // Amazon
            String packageId = WallpaperSupport.extractPackageId(marketLink);
            // An empty package id leaves nothing to link to, so the user gets a toast instead.
            if (packageId.length() > 0)
            {
                // Try to open directly in the Amazon app
                marketLink = "amzn://apps/" + packageId;

                String webUrl = "http://www.amazon.com/gp/mas/dl/" + packageId;
                WallpaperSupport.openMarketLink(context, marketLink, webUrl);
            }
            else
            {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if (WallpaperSupport.isAlternateMarketBuild())
        {
            String packageId = WallpaperSupport.getAlternateMarketLink(context, marketLink);
            // The alternate link serves as both the app link and the web fallback.
            if ((packageId != null) && (!packageId.equals("")))
            {
                WallpaperSupport.openMarketLink(context, packageId, packageId);
            }
        }
        else
        {
            if ((marketLink.startsWith("details?")) || (marketLink.startsWith("developer?")))
            {
                WallpaperSupport.openMarketLink(context, "market://" + marketLink, "http://play.google.com/store/apps/" + marketLink);
            }
            else if (marketLink.startsWith("dev?"))
            {
                WallpaperSupport.openMarketLink(context, "market://" + marketLink, "https://play.google.com/store/apps/" + marketLink);
            }
            else
            {
                WallpaperSupport.openMarketLink(context, "market://" + marketLink, "http://play.google.com/store/" + marketLink);
            }
        }
    }
}
