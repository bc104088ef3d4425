/*
 * Drives the camera activity through Robolectric and checks what a user sees and what lands on
 * storage: the filter chosen at start, the flash and timer buttons, the countdown, capture, camera
 * switch, gallery and exit. Each test starts the activity with start() or an ActivityController
 * and clicks views found by id. It then advances the paused main looper with idle() so posted and
 * delayed work runs, and checks view state, started intents, stored preferences and written files.
 * The DeviceCamera shadow's two static fields are shared with the activity under test: a test sets
 * jpeg before pressing the shutter and reads shots afterwards. photo() writes JPEGs whose red
 * quarter shows, after decoding, which way the app turned them.
 */
package com.teltaza.quicksharemessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools;
import com.teltaza.quicksharemessenger.ultils.SaveShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The camera screen, started as the launcher does, on a device given by TestDevice. The camera
 * shadow below does what a device's camera does: focus calls back, a shot hands over a real JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraScreenTest.DeviceCamera.class, TestShadows.GpuRender.class, TestShadows.MediaScanner.class},
        instrumentedPackages = {"jp.co.cyberagent.android.gpuimage"})
public class CameraScreenTest {
    // The application context, used for preferences, strings and the cache folder.
    private final Context context = RuntimeEnvironment.getApplication();
    // Public Pictures folder; the app's saved photos are expected in its CameraForFaceBook
    // subfolder.
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    // Set by start() or by a test's own controller; view() looks ids up in it.
    private CamerafilterMain activity;

    // Replaces the platform Camera for the whole class: focus succeeds at once, and a shot hands
    // the static jpeg to the JPEG callback.
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Bytes delivered as the taken picture; when null a shot is still counted, but no callback
         * fires, so nothing is saved.
         */
        static byte[] jpeg;
        /**
         * Number of takePicture calls, which is how the timer and switch tests tell whether the
         * shutter fired.
         */
        static int shots;
        /**
         * The Camera this shadow stands behind, passed back to the callbacks as a real device
         * would pass it.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Reports success synchronously, so code that shoots after focus carries on within the
            // same click.
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Counted before the null check, so a test with no picture set still sees the shot.
            shots++;
            if (jpeg != null) {
                jpegCallback.onPictureTaken(jpeg, camera);
            }
        }
    }

    @Before
    public void setUp() {
        TestDevice.prepare();
        // The shadow's statics are reset here so each test starts with no picture and a zero
        // count, whatever ran before.
        DeviceCamera.jpeg = null;
        DeviceCamera.shots = 0;
        // AsyncTasks run at once, as a device's spare core would.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric drops each test's queued animation frames; nineoldandroids must forget
        // the animations that were waiting on them.
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void tearDown() {
        // Restores the default executor replaced in setUp.
        ShadowPausedAsyncTask.reset();
    }

    private CamerafilterMain start() {
        // setup() takes the activity through create, start and resume, so the camera is open and
        // the views are laid out before the test clicks.
        activity = Robolectric.buildActivity(CamerafilterMain.class).setup().get();
        return activity;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    // The resource id the view's drawable was loaded from, so icons are compared by id rather than
    // by pixels.
    private static int drawableId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running every task posted or due within that
        // span, such as countdown ticks and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JPEG of w x h, its top-left quarter red, the rest blue, with the given EXIF orientation. */
    private static File photo(File file, int w, int h, int exifOrientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Writes w/2 × h/2 red pixels with stride w/2 starting at (0, 0), filling the top-left
        // quarter; for 1600×1200 that is an 800×600 block.
        bitmap.setPixels(redPixels(w / 2 * (h / 2)), 0, w / 2, 0, 0, w / 2, h / 2);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 keeps the colours close enough for red() to tell the quarters apart.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is added after compression, so the pixels stay unrotated and only
        // the tag says how to turn them.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    private static int[] redPixels(int n) {
        int[] pixels = new int[n];
        Arrays.fill(pixels, Color.RED);
        return pixels;
    }

    private static boolean red(Bitmap b, int x, int y) {
        // Loose thresholds allow for JPEG colour shift: pure red passes both tests, while blue
        // fails both.
        return Color.red(b.getPixel(x, y)) > 200 && Color.blue(b.getPixel(x, y)) < 60;
    }

