/*
 * Runs when an analytics session starts: it attaches the package name to the session, then logs an
 * app launch event that carries the same package name.
 */
package com.mivorio.dev692039.app728757;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the app launch event along with the package name.
 */
final class AppLaunchListener implements FlurryAgentListener
{

    @Override
    public final void onSessionStarted()
    {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev692039.app728757");

        // Log event
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev692039.app728757");
        // The event is logged only after the session property is set.
        FlurryAgent.logEvent("app_launch", params);
    }
}
