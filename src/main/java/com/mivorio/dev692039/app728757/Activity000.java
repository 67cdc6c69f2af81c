/*
 * Shows the launcher list and turns a tap into the section at the same position. The titles come
 * from activity_000_titles and the class names from activity_000_classes, matched only by index.
 * An activity section is started through ActivityLauncher, so the interstitial comes first. Any
 * other class is made with its no-argument constructor and given this context through runIntent.
 * The analytics session ends only when the launcher is finishing, not when it is destroyed to be
 * recreated.
 */
package com.mivorio.dev692039.app728757;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the sections named in activity_000_classes. An activity is started; any
 * other class is created and its runIntent(Context) is called.
 */
public class Activity000 extends MivorioActivity implements AdapterView.OnItemClickListener
{

    @Override
    protected void setContentView()
    {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // The tapped position indexes the class array, so both arrays must list the same
            // sections in the same order; a position past the end of the class array throws
            // ArrayIndexOutOfBoundsException.
            Class<?> section = Class.forName(getParentClassNamesArray()[position]);
            if (Activity.class.isAssignableFrom(section))
            {
                ActivityLauncher.start(this, new Intent(this, section));
            }
            else
            {
                // The class needs a public no-argument constructor and a public
                // runIntent(Context); if either is missing, or runIntent throws, the failure
                // arrives as a ReflectiveOperationException.
                section.getMethod("runIntent", Context.class).invoke(section.newInstance(), this);
            }
        }
        catch (ReflectiveOperationException e)
        {
            // Rethrown unchecked, so a bad class name crashes the tap rather than being ignored.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // isFinishing is false when the system destroys the launcher to recreate it, for example
        // on rotation, so the session survives that.
        if (isFinishing())
        {
            AnalyticsHelper.endSession();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Launcher";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // No up arrow, since the launcher is the top of the app.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

}
