/*
 * Tests when the interstitial helper runs its show callback, using a fake subclass whose ad state
 * and readiness are fixed at construction and whose ad requests are counted instead of sent. Each
 * test builds a fake and calls show. It then drives the dismissal and failure callbacks and checks
 * how often the callback ran and how many ads were asked for.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;

/**
 * The interstitial runs its callback at most once per show, at the moment its state
 * selects, and each ad that is done asks for the next one.
 */
public class InterstitialTest
{
    /**
     * One ready flag answers every readiness check at once, so a fake is either fully ready or not
     * ready at all.
     */
    static final class Interstitial extends InterstitialHelperBase
    {
        final int state;
        final boolean ready;
        int requests;
        int runs;

        Interstitial(int state, boolean ready)
        {
            this.state = state;
            this.ready = ready;
            // The fake stores itself in the shared static slot so the helper's code can find it,
            // and dropInterstitial clears that slot after each test so no fake outlives its test.
            AdLoader.interstitial = this;
        }

        void show()
        {
            // The callback only counts its runs, so a test can tell a missed run from a repeated
            // one.
            show(() -> runs++);
        }

        @Override
        protected int getState()
        {
            return state;
        }

        @Override
        protected boolean canShowFor(Activity activity)
        {
            return ready;
        }

        @Override
        protected boolean isLoaded()
        {
            return ready;
        }

        @Override
        protected boolean isReady()
        {
            return ready;
        }

        @Override
        protected void requestAd()
        {
            requests++;
        }
    }

    @After
    public void dropInterstitial()
    {
        AdLoader.interstitial = null;
    }

    @Test
    public void withNoAdReadyEveryStateRunsTheCallbackAtOnce()
    {
        for (int state : new int[]{AdState.IMMEDIATE, AdState.ON_SHOW, AdState.ON_CLOSE, AdState.ON_ANY_END})
        {
            Interstitial ad = new Interstitial(state, false);
            ad.show();
            ad.onDismissed();
            ad.onAdFailed();
            assertEquals("state " + state, 1, ad.runs);
            // Over the same show, dismissal and failure, the test expects one more request for
            // IMMEDIATE than for the other three states.
            assertEquals("state " + state, (state == AdState.IMMEDIATE ? 4 : 3), ad.requests);
        }
    }

    @Test
    public void immediateAndOnShowRunAtShowOnly()
    {
        for (int state : new int[]{AdState.IMMEDIATE, AdState.ON_SHOW})
        {
            Interstitial ad = new Interstitial(state, true);
            ad.show();
            assertEquals(1, ad.runs);
            ad.onDismissed();
            assertEquals(1, ad.runs);
        }
    }

    @Test
    public void onCloseWaitsForTheDismissalAndIgnoresAFailure()
    {
        Interstitial ad = new Interstitial(AdState.ON_CLOSE, true);
        ad.show();
        ad.onAdFailed();
        assertEquals(0, ad.runs);
        ad.onDismissed();
        // A second dismissal must not run the callback again.
        ad.onDismissed();
        assertEquals(1, ad.runs);
        assertEquals(3, ad.requests);
    }

    @Test
    public void onAnyEndRunsOnAFailure()
    {
        Interstitial ad = new Interstitial(AdState.ON_ANY_END, true);
        ad.show();
        assertEquals(0, ad.runs);
        ad.onAdFailed();
        assertEquals(1, ad.runs);
    }
}
