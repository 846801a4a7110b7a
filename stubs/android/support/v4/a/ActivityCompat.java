/*
 * Stand-in for the support library's ActivityCompat, under the package name the app was built with
 * (no registry serves it there). Hands on to the platform's own runtime-permission calls.
 */
package android.support.v4.a;

import android.app.Activity;
import android.support.v4.b.ContextCompat;

public class ActivityCompat extends ContextCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
