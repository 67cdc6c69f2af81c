/*
 * Stand-in for the analytics agent (obfuscated name): keeps whether a session is on and writes
 * each event and value that it logs to android.util.Log under the tag "Analytics".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a
{
    private static final String TAG = "Analytics";
    private static boolean session;

    /** Starts the session, then tells the listener that it has started. */
    public static void a(Context context, b listener)
    {
        session = true;
        Log.i(TAG, "session start " + context.getPackageName());
        if (listener != null)
        {
            listener.a();
        }
    }

    /** Whether a session is on. */
    public static boolean a()
    {
        return session;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params)
    {
        if (session)
        {
            Log.i(TAG, "event " + event + " " + params);
        }
    }

    /** Logs a value under a key. */
    public static void a(String key, String value)
    {
        if (session)
        {
            Log.i(TAG, "value " + key + "=" + value);
        }
    }

    /** Ends the session. */
    public static void b()
    {
        session = false;
        Log.i(TAG, "session end");
    }
}
