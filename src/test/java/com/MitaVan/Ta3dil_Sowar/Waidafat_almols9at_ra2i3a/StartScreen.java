/*
 * Launches the activity the manifest names as launcher, as the home screen would, and prints what
 * it shows. It prints the package and the screen's class name, then walks the visible view tree
 * under the content root. Each view gets one line with its class and id entry name, indented two
 * spaces per level of nesting.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what the start screen shows. It is the start,
 * not a test: `mvn -B -ntp -q test -Dtest=StartScreen` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println(context.getPackageName() + " started " + screen.getSimpleName() + ", showing:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree, since its children are
        // never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // A view with an id prints as, say, "    ImageView imgCamera", and a view with NO_ID
        // prints its class alone. A child is indented two spaces more than its parent.
        System.out.println(indent + view.getClass().getSimpleName() + (view.getId() == View.NO_ID
                ? "" : " " + view.getResources().getResourceEntryName(view.getId())));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
