/*
 * Keeps all stored settings in one private SharedPreferences file named SaveShare, behind static
 * getter and setter pairs with one key per setting. A getter returns a fixed default while its key
 * has never been written. Each setter applies its single change with apply, which updates the
 * in-memory copy at once and writes to disk in the background, so a getter called right afterwards
 * already sees the new value.
 */
package com.teltaza.quicksharemessenger.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and state, kept in one SharedPreferences file.
 */
public class SaveShare {

    /**
     * Looked up on each call rather than cached. Any Context of the app reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SaveShare", Context.MODE_PRIVATE);
    }

    /** The self-timer: 0 (off), 4 (3 s) or 6 (5 s). */
    public static int getPTimeCame(Context context) {
        // The getter and setter of each setting share a key string, so renaming one side loses the
        // stored value.
        return prefs(context).getInt("timeCame", 0);
    }

    public static void addTimeCame(Context context, int time) {
        prefs(context).edit().putInt("timeCame", time).apply();
    }

    /** The last photo the camera saved, "" when none. */
    public static String getPath(Context context) {
        return prefs(context).getString("path", "");
    }

    public static void addPath(Context context, String path) {
        prefs(context).edit().putString("path", path).apply();
    }

    /** The slide viewer's page, kept while the editor is open. */
    public static int getPositionImageSelected(Context context) {
        return prefs(context).getInt("positionImageSelected", 0);
    }

    public static void savePositionImageSelected(Context context, int position) {
        prefs(context).edit().putInt("positionImageSelected", position).apply();
    }

    /**
     * Boolean settings read false until they are first set.
     */
    public static boolean getTouchCamera(Context context) {
        return prefs(context).getBoolean("touchCamera", false);
    }

    public static void addTouchCamera(Context context, boolean touch) {
        prefs(context).edit().putBoolean("touchCamera", touch).apply();
    }

    public static boolean getSound(Context context) {
        return prefs(context).getBoolean("sound", false);
    }

    public static void addSound(Context context, boolean sound) {
        prefs(context).edit().putBoolean("sound", sound).apply();
    }

    public static boolean getLocation(Context context) {
        return prefs(context).getBoolean("location", false);
    }

    public static void addLocation(Context context, boolean location) {
        prefs(context).edit().putBoolean("location", location).apply();
    }

    /** An index into Var.strPhotoSize. */
    public static int getPhotoSIze(Context context) {
        // The default 0 is the first entry of Var.strPhotoSize, Large.
        return prefs(context).getInt("photoSize", 0);
    }

    public static void addPhotoSIze(Context context, int size) {
        prefs(context).edit().putInt("photoSize", size).apply();
    }
}
