/*
 * Stand-in for an ad network's interstitial: the network never fills a request, so no ad is ever
 * loaded or ready, and show runs its callback at once.
 */
package com.adnetwork;

import android.app.Activity;

import com.mivorio.dev692039.app728757.InterstitialHelperBase;

public class NoFillInterstitial extends InterstitialHelperBase
{
    private final int state;

    public NoFillInterstitial(int state)
    {
        this.state = state;
    }

    @Override
    protected int getState()
    {
        return state;
    }

    @Override
    protected boolean canShowFor(Activity activity)
    {
        return isReady();
    }

    @Override
    protected boolean isLoaded()
    {
        return false;
    }

    @Override
    protected boolean isReady()
    {
        return false;
    }

    @Override
    protected void requestAd()
    {
        // The network answers every request with no fill, which leaves the ad unloaded.
    }
}
