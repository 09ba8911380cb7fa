/*
 * Robolectric tests of the "Set as wallpaper" entry, long-press item 0. With storage permission,
 * the photo is copied into Pictures, announced to the media scanner and offered through a chooser
 * around ACTION_ATTACH_DATA. Without it, the permission is requested with code 2, with a rationale
 * shown first when the system asks for one, and only a grant leads on. Where no app answers the
 * chooser, the wallpaper is set directly and confirmed by one toast.
 */
package com.quavitix.wallpaper.monstertruckracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private static void setAsWallpaper(Activity gallery, int position)
    {
        shadowOf(GalleryTest.longPress(gallery, position)).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent attachData(Activity gallery)
    {
        // This consumes the next started intent, so each call checks one set-as request.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The offered photo is thus the copy registered in MediaStore, not an asset URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        return attach;
    }

    @Test
    public void grantedCopiesPhotoUnderFreeNameAndOffersIt() throws Exception
    {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gallery = GalleryTest.launch();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Monster Truck Racing Wallpaper");

        setAsWallpaper(gallery, 0);
        assertArrayEquals(GalleryTest.asset("truck_red.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The scan broadcast is the first one the app sends.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        attachData(gallery);

        setAsWallpaper(gallery, 1);
        // wallpaper.jpg already exists, so the second copy takes the next free name,
        // wallpaper1.jpg.
        assertArrayEquals(GalleryTest.asset("truck_green.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        attachData(gallery);
    }

    @Test
    public void missingPermissionIsAskedForAndTheAnswerDecides() throws Exception
    {
        Activity gallery = GalleryTest.launch();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        setAsWallpaper(gallery, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Cleared so that the check below sees only what the permission answer starts.
        shadowOf(gallery).clearNextStartedActivities();
        // Empty results are how a cancelled request comes back, and nothing may start then.
        gallery.onRequestPermissionsResult(2, storage, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        setAsWallpaper(gallery, 2);
        // The same request object means that, with a rationale due, the dialog comes first and
        // nothing is asked yet.
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // A new request object shows that the positive button asked again.
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(attachData(gallery));
    }

    @Test
    public void withoutChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception
    {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric now throws ActivityNotFoundException for intents that no activity resolves,
        // as on a device without a set-as handler.
        shadowOf(app).checkActivities(true);
        Activity gallery = GalleryTest.launch();

        setAsWallpaper(gallery, 3);
        // This uses the same floating-point tolerance as GalleryTest; the system wallpaper must
        // hold the fourth photo.
        assertEquals(0xFFFBC02D, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5), 0x0A0A0A);

        // Two change broadcasts but one toast: the confirmation is shown once per set, not once
        // per broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers the queued broadcasts to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
