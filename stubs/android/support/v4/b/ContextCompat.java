/*
 * Stand-in for the support library's ContextCompat, under the package name the app was built with
 * (no registry serves it there). Hands on to the platform's own permission check.
 */
package android.support.v4.b;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
