/*
 * Defers every activity start to the shared interstitial: the intent is wrapped in a Runnable that
 * the interstitial runs at the moment its AdState mode chooses, so the new screen may appear only
 * after the ad closes.
 */
package com.mivorio.dev692039.app728757;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity through the interstitial ad: the start is the ad's callback.
 */
final class ActivityLauncher
{

    /**
     * Shows the interstitial, which starts the intent at the moment its state selects.
     *
     * @param activity the activity to start from
     *
     * @param intent the intent to start
     */
    static void start(final Activity activity, final Intent intent)
    {
        AdLoader.getInterstitial().show(new Runnable()
        {
            @Override
            public void run()
            {
                activity.startActivity(intent);
            }
        });
    }

}
