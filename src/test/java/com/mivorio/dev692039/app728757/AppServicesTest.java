/*
 * Robolectric tests of process-wide services. The analytics test drives the launcher and photo
 * screens, then finishes and destroys the launcher to check that logging stops. The receiver test
 * sends broadcasts directly to the audio receiver component and reads the static pause fields of
 * InterstitialHelperBase. The Glide test parses the manifest for modules and reads, by reflection,
 * the decode format the module sets.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Analytics, the audio pause receiver and the Glide module.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest
{
    /**
     * A new test instance is made for each test method, so this field always holds the application
     * of the current test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screensLogTheirPageViewsAndTheLauncherEndsTheSession()
    {
        ActivityController<Activity000> launcher = Robolectric.buildActivity(Activity000.class).setup();
        // Opening a photo adds the index and photo page views that the loop checks for.
        PagerTest.openPhoto(0);
        for (String type : new String[]{"Launcher", "Photo Index", "Photo"})
        {
            assertTrue(type, LauncherTest.logged("activity_type=" + type));
        }

        // Finishing before destroying makes isFinishing true in onDestroy, which is the only path
        // that ends the session.
        launcher.get().finish();
        launcher.destroy();
        assertFalse(AnalyticsHelper.isEnabled());
        // The log is cleared first, so any Analytics entry found afterwards could only come from
        // the two calls below.
        ShadowLog.clear();
        AnalyticsHelper.logPageView("Photo");
        AnalyticsHelper.logBannerAd();
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
    }

    @Test
    public void audioReceiverStoresThePauseOnceWhileAudioIsPaused() throws Exception
    {
        ComponentName receiver = new ComponentName(app, InterstitialHelperBase.AudioServiceReceiver.class);
        // The receiver must not be exported, so only broadcasts aimed at it from inside the app
        // reach it.
        assertFalse(app.getPackageManager().getReceiverInfo(receiver, 0).exported);
        // Static fields outlive a single test, so they are set by hand to a known paused state.
        InterstitialHelperBase.pendingAudio = null;
        InterstitialHelperBase.audioPaused = true;

        app.sendBroadcast(new Intent("").setComponent(receiver).putExtra("", "Playing"));
        // Idling the main looper delivers the broadcast before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.audioPaused);

        // The state and the item are sent under the same hidden extra name, so the state is read
        // and no AudioItem can be carried beside it.
        app.sendBroadcast(new Intent("").setComponent(receiver).putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.audioPaused);
        assertNull(InterstitialHelperBase.pendingAudio);
    }

    @Test
    public void glideModuleNamedInTheManifestDecodesToArgb8888() throws Exception
    {
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormatAppliedBy(modules.get(0), app));
    }

    /** Applies the module to a new GlideBuilder, as Glide does, and returns its decode format. */
    static Object decodeFormatAppliedBy(GlideModule module, Context context) throws Exception
    {
        GlideBuilder builder = new GlideBuilder(context);
        module.applyOptions(context, builder);
        // GlideBuilder has no getter for decodeFormat, so the field is read by reflection; a
        // rename of that field inside Glide breaks this helper.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        return decodeFormat.get(builder);
    }
}
