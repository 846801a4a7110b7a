/*
 * Stand-in for the support library's AppCompatActivity, under the package name the app was built
 * with (no registry serves it there). The screens only need a plain platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
