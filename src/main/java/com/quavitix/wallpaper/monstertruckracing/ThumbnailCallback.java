/*
 * Binds a background-loaded thumbnail to the view it was meant for, by comparing the view's tag
 * with the requested path.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that ImageCache loaded in the background. A recycled view may wait for
 * another photo by then, so the image is set only while the view's tag still names this path.
 */
public class ThumbnailCallback
{
    private final ImageView view;
    private final String path;

    public ThumbnailCallback(ImageView view, String path)
    {
        this.view = view;
        this.path = path;
    }

    /**
     * Called on the main thread.
     */
    public void onThumbnailLoaded(BitmapDrawable image)
    {
        if (path.equals(view.getTag()))
        {
            view.setImageDrawable(image);
            // Clearing the tag makes any later delivery to this view do nothing until a new path
            // is tagged.
            view.setTag(null);
        }
    }
}
