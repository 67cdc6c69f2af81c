/*
 * Keeps one lazily made interstitial for the whole process and places banners on request.
 * getInterstitial creates it on first use, with its callback set to run on close, and requests its
 * first ad. onInterstitialDone requests the next ad, so each ad that is shown is followed by a
 * fresh request.
 */
package com.mivorio.dev692039.app728757;

import android.app.Activity;
import android.widget.LinearLayout;

import com.adnetwork.BannerView;
import com.adnetwork.NoFillInterstitial;

/**
 * Places banner ads and holds the interstitial ad.
 */
final class AdLoader
{

    /**
     * Made on first use; it starts the next activity once its ad is closed.
     */
    static InterstitialHelperBase interstitial;

    /**
     * Places a banner in the container, if there is one, and logs it.
     *
     * @param activity the activity that shows the banner
     *
     * @param container the layout that holds the banner
     *
     * @param placement where the banner is placed
     */
    static void loadAd(Activity activity, LinearLayout container, AdConfig.Placement placement)
    {
        // A screen without an ad container passes null and gets no banner and no log entry.
        if (container != null)
        {
            // Clearing first keeps a repeat call from stacking a second banner in the same
            // container.
            container.removeAllViews();
            container.addView(new BannerView(activity));
            AnalyticsHelper.logBannerAd();
        }
    }

    static InterstitialHelperBase getInterstitial()
    {
        if (interstitial == null)
        {
            interstitial = new NoFillInterstitial(AdState.ON_CLOSE);
            interstitial.requestAd();
        }
        return interstitial;
    }

    /**
     * Called when an interstitial is done with: asks for the next ad.
     */
    static void onInterstitialDone()
    {
        getInterstitial().requestAd();
    }

}
