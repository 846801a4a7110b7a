/*
 * Drives MainActivity under Robolectric with both kinds of "uri" extra, a plain path and a Uri. It
 * checks the width of the bitmap that ends up in the ImageView and what the save button writes. It
 * also checks that the intent it starts points at the written file, and that an unreadable path
 * ends the screen with a toast.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The cast must match the flag, because MainActivity reads a String extra when realPath is
     * true and a Parcelable Uri otherwise.
     */
    private MainActivity open(Object uri, boolean realPath) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("realPath", realPath);
        if (realPath) intent.putExtra("uri", (String) uri);
        else intent.putExtra("uri", (Uri) uri);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * setImageBitmap wraps the bitmap in a BitmapDrawable, which is why the cast here holds.
     */
    private static int shownWidth(MainActivity activity) {
        ImageView photo = activity.findViewById(R.id.imgPhoto);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsThePhotoAndSavesItForTheSavedScreen() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // A 40 by 30 image makes width and height differ, so a width of 40 shows the picture was
        // decoded the right way round.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        assertEquals(40, shownWidth(open(picked.getPath(), true)));
        // Uri.fromFile gives a file Uri, which goes through the ContentResolver branch of
        // readPhoto instead of FileInputStream.
        MainActivity activity = open(Uri.fromFile(picked), false);
        assertEquals(40, shownWidth(activity));

        activity.findViewById(R.id.btnSave).performClick();
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("path"));
        assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
        // Present-day millisecond clocks give 13 digits, matching the currentTimeMillis name
        // savePhoto uses.
        assertTrue(file.getName().matches("\\d{13}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file really was written as JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void unreadablePhotoClosesWithAToast() {
        // The path does not exist, so FileInputStream throws, readPhoto returns null and onCreate
        // toasts and finishes.
        MainActivity activity = open("/sdcard/none.jpg", true);
        assertEquals("تعذر فتح الصورة", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
