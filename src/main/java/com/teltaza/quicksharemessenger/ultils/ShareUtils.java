/*
 * Sends one saved JPEG to a named app or through the system chooser. Every route builds the same
 * ACTION_SEND intent in imageIntent. The app-specific methods first check that the package is
 * installed, and only then limit the intent to that package.
 */
package com.teltaza.quicksharemessenger.ultils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * Sends the photo at path as a JPEG, to one app or through the system's chooser.
 */
public class ShareUtils {
    private String path;
    private Activity activity;

    public ShareUtils(String path, Activity activity) {
        this.path = path;
        this.activity = activity;
    }

    public void shareFacebook() {
        shareToApp("com.facebook.katana", "Facebook");
    }

    public void shareIntagram() {
        shareToApp("com.instagram.android", "Instagram");
    }

    public void shareFacebookMessager() {
        shareToApp("com.facebook.orca", "Messenger");
    }

    public void shareWhatApps() {
        shareToApp("com.whatsapp", "WhatsApp");
    }

    public void shareALl() {
        activity.startActivity(Intent.createChooser(imageIntent(), "Share image"));
    }

    private void shareToApp(String packageName, String appName) {
        try {
            // Used only to check the package is installed. A missing package throws
            // NameNotFoundException, which shows a toast and returns before any activity is
            // started.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        // setPackage sends the intent straight to that app, with no chooser.
        activity.startActivity(imageIntent().setPackage(packageName));
    }

    private Intent imageIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }
}
