/*
 * A template for every screen: subclasses answer the abstract questions, and onCreate runs a fixed
 * order of detail style, content view, action bar and page-view log. The detail style must be
 * applied before super.onCreate so the window is built with it. The action bar is looked up only
 * after the content view is set. Up navigation uses getParentClassNamesArray to choose between
 * going back to the launcher and simply finishing.
 */
package com.mivorio.dev692039.app728757;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.util.Arrays;
import java.util.Locale;

/**
 * Base of the app's screens: applies a detail screen's style, sets the content view, shows the
 * action bar with its up arrow, logs the page view and handles up.
 */
public abstract class MivorioActivity extends FragmentActivity
{

    /**
     * Tells whether the activity's theme is of a kind.
     */
    public static class ActivityHelper
    {
        /**
         * Returns true if the name of the theme that the activity runs with holds the word,
         * whatever its case.
         *
         * @param context the activity
         *
         * @param word the word, e.g. "material"
         */
        public boolean usesTheme(Context context, String word)
        {
            // ThemeResolver gives 0 when no theme is named. That case returns false before
            // getResourceEntryName, which throws Resources.NotFoundException for id 0.
            int theme = ThemeResolver.resolve(context);
            // Both sides are lowercased with Locale.ROOT, so the match does not depend on locale
            // case rules such as the Turkish dotless i.
            return (theme != 0) && context.getResources().getResourceEntryName(theme)
                .toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    /**
     * The style applied over the theme of a detail activity.
     */
    protected int getDetailOverridesResId()
    {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (isDetailActivity())
        {
            // With force set to true, the overrides replace attributes that the manifest theme
            // already sets.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);

        setContentView();

        // getActionBar returns null on themes without an action bar; the whole block is then
        // skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            if (isToolbarEnabled())
            {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            }
            else
            {
                actionBar.hide();
            }
        }

        AnalyticsHelper.logPageView(getActivityTypeForAnalytics());
    }

    /**
     * Sets the title of the action bar.
     *
     * @param titleId the string resource of the title
     */
    protected void setToolbarTitle(int titleId)
    {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }

        // A screen that the launcher lists goes up to the launcher; any other one returns to the
        // screen before it.
        if (Arrays.asList(getParentClassNamesArray()).contains(getClass().getName()))
        {
            // CLEAR_TOP brings back the existing launcher and drops the screens above it, instead
            // of stacking a new launcher.
            startActivity(new Intent(this, Activity000.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
        return true;
    }

}
