/*
 * Robolectric tests for ShareActivity and ShareImageActivity. Before each launch, open writes an
 * 8x8 JPEG to the one cache path, and the intent extras point the activity at that file. Each test
 * then clicks views and checks the layout or the intents the activity starts. Share buttons are
 * tried twice: first with the target package absent, expecting a toast and no launch, then after
 * install, expecting an ACTION_SEND JPEG intent aimed at that package.
 */
package com.teltaza.quicksharemessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The same path is written as the image and passed as the extra, so assertSend can compare
     * EXTRA_STREAM with Uri.fromFile of that file.
     */
    private final String path = new File(ctx.getCacheDir(), "p.jpg").getPath();

    private <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        // The file is written before setup runs the activity's create, start and resume steps, so
        // the activity finds the image when it starts.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
        return Robolectric.buildActivity(c, i.setClass(ctx, c)).setup().get();
    }

    private Intent camera() {
        return new Intent().putExtra("fromCamera", true).putExtra("image_path", path);
    }

    private void install(String pkg) {
        // Only packageName is set; the shadow package manager then lists that name as installed
        // for later lookups.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(p);
    }

    private void assertSend(Intent i, String pkg) {
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("image/jpeg", i.getType());
        assertEquals(Uri.fromFile(new File(path)), i.getParcelableExtra(Intent.EXTRA_STREAM));
        // A null pkg is used for the chooser's inner intent, which names no package.
        assertEquals(pkg, i.getPackage());
    }

    private static void assertStarts(Intent i, Class<?> c) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void showsPhotoFromCaptureAndEditIntents() throws Exception {
        Intent edit = new Intent().putExtra("fromCameraOS9", true).putExtra("pathImageEdit", path);
        for (Intent i : new Intent[] {camera(), edit}) {
            ImageView v = open(ShareActivity.class, i).findViewById(R.id.ImageMain);
            // Width 8 matches the 8x8 image written in open, so both intent forms load the same
            // file.
            assertEquals(8, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void shareButtonsSendToInstalledAppElseToast() throws Exception {
        Activity a = open(ShareActivity.class, camera());
        int[] ids = {R.id.shareFacebookApp, R.id.shareInstagram, R.id.shareFacebookMessager, R.id.shareWhatApp};
        String[] pkgs = {"com.facebook.katana", "com.instagram.android", "com.facebook.orca", "com.whatsapp"};
        for (int k = 0; k < ids.length; k++) {
            a.findViewById(ids[k]).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            // The shadow's toast count grows across the loop, so after the button at index k it
            // must be k+1; for example, the third button (k=2) expects 3.
            assertEquals(k + 1, ShadowToast.shownToastCount());
            install(pkgs[k]);
            a.findViewById(ids[k]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // launch from the latest click.
            assertSend(shadowOf(a).getNextStartedActivity(), pkgs[k]);
        }
        a.findViewById(R.id.OtherShare).performClick();
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertSend(c.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    @Test
    public void filterOpensShowPhotoAndBackGoesToCamera() throws Exception {
        Activity a = open(ShareActivity.class, camera());
        a.findViewById(R.id.imgeFilter).performClick();
        Intent f = shadowOf(a).getNextStartedActivity();
        assertStarts(f, ShowPhoto.class);
        assertTrue(f.getBooleanExtra("fromCamera", false));
        assertEquals(path, f.getStringExtra("image_path"));
        a.findViewById(R.id.img_back_share_first).performClick();
        assertStarts(shadowOf(a).getNextStartedActivity(), CamerafilterMain.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareImageShowsSquareSharesAndGoesBack() throws Exception {
        Activity a = open(ShareImageActivity.class, new Intent().putExtra("image", path));
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) a.findViewById(R.id.img_show).getLayoutParams();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // The image view is square, with its side equal to the screen width, and sits below
        // rlt_tab.
        assertEquals(w, p.width);
        assertEquals(w, p.height);
        assertEquals(R.id.rlt_tab, p.getRules()[RelativeLayout.BELOW]);
        install("com.whatsapp");
        a.findViewById(R.id.shareWhatAppSub).performClick();
        assertSend(shadowOf(a).getNextStartedActivity(), "com.whatsapp");
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }
}
