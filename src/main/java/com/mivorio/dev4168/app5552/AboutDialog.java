/*
 * Builds an alert dialog whose title is the installed app's label and whose message is the
 * about_version string filled in with the package's version name.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The about dialog: the app's name and version.
 */
final class AboutDialog {

    private AboutDialog() {}

    static Dialog create(Activity activity) throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        // A lookup of the app's own package with no flags can only fail through the declared
        // NameNotFoundException, which the caller must handle.
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
        return new AlertDialog.Builder(activity)
                .setTitle(info.applicationInfo.loadLabel(pm))
                .setMessage(activity.getString(R.string.about_version, info.versionName))
                .create();
    }
}
