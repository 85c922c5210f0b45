/*
 * Static helpers for the action bar that a screen's layout holds under R.id.actionbar, plus a
 * lookup of the icon that the manifest gives the current activity. getMenuIconId yields the kind
 * of id that applyMenuIcon takes, and screens whose layout lacks the action bar view are skipped
 * without an error.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.markupartist.android.widget.ActionBar;

/**
 * Action bar set-up shared by the screens.
 */
final class ActivityHelper {

    private ActivityHelper() {}

    /**
     * The screen's icon from the manifest (the app icon when the screen has none), or -1.
     */
    static int getMenuIconId(Activity activity) {
        try {
            // getActivityInfo reads the manifest entry for this very component, so the catch fires
            // only when the activity is not declared.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getIconResource();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Gives the screen's action bar a home action that starts the home intent.
     */
    static void setupHomeAction(Activity activity, int menuIconId, Intent homeIntent) {
        ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
        // A layout without the action bar view gets no home action.
        if (actionBar != null) {
            actionBar.b(actionBar.h().a(R.drawable.ic_title_home_default).a(homeIntent));
        }
    }

    /**
     * Shows the screen's icon on its action bar.
     */
    static void applyMenuIcon(Activity activity, int menuIconId) {
        ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
        // Same rule as above: with no action bar view there is nothing to update.
        if (actionBar != null) {
            actionBar.b(menuIconId);
        }
    }
}
