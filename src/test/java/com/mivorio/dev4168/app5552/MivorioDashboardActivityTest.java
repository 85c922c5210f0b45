/*
 * Checks that the app's launch intent opens MivorioDashboardActivity. The dashboard's root layout
 * must hold one button per screen, in this order, and each button must start its screen. The home
 * button of a screen must return to the dashboard.
 */
package com.mivorio.dev4168.app5552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MivorioDashboardActivityTest {

    @Test
    public void launcherOpensEachScreenAndHomeLeadsBack() {
        MivorioDashboardActivity dashboard = Robolectric.setupActivity(MivorioDashboardActivity.class);
        Intent launch = dashboard.getPackageManager().getLaunchIntentForPackage(dashboard.getPackageName());
        assertEquals(MivorioDashboardActivity.class.getName(), launch.getComponent().getClassName());

        Class[] screens = { Html499.class, Html500.class, Html501.class, Html1446.class, RssFeedActivity.class };
        // The buttons' container is the first child of the content frame, which is the root of the
        // dashboard layout; the count check rules out extra children.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        Html500 screen = Robolectric.setupActivity(Html500.class);
        // The home action's button carries the id android.R.id.home.
        screen.findViewById(android.R.id.home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard in the task back to the top and
        // closes the screens above it, instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
