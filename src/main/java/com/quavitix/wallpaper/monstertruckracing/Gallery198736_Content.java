/*
 * Photo detail screen built on AndromoActivity. After the base onCreate has set the layout and
 * toolbar, it reads index_position from the starting intent, looks that index up in the
 * Gallery198736_photo_files array and decodes the matching asset under Gallery198736/gallery_0/
 * into R.id.photo at full size, without the sampling ImageCache applies. Its parent for Up is the
 * entry before it in activity_000_classes.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail screen of the gallery: shows the photo at the index_position that the gallery hands on.
 */
public class Gallery198736_Content extends AndromoActivity
{
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery198736_activity_title);

        // A missing extra gives 0, the first photo; the index must lie within photo_files.
        int index = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery198736_photo_files);

        try
        {
            InputStream in = getAssets().open("Gallery198736/gallery_0/" + photoFiles[index]);
            try
            {
                ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
            } finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // A missing or unreadable asset only prints the trace; the screen stays up with an
            // empty photo view.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery198736_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Detail";
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        // false keeps the theme's own window background instead of the primary colour.
        return false;
    }
}
