/*
 * Serves files bundled in the app's assets through a content provider, where a URI's path without
 * its leading slash names the asset. The open methods return a descriptor from the asset manager
 * captured in onCreate. They turn any IOException into a FileNotFoundException with a localized
 * message. query builds a one-row cursor describing the asset, adding its size when it can be
 * measured.
 */
package com.mivorio.dev692039.app728757;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and shared by the open and query methods, so onCreate must run before them.
     */
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same MIME type, matching the one put into query rows.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Strips the leading slash, so a path like "/photos/a.jpg" becomes the asset name
        // "photos/a.jpg".
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            // ignore and throw below
        }

        // Reached only when openFd threw, so a failed open surfaces as FileNotFoundException.
        throw new FileNotFoundException(buildOpenErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            // ignore and throw below
        }

        throw new FileNotFoundException(buildOpenErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filename = uri.getPath().substring(1);
        // Stays 0 when the asset can't be opened, which drops the SIZE column below.
        long fileSize = 0;

        if (filename != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(filename);
                if (afd != null) {
                    fileSize =  afd.getLength();
                    // The descriptor is needed only for its length, so it is closed at once.
                    afd.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }

        String[] cols;
        // With size 0 the cursor has three columns, otherwise four with SIZE second. For example,
        // a 2048-byte asset yields the row {name, 2048, "image/jpeg", name}.
        if (fileSize == 0) {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor cursor = new MatrixCursor(cols);
        if (fileSize == 0) {
            // Both the display name and DATA use the URI's last path segment.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static String buildOpenErrorMessage(Uri uri) {
        // Formats the app's string resource with the URI, which needs the application instance to
        // exist.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
