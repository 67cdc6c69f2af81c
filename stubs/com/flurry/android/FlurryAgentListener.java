/*
 * Stand-in for the analytics agent's listener.
 */
package com.flurry.android;

public interface FlurryAgentListener
{
    /** Called when the session has started. */
    void onSessionStarted();
}
