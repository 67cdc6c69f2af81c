/*
 * Base class for interstitial ad wrappers. Subclasses report a state, readiness and load status,
 * and they request ads. show stores a callback and runs it at the point that getState chooses:
 * immediately, on show, on close, or on any end including failure. Each end point also calls
 * AdLoader.onInterstitialDone. The static fields hold audio state shared by all instances, and
 * AudioServiceReceiver updates them.
 */
package com.mivorio.dev692039.app728757;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    /**
     * Holds the callback given to show until the state's trigger point is reached.
     */
    private Runnable pendingCallback;
    boolean enabled = true;

    static Context appContext;
    static boolean audioPaused;
    static AudioItem pendingAudio;
    static AudioServiceReceiver audioReceiver;

    protected abstract int getState();

    protected abstract boolean canShowFor(Activity activity);

    /**
     * Nulls the callback after running it, so one show call runs it at most once, even when
     * several trigger points are reached.
     */
    private void runPendingCallback()
    {
        if (pendingCallback != null)
        {
            pendingCallback.run();
            pendingCallback = null;
        }
    }

    public final boolean show(Runnable callback)
    {
        boolean result;

        this.pendingCallback = callback;

        if (getState() == AdState.IMMEDIATE)
        {
            runPendingCallback();
            AdLoader.onInterstitialDone();
        }

        result = isReady();

        // When no ad is ready, the callback runs now so it is not left waiting; with IMMEDIATE it
        // has already run and been cleared.
        if (!result || (getState() == AdState.ON_SHOW))
        {
            runPendingCallback();
            AdLoader.onInterstitialDone();
        }

        return result;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void requestAd();

    protected void onClosed()
    {
    }

    protected final void onDismissed()
    {
        if ((getState() == AdState.ON_CLOSE) || (getState() == AdState.ON_ANY_END))
        {
            runPendingCallback();
        }
        AdLoader.onInterstitialDone();
    }

    /**
     * Only ON_ANY_END runs the callback on failure. Under ON_CLOSE a failed ad leaves it stored
     * until the next show replaces it.
     */
    protected final void onAdFailed()
    {
        if (getState() == AdState.ON_ANY_END)
        {
            runPendingCallback();
        }
        AdLoader.onInterstitialDone();
    }

    /**
     * Matches the intent's action against a fixed string and parses a state extra into a
     * PlaybackState. On Paused while audioPaused is set, it stores the parcelable extra in
     * pendingAudio and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if ("" .equals(action))
                {
                    String state = intent.getStringExtra("");

                    PlaybackStates.PlaybackState playState = PlaybackStates.PlaybackState.valueOf(state);
                    switch (playState) {
                        case Paused:
                            if (audioPaused)
                            {
                                pendingAudio = intent.getParcelableExtra("");

                                audioPaused = false;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
