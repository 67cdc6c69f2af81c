/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR reads nothing, so every
 * item that is unparcelled is a new, empty instance.
 */
package com.mivorio.dev692039.app728757;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio that was playing when playback paused, as the audio service sends it.
 */
public final class AudioItem implements Parcelable
{

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>()
    {
        @Override
        public AudioItem createFromParcel(Parcel in)
        {
            // Reads nothing, to match the empty writeToParcel; a new field has to be written and
            // read in both methods, in the same order.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // It carries no fields.
    }

}
