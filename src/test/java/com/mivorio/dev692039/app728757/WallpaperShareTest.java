/*
 * Covers set-as-wallpaper and share from the index's context menu and from the pager's menus, and
 * the app's file asset provider that serves a shared photo. Before each test, a MediaStore that
 * records file paths replaces Robolectric's own, so a saved copy can be inserted and then looked
 * up again. The helpers long-press a view to reach its context menu, find the intent wrapped in a
 * chooser, and locate the saved copy on external storage. In these tests, context menu group 1
 * holds the wallpaper item and group 3 the share item.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Set as wallpaper and share, from both screens, and the content provider that
 * serves a shared photo.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest
{
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Asset folder of the gallery's photos, used by the index, the pager and the provider URIs.
     */
    static final String PHOTOS = "Gallery121915/gallery_728757_692039_121915/";
    /**
     * A provider URI is this prefix followed by the asset path, as the share assertions build it.
     */
    static final String PROVIDER = "content://com.mivorio.dev692039.app728757.provider.FileAssetProvider/";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's MediaStore in these tests: one that takes a file's path (_data) on insert and
     * finds it again, where Robolectric's refuses the column.
     */
    public static final class MediaStoreOfPaths extends ContentProvider
    {
        /**
         * A row's id is its 1-based position in this list, so inserts and queries agree on ids.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // The lookup reads only the first selection argument, as the path; the selection text
            // and projection are ignored.
            if (paths.contains(selectionArgs[0]))
            {
                // A duplicate path resolves to the first copy inserted, because indexOf returns
                // the earliest match.
                cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the new list size, for example 1 for the first insert, which matches what
            // query returns for that path.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }

    @Before
    public void setUpMediaStore()
    {
        // Registering under MediaStore's authority sends the app's MediaStore calls to this
        // provider for the test.
        Robolectric.setupContentProvider(MediaStoreOfPaths.class, MediaStore.AUTHORITY);
    }

    /** Long-presses the view and returns the context menu's item of the group, or null. */
    static MenuItem contextItem(View view, int group)
    {
        // Fails the test if the view does not handle the long press, since then it offers no
        // context menu.
        assertTrue(view.performLongClick());
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // The view fills a fresh builder with the items its context menu offers.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getItem(i).getGroupId() == group)
            {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static View cell(Gallery121915 index, int position)
    {
        // Reads laid-out children, so a child's position matches its adapter position only while
        // the list is scrolled to the top.
        return ((RecyclerView)index.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** The intent that the activity offered in a chooser. */
    static Intent chosen(Activity activity, String action)
    {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Each check consumes one started activity, so calls must follow the order in which the
        // app started them.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, offered.getAction());
        return offered;
    }

    static File copy(String name)
    {
        // Copies are saved to a named folder under the public Pictures directory.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saint Seiya wallpapers"), name);
    }

    long assetLength(String name) throws Exception
    {
        try (AssetFileDescriptor fd = app.getAssets().openFd(PHOTOS + name))
        {
            return fd.getLength();
        }
    }

    @Test
    public void wallpaperFromTheIndexAsksThenOffersANumberedCopy() throws Exception
    {
        Gallery121915 index = IndexTest.openIndex();
        index.onContextItemSelected(contextItem(cell(index, 1), 1));
        // Without WRITE granted, the wallpaper item only asks for the permission and starts no
        // chooser yet.
        assertArrayEquals(new String[]{WRITE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf(app).grantPermissions(WRITE);
        // The result is delivered with request code 2, the code the pager flow below is also shown
        // to use.
        index.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The attach intent must carry both the read and the write grants; other flags are masked
        // off.
        assertEquals(grants, attach.getFlags() & grants);
        // Cell 1 is the green photo, and its saved copy must have the asset's exact length.
        assertEquals(assetLength("green.jpg"), copy("wallpaper.jpg").length());

        index.onContextItemSelected(contextItem(cell(index, 2), 1));
        chosen(index, Intent.ACTION_ATTACH_DATA);
        // Because wallpaper.jpg already exists, the next copy takes a numbered name instead of
        // overwriting it.
        assertEquals(assetLength("blue.jpg"), copy("wallpaper1.jpg").length());
    }

    @Test
    public void wallpaperFromThePagerExplainsFirstAndStopsWhenRefused()
    {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery121915_Content pager = PagerTest.openPhoto(2).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(pager.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the explanation dialog means the permission is never requested.
        assertNull(shadowOf(pager).getLastRequestedPermission());

        pager.onContextItemSelected(contextItem(pager.viewPager, 1));
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog leads to the request with code 2.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);

        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(pager).getNextStartedActivity().getAction());
        pager.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result starts nothing and leaves no copy on storage.
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());
    }

    @Test
    public void withNoAppForTheImageThePickerThenTheWallpaperManagerTakeOver()
    {
        shadowOf(app).grantPermissions(WRITE);
        Gallery121915_Content pager = PagerTest.openPhoto(0).get();
        // With activity checking on, starting an intent that nothing resolves throws, so only
        // intents that some app takes get through.
        shadowOf(app).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        StoreLinkTest.handle(picker);

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // With no app registered for the attach intent, the system wallpaper picker is started
        // instead.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(pager).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(picker, "handler");
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper-changed broadcast that the app did not cause shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // Once the picker's handler is also removed, the bitmap goes straight to the wallpaper
        // manager.
        assertNotNull(((ShadowWallpaperManager)Shadow.extract(WallpaperManager.getInstance(app))).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts after one set produce one success toast, so the toast belongs to the set,
        // not to each broadcast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(pager.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noWallpaperItemsWhereWallpaperIsNotAllowed()
    {
        ((ShadowWallpaperManager)Shadow.extract(WallpaperManager.getInstance(app))).setIsSetWallpaperAllowed(false);
        Gallery121915_Content pager = PagerTest.openPhoto(1).get();
        assertNull(shadowOf(pager).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNull(contextItem(pager.viewPager, 1));
        // Where wallpapers cannot be set, the wallpaper items are left out of both menus while the
        // share item stays.
        assertNotNull(contextItem(pager.viewPager, 3));
    }

    @Test
    public void shareOffersTheProvidersUriFromBothScreens()
    {
        Gallery121915_Content pager = PagerTest.openPhoto(1).get();
        Gallery121915 index = IndexTest.openIndex();
        index.onContextItemSelected(contextItem(cell(index, 2), 3));
        Intent send = chosen(index, Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        // Cell 2 is the blue photo; sharing it sends a provider URI for its asset path, typed
        // image/jpeg.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(pager).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        // The pager's share chooser carries the share_using title.
        assertEquals(pager.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        pager.onContextItemSelected(contextItem(pager.viewPager, 3));
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "green.jpg"), chosen(pager, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerServesThePhotoAndRefusesAMissingOne() throws Exception
    {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "red.jpg");
        long length = assetLength("red.jpg");

        // The provider reports the JPEG type for a .jpg asset.
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor cursor = resolver.query(photo, null, null, null, null))
        {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The row's size equals the asset's length as the asset manager measures it.
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photo, "r");
             InputStream in = fd.createInputStream(); InputStream asset = app.getAssets().open(PHOTOS + "red.jpg"))
        {
            // Opening the photo through the resolver must give exactly the asset's bytes.
            assertArrayEquals(asset.readAllBytes(), in.readAllBytes());
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(photo, "image/*", null))
        {
            // A typed open for any image type is served with the same length.
            assertEquals(length, fd.getLength());
        }

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null))
        {
            // A missing asset still yields a cursor, but that cursor has no size column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try
        {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        }
        catch (FileNotFoundException e)
        {
            // Opening a missing photo fails with the app's message, formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
