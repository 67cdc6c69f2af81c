/*
 * Launches the app under Robolectric as a runnable check rather than a set of assertions. It
 * starts the manifest's launcher activity, prints its title and list entries, and draws the window
 * into a PNG. It then reports the decode format that each Glide module declared in the manifest
 * applies. Native graphics mode is what makes the screenshot hold real pixels.
 */
package com.mivorio.dev692039.app728757;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=StartApp`. Prints the
 * launcher's title and entries, saves a screenshot to target/launcher.png, and applies the Glide
 * module that the manifest names, as Glide does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets work posted during startup run before the screen is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getTitle());
        ListView list = (ListView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++)
        {
            System.out.println("  entry: " + list.getItemAtPosition(i));
        }

        View decor = activity.getWindow().getDecorView();
        // The decor view has a size only once setup has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The target directory must already exist, as it does in a Maven build, or the stream
        // cannot be opened.
        File file = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality argument has no effect here.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());

        // ManifestParser reads the modules from the manifest's meta-data, the way Glide finds them
        // at startup.
        for (GlideModule module : new ManifestParser(app).parse())
        {
            System.out.println("Glide module " + module.getClass().getName() + ": decode format "
                + AppServicesTest.decodeFormatAppliedBy(module, app));
        }
    }
}
