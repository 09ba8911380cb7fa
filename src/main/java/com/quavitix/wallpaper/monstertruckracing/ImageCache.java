/*
 * Process-wide thumbnail cache. loadBitmap answers from an LruCache keyed by asset path; on a miss
 * it queues a decode on one background thread, stores the result and posts it to the caller's
 * ThumbnailCallback on the main thread. Decoding reads each asset twice, once for its bounds and
 * once sampled down, so thumbnails stay near MAX_THUMBNAIL_SIDE.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of bundled photos, decoded from the assets on a background thread and kept in
 * memory, up to an eighth of the heap.
 */
public final class ImageCache
{
    /** Photos are sampled down by powers of two until no side is longer than this. */
    private static final int MAX_THUMBNAIL_SIDE = 512;

    private static ImageCache instance;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * With one thread, decodes run one at a time in the order they were requested.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context)
    {
        resources = context.getResources();
        // The budget is in bytes, matching sizeOf: a 256 MB heap allows 32 MB of thumbnails, and
        // the least recently used entries are evicted first.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
        {
            @Override
            protected int sizeOf(String path, BitmapDrawable image)
            {
                // This is the bytes held by the pixels: a 500x375 ARGB_8888 bitmap has 2000-byte
                // rows, so 750,000.
                return image.getBitmap().getRowBytes() * image.getBitmap().getHeight();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context keeps the singleton from holding on to whichever activity
            // asked first.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the thumbnail of the asset at once when it is in memory. Otherwise returns null,
     * loads it in the background and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final ThumbnailCallback callback)
    {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
        {
            return cached;
        }
        // Two requests for a path not yet cached each queue a decode, and the later put replaces
        // the earlier entry. callback must not be null on a miss.
        loader.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final BitmapDrawable image = decode(assetPath);
                if (image != null)
                {
                    cache.put(assetPath, image);
                }
                // The callback is posted even when decoding failed, and then receives null.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onThumbnailLoaded(image);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath)
    {
        AssetManager assets = resources.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try
        {
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight. It uses up the stream, so the second
            // pass opens the asset again.
            decode(assets, assetPath, options);
            options.inSampleSize = 1;
            // The sample size doubles while the longer side divided by it exceeds 512. For
            // 2000x1500: 2000 and 1000 exceed it, 500 does not, so inSampleSize is 4 and the
            // thumbnail is about 500x375.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_THUMBNAIL_SIDE)
            {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(assets, assetPath, options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static Bitmap decode(AssetManager assets, String assetPath, BitmapFactory.Options options) throws IOException
    {
        InputStream in = assets.open(assetPath);
        try
        {
            return BitmapFactory.decodeStream(in, null, options);
        } finally
        {
            in.close();
        }
    }
}