    @Test
    public void startShowsRandomFilterStoredTimerAndLastPhoto() throws Exception {
        // A stored timer value of 4 must come back as the 3-second icon.
        SaveShare.addTimeCame(context, 4);
        // An 800×600 landscape JPEG tagged as turned 90 degrees. The thumbnail is expected
        // upright, so taller than wide, and narrower than 600, so scaled down.
        File last = photo(new File(pictures, "CameraForFaceBook/last.jpg"), 800, 600, ExifInterface.ORIENTATION_ROTATE_90);
        SaveShare.addPath(context, last.getPath());
        start();
        idle(100);
        // The filter chosen at start must be the very instance handed to the GPUImage renderer,
        // not just the same type.
        GPUImageFilter filter = ReflectionHelpers.getField(activity, "mFilter");
        assertSame(filter, ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gpuImage"), "mFilter"));
        assertEquals(R.drawable.carema_index_btn_time_3s_normal, drawableId(view(R.id.imgTimeCam)));
        Bitmap thumb = ((BitmapDrawable) ((ImageView) view(R.id.imgGallery)).getDrawable()).getBitmap();
        assertTrue(thumb.getHeight() > thumb.getWidth() && thumb.getWidth() < 600);
    }

    @Test
    public void filterGridAppliesTappedFilterAndBackClosesIt() {
        start();
        GPUImageFilter first = ReflectionHelpers.getField(activity, "mFilter");
        view(R.id.imgFilter).performClick();
        assertEquals(View.VISIBLE, view(R.id.llGrid).getVisibility());
        assertEquals(View.GONE, view(R.id.camera_preview_view).getVisibility());
        GridView grid = view(R.id.grFilter);
        // The row index depends on the start filter's class; the activity's filter must then match
        // the type at that index of FilterType.values().
        int pick = first.getClass() == GPUImageFilter.class ? 1 : 0;
        // Position and id are both set to pick, as an adapter click passes them.
        grid.performItemClick(null, pick, pick);
        GPUImageFilter picked = ReflectionHelpers.getField(activity, "mFilter");
        assertEquals(GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.FilterType.values()[pick]).getClass(), picked.getClass());
        assertEquals(View.GONE, view(R.id.llGrid).getVisibility());

        // Reopens the grid and lets its animation finish before Back. Back must then close the
        // grid and bring the preview back rather than ask to exit.
        view(R.id.imgFilter).performClick();
        idle(1000);
        activity.onBackPressed();
        idle(2000);
        assertEquals(View.GONE, view(R.id.llGrid).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.camera_preview_view).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void flashTogglesOnlyWhereTheDeviceHasOne() {
        start();
        view(R.id.lnl_Flash).performClick();
        // The package manager reports no flash at first, so the tap only shows a toast.
        assertEquals(context.getString(R.string.not_flash_suport), ShadowToast.getTextOfLatestToast());
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        view(R.id.lnl_Flash).performClick();
        // With the feature reported, taps alternate the icon between on and off.
        assertEquals(R.drawable.carema_index_btn_flashlight_on_normal, drawableId(view(R.id.imgFlash)));
        view(R.id.lnl_Flash).performClick();
        assertEquals(R.drawable.carema_index_btn_flashlight_off_normal, drawableId(view(R.id.imgFlash)));
    }

    @Test
    public void timerCyclesAndCountdownShootsOnLastTick() {
        start();
        // Three taps store 4, 6 and then 0, each with the icon at the same index.
        int[] stored = {4, 6, 0};
        int[] icons = {R.drawable.carema_index_btn_time_3s_normal, R.drawable.carema_index_btn_time_5s_normal,
                R.drawable.carema_index_btn_time_none_normal};
        for (int i = 0; i < 3; i++) {
            view(R.id.imgTimeCam).performClick();
            assertEquals(stored[i], SaveShare.getPTimeCame(context));
            assertEquals(icons[i], drawableId(view(R.id.imgTimeCam)));
        }
        // A stored value of 4 gives this countdown: at 1.5 s the icon reads 2 and nothing has
        // fired; by 2.5 s the shutter has fired once and the icon reads 1.
        SaveShare.addTimeCame(context, 4);
        view(R.id.img_Camera).performClick();
        idle(1500);
        assertEquals(0, DeviceCamera.shots);
        assertEquals(R.drawable.carema_index_icon_time_2, drawableId(view(R.id.imgTime)));
        idle(1000);
        assertEquals(1, DeviceCamera.shots);
        assertEquals(R.drawable.carema_index_icon_time_1, drawableId(view(R.id.imgTime)));
    }

    @Test
    public void countdownLeftMidwayRestartsOnReturn() {
        SaveShare.addTimeCame(context, 4);
        ActivityController<CamerafilterMain> controller = Robolectric.buildActivity(CamerafilterMain.class).setup();
        activity = controller.get();
        view(R.id.img_Camera).performClick();
        // Pausing mid-countdown must stop it, so five seconds pass with no shot. Resuming starts
        // it over, and within five more seconds exactly one shot is taken.
        controller.pause();
        idle(5000);
        assertEquals(0, DeviceCamera.shots);
        controller.resume();
        idle(5000);
        assertEquals(1, DeviceCamera.shots);
    }

    @Test
    public void captureSavesUprightDownsampledPhotoAndOpensShare() throws Exception {
        // A 1600×1200 landscape shot tagged as turned 90 degrees, delivered by the shadow when the
        // shutter fires.
        DeviceCamera.jpeg = Files.readAllBytes(photo(new File(context.getCacheDir(), "shot.jpg"), 1600, 1200, ExifInterface.ORIENTATION_ROTATE_90).toPath());
        start();
        view(R.id.img_Camera).performClick();
        // Shooting, saving and starting the share screen all fit in this short idle, because
        // AsyncTasks run inline.
        idle(100);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("fromCamera", false));
        String saved = share.getStringExtra("image_path");
        // The saved path is also stored as the last photo, which the gallery thumbnail reads at
        // start.
        assertEquals(saved, SaveShare.getPath(context));
        assertTrue(saved.startsWith(new File(pictures, "CameraForFaceBook").getPath()));
        Bitmap bitmap = BitmapFactory.decodeFile(saved);
        // The photo is halved to 800×600 and turned upright to 600×800. The red top-left quarter
        // of the landscape image ends up top-right, so (550, 50) is red.
        assertEquals(600, bitmap.getWidth());
        assertEquals(800, bitmap.getHeight());
        assertTrue(red(bitmap, 550, 50));
        // The other Pictures subfolder must exist and stay empty; list() on a missing folder gives
        // null and fails the test.
        assertEquals(0, new File(pictures, "FozoImage").list().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchCycles() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera as id 1 beside the default id 0.
        ShadowCamera.addCameraInfo(1, front);
        ActivityController<CamerafilterMain> controller = Robolectric.buildActivity(CamerafilterMain.class).setup();
        controller.get().findViewById(R.id.lnl_ChangeCam).performClick();
        // One tap opens camera 1, and the switch must not take a picture, which is checked after
        // the delayed work runs. A second tap goes back to camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        idle(200);
        assertEquals(0, DeviceCamera.shots);
        controller.get().findViewById(R.id.lnl_ChangeCam).performClick();
        idle(100);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void galleryButtonNeedsAPhoto() throws Exception {
        start();
        // With no saved photo the button only shows a toast. Once a JPEG exists in the app's
        // folder, it opens the slide viewer.
        view(R.id.imgGallery).performClick();
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        photo(new File(pictures, "CameraForFaceBook/a.jpg"), 40, 30, ExifInterface.ORIENTATION_NORMAL);
        view(R.id.imgGallery).performClick();
        assertEquals(ScreenSlideImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitAndReleasesCamera() {
        start();
        // The camera is read before Back, while the loader still holds it, so its release can be
        // checked afterwards.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCameraloader"), "mCameraInstance");
        activity.onBackPressed();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Are you sure you want to exit?", dialog.getMessage());
        // Confirming the exit dialog must finish the activity and release the camera it held.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void bestPreviewSizeIsLargestFourThirdsElseLast() {
        start();
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCameraloader"), "mCameraInstance");
        // 640×480 and 1024×768 are both 4:3, and the larger 1024 wins even though 1280×720 is
        // wider. With no 4:3 size, the last entry, 1920×1080, is returned.
        assertEquals(1024, bestSize(camera.new Size(640, 480), camera.new Size(1280, 720), camera.new Size(1024, 768)).width);
        assertEquals(1920, bestSize(camera.new Size(1280, 720), camera.new Size(1920, 1080)).width);
    }

    private Camera.Size bestSize(Camera.Size... sizes) {
        // Calls the private method by reflection with the given sizes and a second int argument of
        // 640.
        return ReflectionHelpers.callInstanceMethod(activity, "determineBestSize",
                ReflectionHelpers.ClassParameter.from(java.util.List.class, Arrays.asList(sizes)),
                ReflectionHelpers.ClassParameter.from(int.class, 640));
    }

    @Test
    public void orientationFallsInQuarterTurns() throws Exception {
        // Builds the inner listener class by its binary name, since the test cannot reach it
        // directly.
        Object listener = ReflectionHelpers.callConstructor(Class.forName(CamerafilterMain.class.getName() + "$CameraOrientationListener"),
                ReflectionHelpers.ClassParameter.from(Context.class, context));
        // Pairs of raw degrees and expected result, each rounded to a quarter turn: 45 goes down
        // to 0, 46 goes up to 90, and 316 wraps to 0.
        int[][] cases = {{0, 0}, {45, 0}, {46, 90}, {135, 90}, {136, 180}, {225, 180}, {226, 270}, {315, 270}, {316, 0}};
        for (int[] c : cases) {
            assertEquals(c[1], (int) ReflectionHelpers.callInstanceMethod(listener, "normalize", ReflectionHelpers.ClassParameter.from(int.class, c[0])));
        }
    }

    @Test
    public void resizeTurnsPhotoUprightFromItsExifTag() throws Exception {
        start();
        // {EXIF orientation, width, height, x and y of the red quarter's corner afterwards}
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_270, 600, 800, 50, 750},
                {ExifInterface.ORIENTATION_ROTATE_180, 800, 600, 750, 550},
                {ExifInterface.ORIENTATION_NORMAL, 800, 600, 50, 50}};
        // Each case writes the 1600×1200 landscape photo anew to the same file, so no rotation
        // carries over from the case before.
        for (int[] c : cases) {
            File file = photo(new File(context.getCacheDir(), "p.jpg"), 1600, 1200, c[0]);
            // Rewrites the file in place, halved and upright. 270 degrees gives 600×800 with the
            // red quarter bottom-left, 180 puts it bottom-right, and normal leaves it top-left at
            // 800×600.
            activity.resizeQualityImg(file);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            assertEquals(c[1], bitmap.getWidth());
            assertEquals(c[2], bitmap.getHeight());
            assertTrue(red(bitmap, c[3], c[4]));
        }
    }
}
