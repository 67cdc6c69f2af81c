/*
 * Robolectric tests of the photo index. openIndex goes through the real launcher tap and builds
 * the index from the intent that was started, so the index gets the same extras it gets in the
 * app. settle alternates short sleeps with main-looper idling, because the loader decodes on a
 * worker thread and posts results back. The tests cover layout and navigation, thumbnail loading
 * off the main thread, the loader's cache and missing files, a race between a load and the worker
 * ending, and the intent that opens the pager.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adnetwork.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo index reached from the launcher, its thumbnails, and opening a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest
{
    /** Opens the index as a user does: the gallery entry tapped on the launcher. */
    static Gallery121915 openIndex()
    {
        Activity launcher = Robolectric.buildActivity(Activity000.class).setup().get();
        // Position 0 must be the gallery entry in both launcher arrays; the class name check below
        // fails if the order changes.
        LauncherTest.entries(launcher).performItemClick(null, 0, 0);
        // Robolectric records the start instead of running it, so the index is built by hand from
        // the recorded intent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Gallery121915.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery121915.class, started).setup().get();
    }

    /** Lets the loader's worker finish and runs what it posted to the main thread. */
    static void settle() throws InterruptedException
    {
        // 40 rounds of 10 ms give the worker about 400 ms; a slower decode leaves the later checks
        // failing.
        for (int i = 0; i < 40; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void indexShowsAGridOfThumbnailsUnderItsTitle()
    {
        Gallery121915 index = openIndex();
        RecyclerView grid = (RecyclerView)index.findViewById(R.id.recycler);

        assertEquals(index.getString(R.string.Gallery121915_activity_title), index.getTitle().toString());
        assertEquals(index.getResources().getStringArray(R.array.Gallery121915_photo_index_files).length, grid.getCount());
        // 320 px wide display: cells start at a third of it (106), 3.02 columns round up to 4 of 80 px
        assertEquals(4, grid.getNumColumns());
        View cell = grid.getChildAt(0);
        assertEquals(80, cell.findViewById(R.id.thumbnail).getLayoutParams().width);
        assertEquals(2, cell.getPaddingLeft());
        assertEquals(2, cell.getPaddingBottom());
        assertTrue((index.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(((LinearLayout)index.findViewById(R.id.contentAdLayout)).getChildAt(0) instanceof BannerView);
        assertTrue(LauncherTest.logged("event banner_ad"));

        // The launcher starts here only because the index is in its own parent class list, as
        // MivorioActivity.onOptionsItemSelected checks; either way the index then finishes.
        shadowOf(index).clickMenuItem(android.R.id.home);
        assertEquals(Activity000.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertTrue(index.isFinishing());
    }

    @Test
    public void thumbnailsLoadOffTheMainThread() throws InterruptedException
    {
        Gallery121915 index = openIndex();
        // The view is taken before settle, so its load is still pending when it is captured.
        ImageView thumbnail = (ImageView)((RecyclerView)index.findViewById(R.id.recycler)).getChildAt(1).findViewById(R.id.thumbnail);
        settle();

        BitmapDrawable drawable = (BitmapDrawable)thumbnail.getDrawable();
        assertNotNull(drawable);
        assertEquals(320, drawable.getBitmap().getWidth());
        // A null tag shows that ImageLoadTask accepted the result and marked the view as filled.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void loaderServesTheCacheAtOnceAndSkipsMissingAssets() throws InterruptedException
    {
        // The activity is built but not set up; the loader needs only its context.
        AsyncBitmapLoader loader = AsyncBitmapLoader.create(Robolectric.buildActivity(Activity000.class).get());
        final BitmapDrawable[] loaded = new BitmapDrawable[2];
        final Thread[] thread = new Thread[1];
        String path = "Gallery121915/gallery_728757_692039_121915/red.jpg";

        // A first request returns null and answers later through the callback; the thread array
        // records which thread ran that callback.
        assertNull(loader.load(path, bitmap -> { loaded[0] = bitmap; thread[0] = Thread.currentThread(); }));
        // A missing asset never calls back, so loaded[1] stays null after settle.
        assertNull(loader.load("Gallery121915/missing.jpg", bitmap -> loaded[1] = bitmap));
        settle();

        assertNotNull(loaded[0]);
        // Callbacks run on the main thread, so they can touch views directly.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        assertNull(loaded[1]);
        // Once a path is cached, load returns the drawable and must not call back; the throwing
        // callback turns any such call into a failure.
        assertNotNull(loader.load(path, bitmap -> { throw new AssertionError("no callback for a cached path"); }));
    }

    @Test
    public void aLoadWhileTheWorkerEndsIsNotLost() throws InterruptedException
    {
        Activity context = Robolectric.buildActivity(Activity000.class).get();
        String folder = "Gallery121915/gallery_728757_692039_121915/";
        // The busy wait below is i % 50 × 20,000 ns, which runs from 0 to 980,000 ns (0.98 ms);
        // 300 rounds sweep that range six times.
        for (int i = 0; i < 300; i++)
        {
            AsyncBitmapLoader loader = AsyncBitmapLoader.create(context);
            final int[] loaded = new int[1];
            loader.load(folder + "red.jpg", bitmap -> loaded[0]++);
            // The second load comes at varying moments of the first, some as the worker ends
            for (long end = System.nanoTime() + i % 50 * 20000L; System.nanoTime() < end; ) { }
            loader.load(folder + "blue.jpg", bitmap -> loaded[0]++);
            // Up to 1000 waits of 2 ms, about 2 s, for both callbacks; a lost load leaves the
            // count at 1 and fails the assertion.
            for (int wait = 0; (wait < 1000) && (loaded[0] < 2); wait++)
            {
                Thread.sleep(2);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, loaded[0]);
        }
    }

    @Test
    public void tappingAThumbnailOpensThePagerAtItsPosition()
    {
        Gallery121915 index = openIndex();
        ((RecyclerView)index.findViewById(R.id.recycler)).getChildAt(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery121915_Content.class.getName(), started.getComponent().getClassName());
        // The tapped cell's position, 2, must arrive as the index_position extra; the default of
        // -1 shows when the extra is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
        // The pager intent must carry CLEAR_TOP, which brings back an existing pager instead of
        // stacking a new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
