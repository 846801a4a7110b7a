/*
 * Gives SplashActivity and SavedActivity subclasses that report another package name, then builds
 * each one. The test counts a NullPointerException during setup as the screen ending. Building
 * normally fails the test.
 */
package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckTest {
    public static class OtherSplash extends SplashActivity {
        @Override public String getPackageName() { return "com.other.app"; }
    }

    public static class OtherSaved extends SavedActivity {
        @Override public String getPackageName() { return "com.other.app"; }
    }

    @Test
    public void underAnotherPackageEachScreenEnds() {
        for (Class<? extends Activity> screen : List.of(OtherSplash.class, OtherSaved.class)) {
            try {
                // fail throws AssertionError, which this catch does not take, so a screen that
                // sets up normally reaches the report.
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " ran under another package");
            } catch (NullPointerException expected) {
            }
        }
    }
}
