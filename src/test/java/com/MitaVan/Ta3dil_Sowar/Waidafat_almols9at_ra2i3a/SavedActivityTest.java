/*
 * Opens SavedActivity on a saved-image path and clicks its buttons. It checks the toast and the
 * one banner shown on opening, and the send intents each share button builds, all carrying the
 * file Uri of the path. It then checks the toasts shown when no app takes the share or no path was
 * given, and that the back icon finishes the screen.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    /**
     * The file need not exist: the checks only compare the Uri the intents carry.
     */
    private static final String PATH = "/sdcard/1700000000000.jpg";
    private final Application app = RuntimeEnvironment.getApplication();

    private SavedActivity saved(String path) {
        Intent intent = new Intent(app, SavedActivity.class);
        // A null argument leaves the extra out entirely, which the failure test relies on.
        if (path != null) intent.putExtra("path", path);
        return Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
    }

    @Test
    public void shareButtonsSendTheSavedImage() {
        SavedActivity activity = saved(PATH);
        assertEquals("تم حفض صورة بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.linearAds)).getChildCount());
        Uri image = Uri.fromFile(new File(PATH));
        // Buttons and package names are parallel arrays: index i of one pairs with index i of the
        // other.
        int[] buttons = {R.id.btnFb, R.id.btnInsta, R.id.btnWatsap};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against exactly its own intent.
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/*", send.getType());
            assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        activity.findViewById(R.id.btnMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The More button wraps a send intent with no target package in a chooser, leaving the
        // choice of app to the user.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareFailuresShowToasts() {
        // With activity checking on, starting an intent nothing resolves throws, as on a device
        // without the target app. The screen is expected to answer that with a toast.
        shadowOf(app).checkActivities(true);
        SavedActivity activity = saved(PATH);
        activity.findViewById(R.id.btnWatsap).performClick();
        assertEquals("لا يوجد تطبيق واتساب", ShadowToast.getTextOfLatestToast());

        // Without a "path" extra, the first share button shows its toast and starts nothing.
        activity = saved(null);
        activity.findViewById(R.id.btnFb).performClick();
        assertEquals("لا يوجد تطبيق فايسبوك", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backButtonLeavesTheScreen() {
        SavedActivity activity = saved(PATH);
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
