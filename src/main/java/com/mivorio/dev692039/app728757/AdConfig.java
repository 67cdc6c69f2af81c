/*
 * Holds the placement kinds passed to AdLoader.loadAd; CONTENT is the only one.
 */
package com.mivorio.dev692039.app728757;

/**
 * Ad settings.
 */
final class AdConfig
{

    /**
     * Where an ad is placed.
     */
    enum Placement
    {
        CONTENT
    }

}
