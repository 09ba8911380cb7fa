/*
 * Read-only ContentProvider over the APK's assets. openAssetFile maps the URI path onto an asset
 * and returns its descriptor, getType derives an image MIME type from the extension, and the
 * table-style operations do nothing.
 */
package com.quavitix.wallpaper.monstertruckracing.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's bundled assets to other apps, such as the one a photo is shared with: the
 * URI's path names the asset. Assets are read only.
 */
public class FileAssetProvider extends ContentProvider
{
    @Override
    public boolean onCreate()
    {
        return true;
    }

    /**
     * Throws FileNotFoundException when no asset has that path.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        try
        {
            // substring(1) drops the path's leading slash, so
            // /Gallery198736/gallery_0/truck_blue.jpg opens the asset
            // Gallery198736/gallery_0/truck_blue.jpg. mode is not consulted.
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        }
        catch (IOException e)
        {
            // Any open failure surfaces as FileNotFoundException, which ContentResolver callers
            // expect.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri)
    {
        String path = uri.getPath();
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        // The type is the lowercased extension after the last dot, with jpg renamed: photo.JPG
        // gives image/jpeg and photo.png gives image/png.
        return "image/" + ("jpg".equals(extension) ? "jpeg" : extension);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // No rows are served, and the insert, update and delete below report nothing changed.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
