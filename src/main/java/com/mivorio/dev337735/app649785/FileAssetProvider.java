/*
 * A read-only content provider that serves files from the app's assets, addressed by the URI path.
 * openAssetFile and openTypedAssetFile strip the leading slash and open that asset, turning every
 * failure into a FileNotFoundException with a localized message. query returns a one-row cursor
 * describing the asset, including its size when that can be read. Insert, update and delete change
 * nothing, and every asset is reported as image/jpeg.
 */
package com.mivorio.dev337735.app649785;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

	private static String createErrorMessage(Uri uri) {
        // Reads from the application's static Resources, so MivorioApplication.onCreate must have
        // run before any error is reported.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path /images/a.jpg opens the asset images/a.jpg. An
        // empty or null path is reported as not found.
        String assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        } else {
            try {
                // openFd works only for assets stored uncompressed in the package. Compressed ones
                // throw IOException and also end up as FileNotFoundException.
                return this.assets.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(createErrorMessage(uri));
            }
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and the options are not used.
        String assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        } else {
            try {
                return this.assets.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(createErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Stays 0 when the path is empty or the asset cannot be opened.
        long assetLength = 0L;
        if (assetPath != null) {
            try {
                AssetFileDescriptor afd = this.assets.openFd(assetPath);
                if (afd != null) {
                    assetLength = afd.getLength();
                    // Only the length is needed, so the descriptor is closed right away.
                    afd.close();
                }
            } catch (IOException ignored) {
            }
        }

        String[] columnNames;
        // A zero length, whether from a failure or an empty asset, drops the _size column instead
        // of reporting 0.
        if (assetLength == 0L) {
            columnNames = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columnNames = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        if (assetLength == 0L) {
            // The display name and _data both use the last path segment, for example a.jpg for
            // images/a.jpg.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }

        return matrixCursor;
    }
}
