/*
 * Exercises the launcher screen under Robolectric. It checks that the manifest launches
 * SplashActivity, that the banner depends on the network, that button images swap when pressed,
 * and what the link, rate, gallery and camera buttons start. Gallery picks go through a permission
 * request and then a pick, and come back as a resolved file path or as the raw Uri. Camera shots
 * come back as the output Uri even after the screen is recreated. MediaProvider answers the media
 * queries both flows make, and permission results are checked per request code.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Launching through the package manager also checks that the manifest names SplashActivity as
     * the launcher.
     */
    private ActivityController<SplashActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    private SplashActivity start() {
        return launch().get();
    }

    /**
     * Each call removes the intent it returns from the queue, so a second call sees the next start
     * or null.
     */
    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startScreenShowsButtonsAndBanner() {
        SplashActivity activity = start();
        LinearLayout ads = activity.findViewById(R.id.linearAds);
        // Robolectric reports an active network by default, so the banner is added as a single
        // AdView child.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.aaaa).getVisibility());
        // Each row holds a view id, the drawable shown at rest, and the drawable shown while
        // pressed.
        int[][] buttons = {{R.id.ad1, R.drawable.policy_w, R.drawable.policy_b},
                {R.id.btnMore, R.drawable.moreapps_w, R.drawable.moreapps_b},
                {R.id.imgCamera, R.drawable.iccam_w, R.drawable.iccam_b},
                {R.id.imgGallery, R.drawable.gallry_w, R.drawable.gallry_b},
                {R.id.imgRate, R.drawable.rate_w, R.drawable.rate_b},
                {R.id.ic_play, R.drawable.rate_ww, R.drawable.rate_bb}};
        for (int[] button : buttons) {
            StateListDrawable image = (StateListDrawable) ((ImageView) activity.findViewById(button[0])).getDrawable();
            // An empty state set selects the default item and state_pressed selects the pressed
            // one. getCreatedFromResId says which resource each came from.
            image.setState(new int[]{});
            assertEquals(button[1], shadowOf(image.getCurrent()).getCreatedFromResId());
            image.setState(new int[]{android.R.attr.state_pressed});
            assertEquals(button[2], shadowOf(image.getCurrent()).getCreatedFromResId());
        }
    }

    @Test
    public void noBannerWithoutNetwork() {
        // With no active network the screen adds no banner at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LinearLayout ads = start().findViewById(R.id.linearAds);
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        SplashActivity activity = start();
        int[] buttons = {R.id.ad1, R.id.btnMore, R.id.ic_play};
        String[] pages = {"https://sites.google.com/view/example-studio/accueil",
                "https://play.google.com/store/apps/developer?id=Example+Studio",
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent view = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
    }

    @Test
    public void rateButtonSendsTheStoreLink() {
        SplashActivity activity = start();
        activity.findViewById(R.id.imgRate).performClick();
        Intent send = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Unlike ic_play, the rate button shares the store link as plain text instead of opening
        // it.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The device's media store: a query for a picked image gives its file path in the DATA column,
     * and the scan that Android asks for before handing a file Uri to the camera keeps that Uri.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Echoes the path argument back as a file Uri under EXTRA_STREAM, so a scan returns the
         * very file it was asked about.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and returns one row, so any Uri under this provider's authority
         * resolves to the same file path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/picked.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Assumes storage permission is already held, so the click goes straight to an image pick with
     * request code 2.
     */
    private ShadowActivity.IntentForResult pickFromGallery(SplashActivity activity) {
        activity.findViewById(R.id.imgGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(2, pick.requestCode);
        return pick;
    }

    @Test
    public void galleryAsksPermissionThenHandsThePickToMainActivity() {
        SplashActivity activity = start();
        // Without the permission, the first click only asks for WRITE_EXTERNAL_STORAGE with
        // request code 1.
        activity.findViewById(R.id.imgGallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clearing the queue means the later lookups see only what follows the grant.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Registering the provider under "media.test" lets the picked content Uri be resolved to a
        // path through its DATA column.
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        Uri picked = Uri.parse("content://media.test/images/7");
        shadowOf(activity).receiveResult(pickFromGallery(activity).intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A resolved pick travels as a String path with realPath true.
        assertEquals("/sdcard/DCIM/picked.jpg", main.getStringExtra("uri"));
        assertTrue(main.getBooleanExtra("realPath", false));

        // No provider answers this authority, so the screen hands on the Uri itself with realPath
        // false.
        Uri unknown = Uri.parse("content://nobody.test/images/8");
        shadowOf(activity).receiveResult(pickFromGallery(activity).intent, Activity.RESULT_OK,
                new Intent().setData(unknown));
        main = nextStarted(activity);
        assertEquals(unknown, main.getParcelableExtra("uri"));
        assertFalse(main.getBooleanExtra("realPath", true));
    }

    @Test
    public void cameraHandsItsFileToMainActivity() {
        // The provider under the MediaStore authority answers the call made while the capture file
        // is prepared.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<SplashActivity> screen = launch();
        SplashActivity activity = screen.get();
        activity.findViewById(R.id.imgCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        // The capture file sits at the root of external storage with a 13-digit millisecond name,
        // the same pattern MainActivity uses when saving.
        assertEquals(Environment.getExternalStorageDirectory().toString(), file.getParent());
        assertTrue(file.getName().matches("\\d{13}\\.jpg"));
        shadowOf(activity).clearNextStartedActivities();

        // A cancelled capture starts nothing.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(activity));
        // Android may end and recreate the screen while the camera app is in front.
        activity = screen.recreate().get();
        // The recreated instance still hands on the original output Uri, and the result carries no
        // data. So the capture Uri has to outlive the activity instance that made it.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(output, main.getParcelableExtra("uri"));
        assertFalse(main.getBooleanExtra("realPath", true));
    }

    @Test
    public void permissionResults() {
        SplashActivity activity = start();
        String[] storage = {WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Passing a granted array is not enough: while the permission is not actually held,
        // nothing starts.
        activity.onRequestPermissionsResult(1, storage, granted);
        assertNull("not granted yet", nextStarted(activity));

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, storage, granted);
        assertEquals(Intent.ACTION_PICK, nextStarted(activity).getAction());
        // Request code 3 tries the camera, and with no app resolving ACTION_IMAGE_CAPTURE nothing
        // starts.
        activity.onRequestPermissionsResult(3, storage, granted);
        assertNull("no camera app", nextStarted(activity));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.test";
        camera.activityInfo.name = "Capture";
        // Once a camera activity resolves, code 3 starts the capture, with request code 12 rather
        // than the camera button's 1.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.onRequestPermissionsResult(3, storage, granted);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(12, capture.requestCode);
    }
}
