/*
 * Asks the package manager whether any activity answers each wallpaper intent, using the
 * application instance, so the checks need no caller context. launch starts the picker without
 * checking, so callers should ask isAvailable first.
 */
package com.mivorio.dev692039.app728757;

import android.content.Context;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides the "set as" chooser.
 */
final class WallpaperFallback
{

    private static boolean resolves(Intent intent)
    {
        Context context = MivorioApplication.getInstance();
        // Flags 0 counts every matching activity; an empty list means that starting the intent
        // would find nothing.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Returns true if an app takes an image through ACTION_ATTACH_DATA.
     */
    static boolean isAttachSupported()
    {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Returns true if the system wallpaper picker is there.
     */
    static boolean isAvailable()
    {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Starts the system wallpaper picker.
     *
     * @param context the context
     */
    static void launch(Context context)
    {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

}
