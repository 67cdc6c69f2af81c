/*
 * Stand-in for the Android support library's FragmentActivity: a framework Activity that hands
 * out its fragment manager as a support FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity
{
    public FragmentManager getSupportFragmentManager()
    {
        // Makes a new wrapper on each call, unlike the library, which keeps one manager.
        return new FragmentManager(getFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The stand-in pager adapter keeps no saved state: its pages are made again by getItem,
        // so the framework must not bring the old page fragments back as well.
        outState.remove("android:fragments");
    }
}
