/*
 * Plain int codes for when an interstitial runs its callback; AdLoader passes ON_CLOSE to the
 * interstitial's constructor.
 */
package com.mivorio.dev692039.app728757;

/**
 * When an interstitial runs its callback: at once, when the ad shows, when it is closed, or when
 * it ends either way (closed or failed).
 */
public final class AdState
{

    public static final int IMMEDIATE = 0;

    public static final int ON_SHOW = 1;

    public static final int ON_CLOSE = 2;

    public static final int ON_ANY_END = 3;

}
