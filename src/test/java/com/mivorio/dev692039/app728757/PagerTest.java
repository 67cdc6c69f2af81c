/*
 * Drives the photo pager as a user would. openPhoto taps a thumbnail on the index and builds the
 * pager from the intent that tap started. page and caption read views from fragments the pager's
 * adapter keeps, and swipe sends a drag gesture. The tests check which page shows, the caption
 * toggle and its survival across recreation, the style and up navigation, and caption rules at the
 * edges.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adnetwork.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo pager opened from a thumbnail, and its captions.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerTest
{
    /** Opens the pager as a user does: a thumbnail tapped on the index. */
    static ActivityController<Gallery121915_Content> openPhoto(int position)
    {
        Gallery121915 index = IndexTest.openIndex();
        ((RecyclerView)index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        // The pager gets the exact intent the index started, so the position that the tap put into
        // it decides the first page.
        return Robolectric.buildActivity(Gallery121915_Content.class, shadowOf(index).getNextStartedActivity()).setup();
    }

    static View page(Gallery121915_Content pager, int position)
    {
        // Only pages the adapter has already created are in its cache, so asking for a page it has
        // not made fails.
        return pager.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    static View caption(Gallery121915_Content pager, int position)
    {
        return page(pager, position).findViewById(R.id.caption);
    }

    static void swipe(View view, float fromX, float toX)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        // Sends down, a midpoint move and up at a fixed height of 100, 50 ms apart. A drag from
        // 250 to 50 goes leftwards and moves one page forward; a drag from 50 to 250 moves one
        // page back.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void pagerShowsTheTappedPhotoAndASwipeMovesOnePage() throws InterruptedException
    {
        Gallery121915_Content pager = openPhoto(1).get();
        // The views are read only after IndexTest.settle returns.
        IndexTest.settle();

        assertEquals(1, pager.viewPager.getCurrentItem());
        View shown = page(pager, 1);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // A page that is not current is hidden outright, not just placed off screen.
        assertEquals(View.GONE, page(pager, 0).getVisibility());
        assertEquals("Green", ((TextView)shown.findViewById(R.id.title)).getText().toString());
        assertEquals("A green circle", ((TextView)shown.findViewById(R.id.caption)).getText().toString());
        assertNotNull(((ImageView)shown.findViewById(R.id.photo)).getDrawable());
        assertTrue(((LinearLayout)pager.findViewById(R.id.contentAdLayout)).getChildAt(0) instanceof BannerView);

        swipe(pager.viewPager, 250, 50);
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, page(pager, 2).getVisibility());
        assertEquals(View.GONE, page(pager, 1).getVisibility());
        swipe(pager.viewPager, 50, 250);
        assertEquals(1, pager.viewPager.getCurrentItem());

        Gallery121915_Content plain = Robolectric.buildActivity(Gallery121915_Content.class, new Intent()).setup().get();
        // An intent that carries no position opens the first photo.
        assertEquals(0, plain.viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleAndSurviveRecreation()
    {
        ActivityController<Gallery121915_Content> controller = openPhoto(1);
        Gallery121915_Content pager = controller.get();
        Menu menu = shadowOf(pager).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());

        shadowOf(pager).clickMenuItem(R.id.captions);
        // Runs the work that the toggle posted to the main thread before the captions are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, caption(pager, 1).getVisibility());
        assertEquals(1, shadowOf(caption(pager, 1)).getAnimations().size());
        assertEquals(View.INVISIBLE, caption(pager, 2).getVisibility());
        // Only the current page's caption fades with an animation; the neighbouring page's caption
        // is hidden at once.
        assertTrue(shadowOf(caption(pager, 2)).getAnimations().isEmpty());

        swipe(pager.viewPager, 250, 50);
        swipe(pager.viewPager, 250, 50);
        // A page reached after the toggle also shows its caption hidden.
        assertEquals(View.INVISIBLE, caption(pager, 3).getVisibility());

        pager = controller.recreate().get();
        // After recreation the hidden state is restored for whichever page is current, and a
        // second toggle shows the caption again.
        assertEquals(View.INVISIBLE, caption(pager, pager.viewPager.getCurrentItem()).getVisibility());
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(pager, pager.viewPager.getCurrentItem()).getVisibility());
    }

    @Test
    public void pagerTakesThePinnedStyleAndGoesUpToTheIndex()
    {
        Gallery121915_Content pager = openPhoto(0).get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getDetailOverridesResId());

        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
        // Up finishes the pager without starting the index again.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void captionRulesHoldAtTheEdges()
    {
        Gallery121915_Content pager = openPhoto(3).get();
        // The last page's neighbour past the end is ignored
        pager.onPageScrolled(3, 0.5f, 0);

        PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(
            "Gallery121915/gallery_728757_692039_121915/red.jpg", "Red", "A red square", true, AsyncBitmapLoader.create(pager));
        // Visibility is set before the fragment has a view, so the fragment must keep the setting
        // and apply it when the view is made.
        fragment.setCaptionVisibility(false, true);
        pager.getFragmentManager().beginTransaction().add(R.id.pager, fragment).commitNow();
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.caption).getVisibility());
    }
}
