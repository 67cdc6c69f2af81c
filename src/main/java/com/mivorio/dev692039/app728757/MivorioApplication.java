/*
 * Stores itself in a static field during onCreate, so helpers without a context, such as
 * WallpaperSupport, can reach resources; getInstance returns null before onCreate runs.
 */
package com.mivorio.dev692039.app728757;

import android.app.Application;

/**
 * The application: starts the analytics session when the app starts.
 */
public class MivorioApplication extends Application
{

    private static MivorioApplication instance;

    /**
     * Returns the running application.
     */
    public static MivorioApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        com.flurry.android.FlurryAgent.init(this, new AppLaunchListener());
    }

}
