package com.mivorio.dev692039.app728757;

/**
 * Holds the playback state enum.
 */
public final class PlaybackStates
{

    /**
     * The state of playback.
     */
    enum PlaybackState
    {

        /**
         * Declaration order fixes ordinal(): Stopped is 0, Preparing 1, Playing 2, Paused 3.
         */
        Stopped,

        Preparing,

        Playing,

        Paused;

    }
    
}
