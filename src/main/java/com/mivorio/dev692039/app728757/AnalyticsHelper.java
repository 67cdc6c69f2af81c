package com.mivorio.dev692039.app728757;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper class for analytics.
 */
public final class AnalyticsHelper
{

    /**
     * Logs a page view for an activity.
     *
     * @param activityType the type of activity (optional)
     */
    public static void logPageView(String activityType)
    {
        // Uses the same check that isEnabled returns. When it is false, no map is built and
        // nothing is sent.
        if (FlurryAgent.isSessionActive())
        {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev692039.app728757");

            // Optionally specify the activity type
            if (activityType != null && activityType.equals("") == false)
            {
                // Null and empty types are left out, so the map then holds only package_name.
                params.put("activity_type", activityType);
            }

            FlurryAgent.logEvent("page_view", params);
        }
    }

    /**
     * Returns true if analytics is enabled.
     */
    public static boolean isEnabled()
    {
        return FlurryAgent.isSessionActive();
    }

    /**
     * Ends the analytics session if analytics is enabled.
     */
    public static void endSession()
    {
        if (FlurryAgent.isSessionActive())
        {
            // Only reached when the same check used by isEnabled passes.
            FlurryAgent.onEndSession();
        }
    }

    /**
     * Logs a banner ad event.
     */
    public static void logBannerAd()
    {
        if (FlurryAgent.isSessionActive())
        {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev692039.app728757");

            FlurryAgent.logEvent("banner_ad", params);
        }
    }

}
