/*
 * Shares the third photo through its long-press menu and checks what the receiving app gets. That
 * is a chooser around ACTION_SEND of image/jpeg, whose EXTRA_STREAM resolves through the content
 * resolver to the same type and to the exact bytes of truck_blue.jpg.
 */
package com.quavitix.wallpaper.monstertruckracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    @Test
    public void shareHandsOverThePhotosBytes() throws Exception
    {
        Activity gallery = GalleryTest.launch();
        // Item 1 of the menu is Share.
        shadowOf(GalleryTest.longPress(gallery, 2)).clickOnItem(1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = gallery.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        InputStream in = resolver.openInputStream(stream);
        assertArrayEquals(GalleryTest.asset("truck_blue.jpg"), in.readAllBytes());
        in.close();

        try
        {
            // A URI whose path names no asset must fail to open; fail() is reached only if it
            // opens.
            resolver.openInputStream(Uri.withAppendedPath(stream, "../none.jpg"));
            fail();
        }
        catch (FileNotFoundException expected)
        {
        }
    }
}
