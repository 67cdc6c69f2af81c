/*
 * Shows bundled image assets as a grid of thumbnails and lets the user open one in a detail
 * screen, set it as the wallpaper, or share it. onCreate sizes the thumbnails from the display,
 * builds the layout manager and ImageAdapter, and registers a wallpaper-change receiver that
 * onDestroy unregisters. A long press builds a context menu whose item id is the photo position
 * and whose group id is the action; onContextItemSelected reads both back. Setting a wallpaper may
 * first wait for the storage permission, with the position kept in pendingItemId until
 * onRequestPermissionsResult resumes the call to applyWallpaper. The wallpaperPending flag, shared
 * with the receiver, makes the success toast appear only for changes this activity started.
 */
package com.mivorio.dev692039.app728757;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery121915 extends MivorioActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult. It is also copied
     * into pendingRequestCode, so the rationale dialog asks with the same code.
     */
    static final int FILE_ASSET_WALLPAPER_PERMISSION_CODE = 2;

    protected RecyclerView recycler;
    ImageAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set just before the permission flow starts; the rationale dialog's OK button reads it later,
     * after the menu event has returned.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo waiting for permission, read back once the permission result
     * arrives.
     */
    private int pendingItemId;
    /**
     * -1 means the theme is not resolved yet; onCreate fills it in once.
     */
    int themeId = -1;
    private int selectedIndex = -1;
    /**
     * Evaluated once when the activity is constructed. When false, applyWallpaper returns at once
     * and no wallpaper entry is added to the context menu.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isWallpaperRestricted();
    private boolean canShare = true;
    /**
     * True between a wallpaper request and the broadcast that confirms it; the receiver clears it,
     * and so does a failed stream.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate before the adapter
     * creates any holder.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 0 selects a list, 1 a grid; any other value falls back to a list. It starts at 1, so the
     * grid branch and the spacing decoration apply.
     */
    private int layoutMode = 1;

    private void applyWallpaper(int index) {
        String assetPath;
        if (!canSetWallpaper)
            return;

        // Below Gingerbread, when the attach route is not supported, the asset is streamed
        // straight into WallpaperManager. Otherwise the image is saved to shared storage and
        // offered to other apps through a set-as chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isAttachSupported()) {
            // Set the wallpaper straight from the asset stream
            assetPath = getAssetPath(index);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;
                    // try-with-resources closes the asset stream after setStream has consumed it.
                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(stream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException exception) {
                    // Clearing the flag keeps a later, unrelated wallpaper broadcast from showing
                    // the success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Save the image to the gallery and offer it through a "set as" chooser
            assetPath = getAssetPath(index);
            if (assetPath != "") {
                // canSetWallpaper is true here because the method returned earlier otherwise, so
                // the saved file is named from the wallpaper base name.
                Uri imageUri = saveAssetToGallery(index, canSetWallpaper);
                // The returned URI has the file scheme, so getPath gives the absolute file path.
                // The copy may have failed, in which case no file exists at this path.
                File imageFile = new File(imageUri.getPath());
                String imagePath = imageFile.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                // Look up the saved file in the MediaStore
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{imagePath}, null);
                Uri contentUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageID);
                } else if (imageFile.exists()) {
                    // If the image does not exist yet in MediaStore, insert it there
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imagePath);
                    contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null)
                    cursor.close();
                if (contentUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(contentUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the app the user picks open the content URI.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException exception) {
                        // Reached when no app can handle the chooser. The fallback screen is used
                        // if it is available; otherwise the direct stream path from the first
                        // branch is repeated.
                        if (WallpaperFallback.isAvailable())
                            WallpaperFallback.launch(this);
                        else {
                            try {
                                // Attempt to set the wallpaper directly
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(stream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a growing counter before the suffix until the name is free. With wallpaper and .jpg,
     * it tries wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg. The result is returned as
     * a file-scheme URI string.
     */
    private static String uniqueFilePath(String directory, String filename, String suffix) {
        String baseName = filename + suffix;
        File file = new File(directory, baseName);
        int index = 0;
        while (file.exists()) {
            baseName = filename + ++index + suffix;
            file = new File(directory, baseName);
        }
        return "file://" + directory + File.separator + baseName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both buffers are closed in finally, and any
     * IOException is printed and then rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File outFile) throws IOException {
        BufferedOutputStream outBuffer = null;
        BufferedInputStream inBuffer = null;
        try {
            byte[] readBuffer = new byte[8192];
            inBuffer = new BufferedInputStream(descriptor.createInputStream());
            outBuffer = new BufferedOutputStream(new FileOutputStream(outFile));
            int count = 0;
            while ((count = inBuffer.read(readBuffer)) != -1) {
                outBuffer.write(readBuffer, 0, count);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (inBuffer != null)
                    inBuffer.close();
                if (outBuffer != null)
                    outBuffer.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Copies the asset at this position into the public Pictures storage, in a fixed subfolder,
     * and returns a file URI for the copy. Returns null when the position has no asset path.
     */
    private Uri saveAssetToGallery(int index, boolean replaceExtension) {
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String basename = fileName;
                // The suffix keeps the dot. For photo.png, lastIndexOf gives 5 and the suffix is
                // .png. With replaceExtension set, the saved name becomes wallpaper.png.
                int extensionIndex = fileName.lastIndexOf(".");
                String suffix = fileName.substring(extensionIndex);
                if (replaceExtension) {
                    basename = "wallpaper";
                    if (fileName != null && !"".equals(fileName)) {
                        extensionIndex = fileName.lastIndexOf(".");
                        suffix = fileName.substring(extensionIndex);
                    } else
                        suffix = ".jpg";
                } else if (fileName == null || "".equals(fileName)) {
                    basename = "image";
                    suffix = ".jpg";
                }
                File saveDir;
                // getExternalStoragePublicDirectory exists from Froyo on; older devices build the
                // same Pictures path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDir = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Saint Seiya wallpapers");
                } else {
                    // Older API levels have no getExternalStoragePublicDirectory()
                    saveDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Saint Seiya wallpapers");
                }

                // mkdirs also creates any missing parent directories, so the first save works on a
                // fresh device.
                if (saveDir != null && !saveDir.exists())
                    saveDir.mkdirs();
                String savePath = saveDir.getAbsolutePath();
                if (savePath != null)
                    savePath = uniqueFilePath(savePath, basename, suffix);
                if (savePath != null)
                    uri = Uri.parse(savePath);
                else
                    uri = null;
                File saveFile = null;
                if (uri != null)
                    saveFile = new File(uri.getPath());
                if (saveFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), saveFile);
                        // The scanner broadcast makes the new file visible to gallery apps and
                        // gives it a MediaStore row for the lookup in applyWallpaper.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // A copy that stopped partway is not kept, so no partial file is offered.
                        saveFile.delete();
                    }
                }
                // The URI is returned even if the copy failed, and then no file is there. Callers
                // must not assume the file exists.
                return uri;
            }
        }
        return null;
    }

    /**
     * Maps an adapter position to an asset path through the photo_files array, or returns an empty
     * string for an empty entry, which callers check. The positions come from the thumbnail array,
     * so both arrays are expected to have the same order and length.
     */
    private String getAssetPath(int index) {
        String[] fileArray = getResources().getStringArray(R.array.Gallery121915_photo_files);
        return fileArray[index] != "" ? "Gallery121915/gallery_728757_692039_121915/" + fileArray[index] : "";
    }

    /**
     * Only delegates to the superclass; the gallery adds no back-button handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;

        // The item id is the adapter position stored by onCreateContextMenu, and the group id
        // picks the action: 1 sets the wallpaper, 3 shares, and 2 is consumed without action.
        int key = item.getItemId();
        // getAdapterPosition() returns RecyclerView.NO_POSITION for a holder that is not bound.
        // Such an item carries no usable photo index, so it goes to the superclass.
        if (key != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    // Set wallpaper
                    if (!canSetWallpaper)
                        break;
                    // Both values are stored before asking, because the permission answer arrives
                    // later in a separate callback.
                    pendingRequestCode = FILE_ASSET_WALLPAPER_PERMISSION_CODE;
                    pendingItemId = key;
                    // Check permission request for Android 6.0 and newer
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request file save permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show "OK" to allow asking the question again
                            DialogInterface
                                    .OnClickListener onDialogClickListener =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // request storage permission
                                                    ActivityCompat.requestPermissions(Gallery121915.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            pendingRequestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // Do nothing
                                                    break;
                                            }
                                        }
                                    };
                            String filePermissionRationale = getString(R.string.file_save_permission_request);
                            new AlertDialog.Builder(this)
                                    .setMessage(filePermissionRationale)
                                    .setPositiveButton(android.R.string.ok, onDialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, onDialogClickListener)
                                    .create()
                                    .show();
                        } else {
                            // Request permission, callback in onRequestPermissionsResult
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    FILE_ASSET_WALLPAPER_PERMISSION_CODE);
                        }
                    } else {
                        // The permission is already held, so the wallpaper is applied without
                        // waiting for a callback.
                        applyWallpaper(pendingItemId);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Share photo
                    if (!canShare)
                        break;
                    Intent intent = null;
                    if (canShare) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed to JPEG whatever the asset's extension.
                        sendIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(key);
                        if (assetPath != "") {
                            // The share stream is a content URI formed from the app's
                            // FileAssetProvider authority plus the asset path, so the receiving
                            // app reads the asset through that provider.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev692039.app728757.provider.FileAssetProvider/" + assetPath));
                            intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (intent != null)
                        startActivity(intent);
                    break;
                default:
                    // Group ids this activity does not add are left for the superclass to handle.
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else
            // Not genuine menu event, pass it to superclass
            handled = super.onContextItemSelected(item);
        return handled;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole lifetime and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(wallpaperChangeReceiver, filter);
        if (themeId == -1)
            themeId = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Gallery121915_activity_title);

        recycler = findViewById(R.id.recycler);

        if (recycler != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 display this gives min(360, 640) = 360, so spanCount is 3; the
            // quotient 3.0 is not above 3, and the final size is 360. For a 1000x1600 display it
            // gives 333, spanCount 3, and a quotient of 3.003, so spanCount becomes 4 and each
            // thumbnail is 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            // Real division shows whether the integer quotient lost a fraction; if it did, one
            // more column is added so the thumbnails shrink to fill the width exactly.
            final double remainder = (double)display.getWidth() / thumbnailSize;

            if (spanCount < remainder)
                spanCount++;

            // Final thumbnail size
            thumbnailSize = display.getWidth() / spanCount;

            // Recycler items will have a fixed size
            recycler.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: // List
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // Grid
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recycler.setLayoutManager(layoutManager);

            adapter = new ImageAdapter(this);
            if (layoutMode == 1)
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4f));
            recycler.setAdapter(adapter);
        }

        // Show a content ad
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        // Loads a content ad into the contentAdLayout container of this screen.
        AdLoader.loadAd(this, adContainer, AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when the activity is being killed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the activity is about to be paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case FILE_ASSET_WALLPAPER_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, set as wallpaper
                    applyWallpaper(pendingItemId);
                }
                break;
            }
            default:
                // Result codes this activity did not issue are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
    * Called when the Activity becomes visible.
    */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Inner class so it can read and reset the activity's wallpaperPending flag. It toasts only
     * when this activity started the change.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Serves one thumbnail per entry of the photo index array; binding hands the asset to
     * AsyncBitmapLoader with a task that fills the ImageView.
     */
    public final class ImageAdapter extends RecyclerView.Adapter {

        private AsyncBitmapLoader bitmapLoader = null;
        private Context context;

        int photoArrayId = R.array.Gallery121915_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers run at construction and use the outer activity's resources, so the
         * item count is fixed when the adapter is created.
         */
        String[] photoNames = resources.getStringArray(photoArrayId);

        private final LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.bitmapLoader = AsyncBitmapLoader.create(this.context);
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;

            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                String assetPath = "Gallery121915/gallery_728757_692039_121915/" + photoNames[position];
                ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, assetPath);
                // The view is tagged with the path it is waiting for. When load returns a drawable
                // right away, the tag is cleared and the drawable is shown at once.
                thumbHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bitmap = bitmapLoader.load(assetPath, task);
                if (bitmap != null) {
                    thumbHolder.thumbnail.setImageDrawable(bitmap);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener{

            ImageView thumbnail = null;

            public ThumbnailHolder(View root) {
                super(root);

                root.setOnClickListener(this);

                // The context menu is hooked up only when at least one of its actions can be
                // offered.
                if (canSetWallpaper || canShare)
                    root.setOnCreateContextMenuListener(this);

                thumbnail = root.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public void onClick(View v) {
                // Opens the detail activity, resolved by class name, at this position. CLEAR_TOP
                // is set, and if the class cannot be found the tap does nothing.
                int index = getAdapterPosition();
                try {
                    Class<?> c = Class.forName("com.mivorio.dev692039.app728757.Gallery121915_Content");
                    Intent i = new Intent(Gallery121915.this, c);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("index_position", index);
                    ActivityLauncher.start(Gallery121915.this, i);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id that onContextItemSelected reads back as
                // the photo index. A holder that is not bound gives NO_POSITION, which that method
                // passes to the superclass.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The activity title string; the wallpaper paths call this and ignore the result.
        return this.getString(R.string.Gallery121915_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the shared helper reports the material theme.
        return activityHelper.usesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // Supplies the layout resource the superclass sets as this activity's content.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of the parent activities, read from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);    }

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
}
