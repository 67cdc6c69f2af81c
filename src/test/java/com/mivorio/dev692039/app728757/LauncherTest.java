/*
 * Starts the activity that the manifest's launcher intent names, then checks the app-wide setup
 * this triggers and the list the activity shows. logged scans Robolectric's captured log under the
 * "Analytics" tag. entries reads the ListView that the activity sets as its content.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app started from its launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
    static boolean logged(String text)
    {
        // A match on part of the message is enough, so extra text around the event does not
        // matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
        {
            if (item.msg.contains(text))
            {
                return true;
            }
        }
        return false;
    }

    static ListView entries(Activity launcher)
    {
        // The list must be the first child of the content frame; any other layout makes the cast
        // fail.
        return (ListView)((ViewGroup)launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startListsTheSections() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launch intent keeps the test on whatever activity the
        // manifest marks as the launcher.
        Activity launcher = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertNotNull(MivorioApplication.getInstance());
        assertTrue(com.flurry.android.FlurryAgent.isSessionActive());
        assertTrue(logged("event app_launch {package_name=com.mivorio.dev692039.app728757}"));

        ListView list = entries(launcher);
        String[] titles = app.getResources().getStringArray(R.array.activity_000_titles);
        assertEquals(2, list.getCount());
        assertArrayEquals(titles, new String[]{(String)list.getItemAtPosition(0), (String)list.getItemAtPosition(1)});
        // Each list entry maps by position to a parent class name: entry 0 to the gallery index
        // and entry 1 to the store link.
        assertArrayEquals(new String[]{Gallery121915.class.getName(), Market217255.class.getName()},
            ((MivorioActivity)launcher).getParentClassNamesArray());
    }
}
