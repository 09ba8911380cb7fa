/*
 * Robolectric tests of the gallery as a user meets it. launch starts whatever the manifest names
 * as the launcher activity and waits for the visible thumbnails, longPress opens a cell's context
 * menu, and asset reads a bundled photo's raw bytes; ShareTest, WallpaperTest and StartApp reuse
 * these helpers. The tests cover the grid and ad slot, the long-press menu, tapping into a photo
 * and going Up, and the tag rule of ThumbnailCallback.
 */
package com.quavitix.wallpaper.monstertruckracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    /** Starts what the launcher starts, as the phone would, and lets the thumbnails arrive. */
    static Activity launch() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Taking the launcher intent from the package manager makes the test follow the manifest
        // instead of naming a screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume to visible, so the grid is
        // laid out.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // This polls up to 500 times, 10 ms apart (about 5 s). The sleep gives ImageCache's loader
        // thread time to decode, and idle() runs the callbacks it posted to the main looper. Past
        // the limit it returns anyway, and the caller's asserts then fail.
        for (int wait = 0; wait < 500 && !thumbnailsSet(grid); wait++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static boolean thumbnailsSet(RecyclerView grid)
    {
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null)
            {
                return false;
            }
        }
        // An empty grid counts as not ready, so a grid with no cells laid out yet keeps the wait
        // going.
        return grid.getChildCount() > 0;
    }

    /** Long-presses a cell and returns the context menu that opens. */
    static AlertDialog longPress(Activity gallery, int position)
    {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launcherOpensGalleryWithEveryThumbnail() throws Exception
    {
        Activity gallery = launch();

        assertTrue(gallery instanceof Gallery198736);
        assertEquals("Monster Truck Racing", gallery.getTitle().toString());
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(4, grid.getChildCount());
        assertTrue(thumbnailsSet(grid));
        assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void longPressOffersWallpaperAndShare() throws Exception
    {
        AlertDialog menu = longPress(launch(), 0);

        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        Adapter items = shadowOf(menu).getAdapter();
        // The order matters: WallpaperTest clicks item 0 and ShareTest clicks item 1.
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) items.getItem(0)).getTitle().toString());
        assertEquals("Share", ((MenuItem) items.getItem(1)).getTitle().toString());
    }

    @Test
    public void tapOpensThatPhotoAndUpReturns() throws Exception
    {
        Activity gallery = launch();
        assertFalse(((Gallery198736) gallery).isParentReachable());

        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery198736_Content.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, started.getIntExtra("index_position", -1));

        // The detail is built from the very intent the tap produced, as the system would start it.
        Gallery198736_Content detail = Robolectric.buildActivity(Gallery198736_Content.class, started).setup().get();
        Bitmap photo = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // The ints widen to a floating-point assertEquals, so the tolerance bounds the difference
        // of the whole ARGB values, not each channel.
        assertEquals(0xFF388E3C, photo.getPixel(10, 10), 0x0A0A0A);
        // Home runs AndromoActivity's Up path: the parent is started and this screen finishes.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(Gallery198736.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thumbnailLandsOnlyWhereItsPathIsStillAwaited() throws Exception
    {
        Context app = launch().getApplicationContext();
        String yellow = "Gallery198736/gallery_0/truck_yellow.jpg";
        // The null callback goes unused only because launch already cached this path, as
        // assertNotNull confirms; on a miss, the posted delivery would call it.
        BitmapDrawable image = ImageCache.getInstance(app).loadBitmap(yellow, null);
        assertNotNull(image);

        ImageView recycled = new ImageView(app);
        recycled.setTag("Gallery198736/gallery_0/truck_blue.jpg");
        // A view now tagged for another photo must stay empty.
        new ThumbnailCallback(recycled, yellow).onThumbnailLoaded(image);
        assertNull(recycled.getDrawable());

        recycled.setTag(yellow);
        new ThumbnailCallback(recycled, yellow).onThumbnailLoaded(image);
        assertSame(image, recycled.getDrawable());
        assertNull(recycled.getTag());
    }

    static byte[] asset(String name) throws Exception
    {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery198736/gallery_0/" + name);
        try
        {
            return in.readAllBytes();
        } finally
        {
            in.close();
        }
    }
}
