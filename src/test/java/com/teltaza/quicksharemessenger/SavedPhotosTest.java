/*
 * Exercises the saved-photo screens over real JPEGs in the app's Pictures subfolder. It covers the
 * grid of all photos and the slide viewer with its counter and its share, delete, wallpaper and
 * edit buttons, plus the folder scan that feeds both. photos() writes files and returns the scan's
 * list, whose indexes the tests use as viewer positions. viewer() opens the slider either from the
 * grid with a position extra, or bare, when it falls back to the stored position. Actions go
 * through click(), which confirms any dialog and drains the main looper before the test reads the
 * counter, files, preferences and next intent.
 */
package com.teltaza.quicksharemessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.models.ImageShow;
import com.teltaza.quicksharemessenger.ultils.SaveShare;
import com.teltaza.quicksharemessenger.ultils.Ultil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {
    /**
     * Application context for intents and preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The folder the app saves into and scans.
     */
    private File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraForFaceBook");
    }

    /** Writes small JPEGs with the given names; returns the viewer's order. */
    private List<ImageShow> photos(String... names) throws Exception {
        // mkdirs first so the writes succeed on a fresh test filesystem; an existing folder is
        // left as it is.
        dir().mkdirs();
        for (String n : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir(), n))) {
                // 8×8 bitmaps keep the files small; the wallpaper test checks this width.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return Ultil.loadfileSD();
    }

    private ScreenSlideImageActivity viewer(Integer gridPos) {
        Intent i = new Intent(ctx, ScreenSlideImageActivity.class);
        if (gridPos != null) {
            // Both extras together mark the grid as the origin. The cast picks the int overload of
            // putExtra, so the viewer can read it with getIntExtra.
            i.putExtra("fromShowAllImage", true).putExtra("positionAllImage", (int) gridPos);
        }
        return Robolectric.buildActivity(ScreenSlideImageActivity.class, i).setup().get();
    }

    private String counter(Activity a) {
        // Shown as position/total, e.g. 2/3 for the second of three.
        return ((TextView) a.findViewById(R.id.tv_number_image)).getText().toString();
    }

    /** Clicks the bar's button, then the dialog's OK when there is one. */
    private void click(Activity a, int id, boolean ok) {
        a.findViewById(id).performClick();
        if (ok) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Drains the main looper so work posted by the button or the dialog has run before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gridListsEveryPhotoAndTapOpensViewerThere() throws Exception {
        photos("a.jpg", "b.jpg", "c.jpg");
        ShowAllImageActivity a = Robolectric.buildActivity(ShowAllImageActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.lv_imageShow);
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping the third cell must start the viewer with the grid flag set and position 2.
        grid.performItemClick(null, 2, 2);
        Intent i = next(a);
        assertEquals(ScreenSlideImageActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("fromShowAllImage", false));
        assertEquals(2, i.getIntExtra("positionAllImage", -1));
    }

    @Test
    public void viewerOpensAtStoredOrGridPositionAndPagingMovesCounter() throws Exception {
        photos("a.jpg", "b.jpg", "c.jpg");
        // Opened bare, the viewer uses the stored index: index 2 of three photos shows 3/3.
        SaveShare.savePositionImageSelected(ctx, 2);
        assertEquals("3/3", counter(viewer(null)));
        // A position stored before photos were deleted opens the last one.
        SaveShare.savePositionImageSelected(ctx, 5);
        assertEquals("3/3", counter(viewer(null)));
        ScreenSlideImageActivity a = viewer(1);
        assertEquals("2/3", counter(a));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/3", counter(a));
    }

    @Test
    public void shareSendsPhotoThroughChooser() throws Exception {
        // The second photo in scan order, opened at the matching viewer position.
        String path = photos("a.jpg", "b.jpg").get(1).getPathImage();
        ScreenSlideImageActivity a = viewer(1);
        click(a, R.id.lnl_share, false);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries a file Uri of the shown photo as
        // its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesPhotoAndMovesStoredPath() throws Exception {
        List<ImageShow> l = photos("a.jpg", "b.jpg", "c.jpg", "d.jpg");
        // The first photo is stored as the last one saved, so deleting it must move the stored
        // path on to the next photo.
        SaveShare.addPath(ctx, l.get(0).getPathImage());
        ScreenSlideImageActivity a = viewer(0);
        click(a, R.id.lnl_delete, true);
        assertFalse(new File(l.get(0).getPathImage()).exists());
        // Four photos become three, and the viewer stays on the first slot, now showing what was
        // the second.
        assertEquals("1/3", counter(a));
        assertEquals(l.get(1).getPathImage(), SaveShare.getPath(ctx));
        // The photo now shown is the one the next delete removes.
        click(a, R.id.lnl_delete, true);
        assertFalse(new File(l.get(1).getPathImage()).exists());
        // Deleting the last of two leaves the other one shown.
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        click(a, R.id.lnl_delete, true);
        assertFalse(new File(l.get(3).getPathImage()).exists());
        // After two deletes, l.get(2) and l.get(3) remain. Page 1 is l.get(3), and removing it
        // leaves one photo shown as 1/1, which the final delete removes.
        assertEquals("1/1", counter(a));
        click(a, R.id.lnl_delete, true);
        assertFalse(new File(l.get(2).getPathImage()).exists());
    }

    @Test
    public void deletingLastPhotoSaysNoPictureAndGoesToCamera() throws Exception {
        String path = photos("a.jpg").get(0).getPathImage();
        SaveShare.addPath(ctx, path);
        ScreenSlideImageActivity a = viewer(0);
        // Removing the only photo must show a toast, clear the stored path to an empty string and
        // send the user back to the camera.
        click(a, R.id.lnl_delete, true);
        assertFalse(new File(path).exists());
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertEquals("", SaveShare.getPath(ctx));
        assertEquals(CamerafilterMain.class.getName(), next(a).getComponent().getClassName());
    }

    /** Robolectric's wallpaper shadow needs an SDK 36 class that the SDK 35 jar lacks. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * The bitmap last passed to setBitmap, read by the test after it confirms the dialog.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap b, Rect crop, boolean backup, int which) {
            set = b;
            // Returns a nonzero id, which the platform uses to signal success.
            return 1;
        }
    }

    @Test
    @Config(shadows = Wallpaper.class)
    public void wallpaperIsSetFromPhoto() throws Exception {
        photos("a.jpg");
        // Confirming the screen button must set the wallpaper from the shown 8×8 photo.
        click(viewer(0), R.id.lnl_screen, true);
        assertEquals(8, Wallpaper.set.getWidth());
    }

    @Test
    public void editOpensEditorOnPhotoAndKeepsPosition() throws Exception {
        String path = photos("a.jpg", "b.jpg").get(1).getPathImage();
        ScreenSlideImageActivity a = viewer(1);
        // Edit must start the editor with the extras it reads on its viewer route, keep position 1
        // stored, and close the viewer.
        click(a, R.id.lnl_edit, false);
        Intent i = next(a);
        assertEquals(ShowPhoto.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("fromCameraOS9", false));
        assertEquals(path, i.getStringExtra("pathImageEdit"));
        assertEquals(1, SaveShare.getPositionImageSelected(ctx));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesWhereViewerCameFrom() throws Exception {
        photos("a.jpg");
        ScreenSlideImageActivity a = viewer(null);
        // A bare viewer returns to the camera, while one opened from the grid returns to the grid.
        a.onBackPressed();
        assertEquals(CamerafilterMain.class.getName(), next(a).getComponent().getClassName());
        a = viewer(0);
        a.onBackPressed();
        assertEquals(ShowAllImageActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void loadfileSdTakesOnlyJpegFilesAndNullWithoutFolder() throws Exception {
        // Before the folder exists the scan gives null, and the grid must still open with zero
        // items.
        assertNull(Ultil.loadfileSD());
        GridView grid = Robolectric.buildActivity(ShowAllImageActivity.class).setup().get().findViewById(R.id.lv_imageShow);
        assertEquals(0, grid.getAdapter().getCount());
        photos("a.jpg", "B.JPG", "c.png");
        // A directory named like a JPEG, to check that only files are listed.
        new File(dir(), "d.jpg").mkdir();
        Set<String> names = new HashSet<>();
        for (ImageShow s : ShowAllImageActivity.loadfileSD()) {
            names.add(new File(s.getPathImage()).getName());
        }
        // Only .jpg names pass, in either letter case; the PNG and the directory are dropped.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "B.JPG")), names);
    }
}
