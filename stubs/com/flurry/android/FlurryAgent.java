/*
 * Stand-in for the analytics agent: keeps whether a session is on and writes each event and
 * session property that it logs to android.util.Log under the tag "Analytics".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent
{
    private static final String TAG = "Analytics";
    private static boolean session;

    /** Starts the session, then tells the listener that it has started. */
    public static void init(Context context, FlurryAgentListener listener)
    {
        session = true;
        Log.i(TAG, "session start " + context.getPackageName());
        if (listener != null)
        {
            listener.onSessionStarted();
        }
    }

    /** Whether a session is on. */
    public static boolean isSessionActive()
    {
        return session;
    }

    /** Logs an event with its parameters. */
    public static void logEvent(String event, Map<String, String> params)
    {
        if (session)
        {
            // Events only go to the log, unlike Flurry, which reports them to its servers.
            Log.i(TAG, "event " + event + " " + params);
        }
    }

    /** Logs a property of the session under its name. */
    public static void addSessionProperty(String name, String value)
    {
        if (session)
        {
            Log.i(TAG, "property " + name + "=" + value);
        }
    }

    /** Ends the session. */
    public static void onEndSession()
    {
        session = false;
        Log.i(TAG, "session end");
    }
}
