/*
 * Reads the theme named in the manifest, not the theme at runtime, so styles applied in code, such
 * as the detail overrides, are not seen.
 */
package com.mivorio.dev692039.app728757;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme that an activity runs with.
 */
final class ThemeResolver
{

    /**
     * Returns the theme resource of the activity as the manifest gives it (its own, else the
     * application's), or the application's theme for any other context.
     *
     * @param context the context
     */
    static int resolve(Context context)
    {
        if (context instanceof Activity)
        {
            try
            {
                // Flags 0 asks for no extra metadata; only the theme resource of the returned
                // ActivityInfo is used.
                return context.getPackageManager()
                    .getActivityInfo(((Activity)context).getComponentName(), 0)
                    .getThemeResource();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Falls back to the application's theme
            }
        }
        // Also reached when the activity's component is not found; this value is 0 if the
        // application names no theme.
        return context.getApplicationInfo().theme;
    }

}
