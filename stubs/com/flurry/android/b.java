/*
 * Stand-in for the analytics agent's listener (obfuscated name).
 */
package com.flurry.android;

public interface b
{
    /** Called when the session has started. */
    void a();
}
