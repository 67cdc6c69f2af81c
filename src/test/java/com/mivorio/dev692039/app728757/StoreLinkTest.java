/*
 * Taps the launcher's second entry and checks which store link it opens for each value of
 * WallpaperSupport.buildStore. handle registers a fake receiving app with Robolectric's package
 * manager so that an intent resolves. tapStoreEntry returns the data of the activity the tap
 * started. The cleanup sets buildStore back to null, the default store, after each test.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The store entry on the launcher opens the app's page in the form of the build's store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest
{
    static final String PACKAGE = "com.mivorio.dev692039.app728757";

    /**
     * JUnit makes a fresh instance for each test, so every test gets its own launcher and its own
     * record of started activities.
     */
    final Activity launcher = Robolectric.buildActivity(Activity000.class).setup().get();

    /** Makes an app of the package "handler" take the intent. */
    static void handle(Intent intent)
    {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "handler.Handler";
        // An intent has no handler until it is registered here, which is how the tests model a
        // store app or browser being absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static void handled(String link)
    {
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    String tapStoreEntry()
    {
        // Position 1 is the second list entry, the one LauncherTest maps to Market217255.
        LauncherTest.entries(launcher).performItemClick(null, 1, 1);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return (started == null) ? null : started.getDataString();
    }

    @After
    public void playBuild()
    {
        WallpaperSupport.buildStore = null;
    }

    @Test
    public void playBuildOpensTheMarketThenTheWebThenSaysItCannot()
    {
        assertNull(tapStoreEntry());
        // When neither link resolves, nothing starts and the unable-to-open toast is shown.
        assertEquals(launcher.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        handled("http://play.google.com/store/apps/details?id=" + PACKAGE);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, tapStoreEntry());
        handled("market://details?id=" + PACKAGE);
        // Once both links resolve, the market scheme is chosen and the web page is only the
        // fallback.
        assertEquals("market://details?id=" + PACKAGE, tapStoreEntry());
    }

    @Test
    public void amazonBuildOpensTheAmazonAppThenItsWebPage()
    {
        WallpaperSupport.buildStore = "amazon";
        handled("http://www.amazon.com/gp/mas/dl/" + PACKAGE);
        assertEquals("http://www.amazon.com/gp/mas/dl/" + PACKAGE, tapStoreEntry());
        handled("amzn://apps/" + PACKAGE);
        assertEquals("amzn://apps/" + PACKAGE, tapStoreEntry());

        assertEquals("", WallpaperSupport.extractPackageId("developer?id=Mivorio"));
        // A developer link yields an empty id; a details link yields the id up to the next
        // parameter.
        assertEquals("a.b", WallpaperSupport.extractPackageId("details?id=a.b&hl=en"));
    }

    @Test
    public void alternateBuildOpensItsLinkOnlyWhenSet()
    {
        WallpaperSupport.buildStore = "alternate";
        assertNull(tapStoreEntry());
        // When the alternate prefix keeps its resource value, nothing starts and, unlike the
        // default build, no toast appears.
        assertEquals(0, ShadowToast.shownToastCount());

        final Resources settings = new Resources(launcher.getAssets(), launcher.getResources().getDisplayMetrics(), launcher.getResources().getConfiguration())
        {
            @Override
            public String getString(int id)
            {
                // Only the prefix string is replaced; every other resource comes from the real
                // launcher.
                return (id == R.string.alternate_market_link_prefix) ? "https://store.example/app/" : super.getString(id);
            }
        };
        handled("https://store.example/app/" + PACKAGE);
        // ContextWrapper hands startActivity on to the launcher it wraps, so the started intent is
        // recorded on the launcher's shadow while resources come from the override.
        new Market217255().runIntent(new ContextWrapper(launcher)
        {
            @Override
            public Resources getResources()
            {
                return settings;
            }
        });
        assertEquals("https://store.example/app/" + PACKAGE, shadowOf(launcher).getNextStartedActivity().getDataString());
    }
}
