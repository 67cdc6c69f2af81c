/*
 * Shows the photos of one gallery, stored as app assets, in a swipeable pager with one
 * PhotoViewerFragment per page built from three parallel string arrays, and lets the user toggle
 * captions, share the current photo or set it as wallpaper. Caption state lives in
 * captionsVisible. It is pushed to live fragments through the adapter's weak fragment cache and
 * survives recreation under the CaptionState key. Setting a wallpaper runs
 * requestStoragePermission and then setAsWallpaper, either at once or from
 * onRequestPermissionsResult. setAsWallpaper copies the asset into the public Pictures folder and
 * hands a MediaStore URI to a chooser, or it streams the asset to WallpaperManager.
 * wallpaperPending lets the registered receiver confirm a wallpaper change that this activity
 * started.
 */
package com.mivorio.dev692039.app728757;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery121915_Content extends MivorioActivity implements ViewPager.OnPageChangeListener{
    /**
     * Shared by every instance; here it is used only by isParentReachable to test the active
     * theme.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

    /**
     * Both are set in onCreate, and every handler below that touches them assumes onCreate has
     * already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    /**
     * Set to FILE_ASSET_WALLPAPER_PERMISSION_CODE before each request; onRequestPermissionsResult
     * only acts on that code.
     */
    private int permissionRequestCode;
    /**
     * Nothing in this class clears it, so onCreate always jumps to the page given by the launching
     * intent's index_position extra.
     */
    private boolean restorePosition = true;

    /**
     * Copies an image from assets and places it in the devices
     * Pictures folder.
     *
     * @param index      - the index of the picture from the array.
     * @param isWallpaper - whether the file is to be set as a wallpaper.
     * @return the file URI of the copy, or null if there is none.
     */
    private Uri copyImageToPictures(int index, boolean isWallpaper)
    {
        Uri resultUri = null;
        String fileName, fileExtension, fileUrl;
        String assetPath = getPhotoPath(index);

        // getPhotoPath gives an empty path for an index outside the file array or for a blank
        // entry, and then nothing is copied.
        if (assetPath == "")
            return null;

        Uri assetUri = Uri.parse(assetPath);
        if (assetUri != null)
        {
            fileName = assetUri.getLastPathSegment();
            // The extension keeps its dot: "sunset.png" gives ".png".
            fileExtension = fileName.substring(fileName.lastIndexOf("."));

            // Wallpaper copies drop the asset's own name, so "sunset.png" becomes "wallpaper.png",
            // which uniqueFileUrl may turn into "wallpaper1.png" and so on.
            if (isWallpaper)
            {
                if ((fileName == null) || "".equals(fileName))
                {
                    fileName = "wallpaper";
                    fileExtension = ".jpg";
                }
                else
                {
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            }
            else if ((fileName == null) || "".equals(fileName))
            {
                fileName = "image";
                fileExtension = ".jpg";
            }

            File toDirectory;
            // FROYO added the public Pictures directory call; older releases build the same
            // Pictures subfolder path by hand under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            {
                toDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saint Seiya wallpapers");
            }
            else
            {
                toDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +
                                       "Pictures" + File.separator + "Saint Seiya wallpapers");
            }

            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // output file throws IOException, and no URI is returned.
            if (!toDirectory.exists())
                toDirectory.mkdirs();

            String toDirectoryPath = toDirectory.getAbsolutePath();
            if (toDirectoryPath != null)
                fileUrl = uniqueFileUrl(toDirectoryPath, fileName, fileExtension);
            else
                fileUrl = null;

            File toFile = null;
            if (fileUrl != null)
            {
                // Parsing the URL back and taking its path yields the plain file path for the
                // output File.
                resultUri = Uri.parse(fileUrl);
                if (resultUri != null)
                {
                    toFile = new File(resultUri.getPath());
                }
            }
            if (toFile != null)
            {
                try
                {
                    // openFd only works for assets stored uncompressed in the APK; a compressed
                    // asset makes it throw, the copy is skipped and no URI is returned.
                    AssetFileDescriptor afd = this.getResources().getAssets().openFd(assetPath);
                    copyAssetToFile(afd, toFile);

                    // Let the Media Scanner know about the media file
                    // so that it can be reflected in the gallery
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // No copy was made, so there is none to offer.
                    resultUri = null;
                }
            }
        }
        else
        {
            return null;
        }
        return resultUri;
    }

    private static String uniqueFileUrl(String directoryPath, String baseName, String extension)
    {
        int fileNo = 0;
        String fileName = baseName + extension;
        File checkFile = new File(directoryPath, fileName);

        while (checkFile.exists())
        {
            ++fileNo;
            fileName = baseName + fileNo + extension;
            checkFile = new File(directoryPath, fileName);
        }

        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Read once when the activity object is built. shareEnabled and captionsDefault are never
     * reassigned in this class, so the branches below that test them always take the enabled path.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Sets the request code first, because both the rationale dialog's listener and the direct
     * request read it. When the permission is already held, the current page is set as wallpaper
     * at once. Otherwise the work resumes in onRequestPermissionsResult once the user answers, and
     * Cancel in the rationale dialog ends the flow.
     */
    private void requestStoragePermission()
    {
        permissionRequestCode = Gallery121915.FILE_ASSET_WALLPAPER_PERMISSION_CODE;

        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String textMessage = getString(R.string.file_save_permission_request);
                // One listener serves both buttons; only OK triggers the system permission
                // request.
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery121915_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(textMessage)
                        .setPositiveButton(android.R.string.ok, dialogListener)
                        .setNegativeButton(android.R.string.cancel, dialogListener);
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                // No explanation needed, request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        }
        else
        {
            // Permission has already been granted
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Set just before WallpaperManager.setStream, and cleared when that fails or by
     * WallpaperChangeReceiver. The chooser route never sets it, so only a direct stream gets the
     * success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsDefault, which is declared above and so is already true here; onCreate
     * and onRestoreInstanceState then overwrite it.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * The range check lets callers such as onPageScrolled pass position+1 on the last page; that
     * call is then skipped. Going through instantiateItem, not the cache, returns the adapter's
     * fragment for that page and also refreshes its fragmentCache entry.
     */
    private void setFragmentCaption(int position, boolean show, boolean animate)
    {
        if ((position >= 0) && (position < pagerAdapter.getCount()))
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null)
                fragment.setCaptionVisibility(show, animate);
        }
    }

    /**
     * Created in onCreate and handed to every fragment the adapter builds, so all pages share one
     * loader.
     */
    private AsyncBitmapLoader bitmapLoader = null;

    /*
     * Photo pager adapter
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by page position let the caption toggle reach fragments that are
         * still alive without keeping destroyed ones in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount()
        {
            // The photo file array sets the page count. getItem indexes the title and caption
            // arrays with the same position, so they must be at least as long.
            return Gallery121915_Content.this.getResources().getStringArray(R.array.Gallery121915_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            Fragment uiFragment = null;

            Resources resources = Gallery121915_Content.this.getResources();

            if (resources != null)
            {
                String[] photoFileNames = resources.getStringArray(R.array.Gallery121915_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery121915_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery121915_photo_captions);

                if ((photoFileNames != null) && (photoTitles != null) && (photoCaptions != null))
                {
                    // The asset path uses the same folder prefix as getPhotoPath, and the fragment
                    // starts with the current caption state and the shared loader.
                    uiFragment = PhotoViewerFragment.newInstance("Gallery121915/gallery_728757_692039_121915/" + photoFileNames[position], photoTitles[position], photoCaptions[position],
                            captionsVisible, bitmapLoader);
                }
            }
            return uiFragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays but its reference is emptied, so later lookups see a null
            // fragment and skip it.
            WeakReference<Fragment> wr = fragmentCache.get(position);
            if (wr != null)
                wr.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            Object obj = super.instantiateItem(container, position);
            if (obj != null)
            {
                // The cast holds because getItem only creates PhotoViewerFragment pages.
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;

                // Any earlier reference for this position is cleared before it is replaced by one
                // to the fragment now in use.
                WeakReference<Fragment> wr = fragmentCache.get(position);
                if (wr != null) {
                    wr.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    /*
     * Shows a confirmation when the wallpaper changes after this activity set it
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset's stream to the file in 8 KB chunks until read returns -1, then closes the
     * input before the output in finally. Any IOException, from the copy or from closing, is
     * logged and rethrown, so copyImageToPictures drops the URI.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File toFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buff = new byte[8192];
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(toFile));
            int c;
            while ((c = bis.read(buff)) != -1) {
                bos.write(buff, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser around an ACTION_SEND intent whose stream is a content URI made of the
     * app's file asset provider authority plus the asset path. It returns null when sharing is off
     * or the index has no photo.
     */
    private Intent createShareIntent(int selectedIndex) {
        Intent resultIntent = null;

        if (shareEnabled) {
            Intent intent = null;
            if (shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(selectedIndex);
                if (photoPath != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev692039.app728757.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            }

            Intent chooserIntent = null;
            if (intent != null) {
                chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
            }

            if (chooserIntent != null) {
                resultIntent = chooserIntent;
            }
        }
        return resultIntent;
    }

    /**
     * With a file array of "a.jpg" and "b.jpg", index 1 gives the folder prefix plus "b.jpg",
     * while index 2 or -1 gives an empty string, which every caller treats as no photo.
     */
    private String getPhotoPath(int selectedIndex) {
        String photoPath = "";

        String[] photoFileNames = getResources().getStringArray(R.array.Gallery121915_photo_files);
        if ((selectedIndex >= 0) && (selectedIndex < photoFileNames.length) && (photoFileNames[selectedIndex] != "")) {
            photoPath = "Gallery121915/gallery_728757_692039_121915/" + photoFileNames[selectedIndex];
        }
        return photoPath;
    }

    /**
     * Takes one of two routes. Before GINGERBREAD, unless WallpaperFallback reports attach
     * support, the asset stream goes straight to WallpaperManager. Otherwise the asset is copied
     * to Pictures, turned into a MediaStore URI and offered to apps through an ACTION_ATTACH_DATA
     * chooser. If no app can take it, WallpaperFallback is launched, or, when that is not
     * available, the direct stream is used.
     */
    private void setAsWallpaper(int selectedIndex) {
        if (wallpaperEnabled) {
            Intent wallpaperIntent = null;
            String photoPath = "";

            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isAttachSupported()) {
                if (wallpaperEnabled) {
                    photoPath = getPhotoPath(selectedIndex);
                    if (photoPath != "") {
                        try {
                            // Set before setStream so WallpaperChangeReceiver already sees it when
                            // the change is reported; a failure resets it.
                            wallpaperPending = true;
                            try (InputStream in = this.getResources().getAssets().open(photoPath)) {
                                WallpaperManager.getInstance(this).setStream(in);
                            }

                            getActivityTitleForAnalytics();

                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                Uri resultUri = null;
                if (wallpaperEnabled) {
                    photoPath = getPhotoPath(selectedIndex);
                    if (photoPath != "") {
                        // wallpaperEnabled is true on this path, so the copy is named as a
                        // wallpaper.
                        resultUri = copyImageToPictures(selectedIndex, wallpaperEnabled);
                        // Without a copy there is nothing to set.
                        if (resultUri == null)
                            return;

                        File imageFile = new File(resultUri.getPath());

                        String filePath = imageFile.getAbsolutePath();
                        // Looks up the row the media scanner may already have added for the copy,
                        // matching on its DATA path.
                        Cursor cursor = this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ", new String[]{
                                        filePath}, null);

                        // move position to first element
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageId =
                                    cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                            // A found row gives a media content URI ending in its id; for id 57,
                            // "/57" is appended to the external images URI.
                            resultUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        }
                        else if (imageFile.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);

                            resultUri = this.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                if ((resultUri != null)) {
                    wallpaperIntent = null;

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(resultUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content URI passed as data.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = null;
                    if (intent != null) {
                        chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    }
                    if (chooserIntent != null) {
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        wallpaperIntent = chooserIntent;
                    }
                }

                if (wallpaperIntent != null) {
                    getActivityTitleForAnalytics();

                    try {
                        this.startActivity(wallpaperIntent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // The exception means nothing could handle the chooser intent. The
                        // fallback screen is tried first, and then direct streaming of the asset.
                        if (WallpaperFallback.isAvailable())
                        {
                            WallpaperFallback.launch(this);
                        }
                        else
                        {
                            try {
                                if (wallpaperEnabled) {
                                    photoPath = getPhotoPath(selectedIndex);
                                    if (photoPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            try (InputStream in = this.getResources().getAssets().open(photoPath)) {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            }

                                            getActivityTitleForAnalytics();

                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery121915_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps each unpinned detail style to its pinned counterpart, so those two styles come out
     * pinned; any other style passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();

        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        // The parent is reachable only when the helper reports the material theme.
        return helper.usesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 starts the permission-then-wallpaper
     * flow and 3 opens the share chooser. Group 2 is consumed with no action, and other groups go
     * to the superclass. INVALID_POSITION is -1.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;

        int selectedIndex = viewPager.getCurrentItem();
        if (selectedIndex != GridView.INVALID_POSITION) {
            Intent intent = null;

            switch (item.getGroupId()) {
                case 1: // Wallpaper
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    result = true;
                    break;

                case 2: // set as
                    result = true;
                    break;

                case 3: // share
                    if (shareEnabled) {
                        intent = createShareIntent(selectedIndex);
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    result = true;
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery121915_activity_title);

        // Caption state is read before the adapter exists, so the first fragments are built with
        // the restored value; a missing key counts as visible.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        bitmapLoader = AsyncBitmapLoader.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(wallpaperReceiver, intentFilter);

        // Set up the view pager with the photo adapter
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // A 16 dp gap between pages, converted to pixels: at density 2.0 that is 32 px, cast down
        // to an int.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));

        viewPager.setAdapter(pagerAdapter);
        // The activity listens to page changes to keep captions in step on pages as they come into
        // view.
        viewPager.setOnPageChangeListener(this);
        // Long-pressing the pager opens the menu built in onCreateContextMenu.
        registerForContextMenu(viewPager);

        if (restorePosition)
        {
            Bundle extras = getIntent().getExtras();
            int indexPosition;
            if (extras != null) {
                // The launching intent may name the page to open; without it, the pager stays on
                // its first page.
                indexPosition = extras.getInt("index_position", GridView.INVALID_POSITION);
            } else {
                indexPosition = GridView.INVALID_POSITION;
            }
            if (indexPosition != GridView.INVALID_POSITION) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }

        // The ad goes into contentAdLayout, which the photo_main layout must provide.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Wallpaper uses group 1 and share uses group 3, the ids onContextItemSelected switches
        // on; each item has id 0.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Removes the caption toggle when captions are off by default, and removes the wallpaper
        // item when wallpapers are restricted.
        if (menu != null)
        {
            if (!captionsDefault)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code, not from the menu resource, and is always shown as a toolbar
        // action with the share icon.
        if (shareEnabled)
        {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;

        int actionId = item.getItemId();
        switch (actionId)
        {

            case R.id.captions:
                // Flips the shared state and animates the change on the visible page. It then
                // applies the change without animation to every other page still held in
                // fragmentCache. Pages that are not alive pick up captionsVisible when getItem
                // rebuilds them.
                captionsVisible = !captionsVisible;

                int currentPosition = viewPager.getCurrentItem();
                setFragmentCaption(currentPosition, captionsVisible, true);

                for(int loop = 0; loop<pagerAdapter.getCount();loop++)
                {
                    PhotoViewerFragment fragment = null;

                    WeakReference<Fragment> wr = pagerAdapter.fragmentCache.get(loop);
                    if (wr != null)
                        fragment = (PhotoViewerFragment)wr.get();

                    if (loop != currentPosition)
                    {
                        if (fragment != null)
                            fragment.setCaptionVisibility(captionsVisible, false);
                    }
                }

                result = true;
                break;

            case R.id.set_as_wallpaper:
                // Goes through the same permission flow as the context menu's wallpaper item.
                requestStoragePermission();
                result = true;
                break;

            case R.id.share:
                // Shares the page now shown in the pager.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                result = true;
                break;

        }

        if (!result)
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the code set by requestStoragePermission is handled here. The wallpaper is
            // applied to whatever page is current when the answer arrives.
            case Gallery121915.FILE_ASSET_WALLPAPER_PERMISSION_CODE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(viewPager.getCurrentItem());

                }
                return;
            }
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState, treating a missing key as visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved so that onCreate and onRestoreInstanceState can bring the caption toggle back
            // after recreation.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page at position and the next one are visible, so both get the
        // current caption state; an index past the end is ignored by setFragmentCaption.
        setFragmentCaption(position, captionsVisible, false);
        setFragmentCaption(position+1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.e = null;
        // Makes the newly selected page show the current caption state.
        setFragmentCaption(position, captionsVisible, false);
    }


    @Override
    protected void setContentView() {
        // photo_main must contain the pager and contentAdLayout views that onCreate looks up.
        this.setContentView(R.layout.photo_main);
    }


}
