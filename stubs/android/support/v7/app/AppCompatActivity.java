/*
 * Stand-in for the support library's AppCompatActivity (appcompat-v7), whose real class needs an
 * AppCompat theme and its resources built in. The screens only need a plain platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
