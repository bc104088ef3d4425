/*
 * Opens the photo editor on a generated JPEG through both entry routes and checks its panels and
 * buttons. Filter rows must set the matching GPUImage filter, background rows the frame drawable,
 * and font rows the caption typeface; save and back are checked too. open() builds the activity
 * from an intent carrying either the camera's or the viewer's extra names. Each test then clicks
 * rows or buttons and reads views, private GPUImage state or written files. The save test adds
 * TestShadows.GpuRender and instruments the GPUImage package so that shadow can apply to it.
 */
package com.teltaza.quicksharemessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.rose.hopeso.MainActivity;
import com.teltaza.quicksharemessenger.models.FilterObject;
import com.teltaza.quicksharemessenger.models.ShapeObject;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Application context, used for the cache folder and for creating filters to compare against.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the editor on a fresh 40x30 JPEG, by the camera's extras or the viewer's (os9). */
    private ShowPhoto open(boolean os9) throws Exception {
        File f = new File(ctx.getCacheDir(), "p.jpg");
        // A 40×30 image written with the desktop imaging library; its size is what the tests look
        // for later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        TestDevice.prepare();
        // The two routes use different extra names for both the flag and the path, and both must
        // reach the same picture.
        Intent i = new Intent(ctx, ShowPhoto.class)
                .putExtra(os9 ? "fromCameraOS9" : "fromCamera", true)
                .putExtra(os9 ? "pathImageEdit" : "image_path", f.getPath());
        return Robolectric.buildActivity(ShowPhoto.class, i).setup().get();
    }

    @Test
    public void showsPhotoFromCameraAndFromViewer() throws Exception {
        for (boolean os9 : new boolean[] {false, true}) {
            GPUImage g = ((GPUImageView) open(os9).findViewById(R.id.gpuimage_photo)).getGPUImage();
            // GPUImage keeps its loaded bitmap in a private field, read by reflection to check
            // that the full 40×30 picture arrived.
            Field f = GPUImage.class.getDeclaredField("mCurrentBitmap");
            f.setAccessible(true);
            Bitmap b = (Bitmap) f.get(g);
            assertEquals(40, b.getWidth());
            assertEquals(30, b.getHeight());
        }
    }

    @Test
    public void filterRowSetsItsFilter() throws Exception {
        ShowPhoto a = open(false);
        ListView lv = a.findViewById(R.id.lv_filter);
        GPUImageView v = a.findViewById(R.id.gpuimage_photo);
        assertTrue(lv.getCount() > 1);
        for (int i = 0; i < lv.getCount(); i++) {
            // Every row is clicked in turn. The view's filter class must equal what the row's
            // FilterType creates, and its simple name must contain the type's name; NORMAL is the
            // exception and maps to the base GPUImageFilter.
            lv.performItemClick(null, i, i);
            FilterType t = ((FilterObject) lv.getItemAtPosition(i)).getFilter();
            Class<?> c = v.getFilter().getClass();
            assertSame(GPUImageFilterTools.createFilterForType(a, t).getClass(), c);
            String n = c.getSimpleName().toUpperCase();
            assertTrue(n, t == FilterType.NORMAL ? n.equals("GPUIMAGEFILTER") : n.contains(t.name()));
        }
    }

    @Test
    public void recycledFilterRowTakesItsNewRowsFilter() throws Exception {
        ListView lv = open(false).findViewById(R.id.lv_filter);
        // Binds row 0, then rebinds that same view for position 1, as a scrolling list would. Its
        // preview must now show row 1's filter, not the one left from row 0.
        View row = lv.getAdapter().getView(0, null, lv);
        lv.getAdapter().getView(1, null, lv);
        lv.getAdapter().getView(1, row, lv);
        FilterType t = ((FilterObject) lv.getItemAtPosition(1)).getFilter();
        assertSame(GPUImageFilterTools.createFilterForType(ctx, t).getClass(),
                ((GPUImageView) row.findViewById(R.id.img_filter)).getFilter().getClass());
    }

    @Test
    public void backgroundRowFramesPhoto() throws Exception {
        ShowPhoto a = open(false);
        ListView lv = a.findViewById(R.id.lv_background);
        // Clicks rows from last to first; after each click, the frame's background must be created
        // from that row's shape drawable resource.
        for (int i = lv.getCount() - 1; i >= 0; i--) {
            lv.performItemClick(null, i, i);
            assertEquals(((ShapeObject) lv.getItemAtPosition(i)).getShapeDrawable(),
                    shadowOf(a.findViewById(R.id.frame_photo).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void fontRowSetsCaptionTypeface() throws Exception {
        ShowPhoto a = open(false);
        ListView lv = a.findViewById(R.id.lv_font);
        TextView caption = a.findViewById(R.id.edt_caption);
        Typeface before = caption.getTypeface();
        // Takes the last row's label as the adapter builds it. Clicking it must give the caption
        // that label's typeface, which differs from the caption's typeface before.
        TextView row = lv.getAdapter().getView(lv.getCount() - 1, null, lv).findViewById(R.id.tv_nameLeft);
        assertTrue(row.performClick());
        assertNotEquals(before, caption.getTypeface());
        assertEquals(row.getTypeface(), caption.getTypeface());
    }

    @Test
    @Config(shadows = {TestShadows.GpuRender.class}, instrumentedPackages = {"jp.co.cyberagent.android.gpuimage"})
    public void saveWritesFramedJpegAndShares() throws Exception {
        ShowPhoto a = open(false);
        // Frame padding, read before saving. The saved image is the photo plus this padding on
        // each side: with a pad of 10, the 40×30 photo saves as 60×50.
        int pad = a.findViewById(R.id.frame_photo).getPaddingLeft();
        assertTrue(a.findViewById(R.id.img_save_edit).performClick());
        // Runs the posted save work so the file and the next intent exist.
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraForFaceBook").listFiles();
        // Exactly one file lands in the app's folder, and its absolute path goes to the share
        // screen under the image extra.
        assertEquals(1, files.length);
        BufferedImage b = ImageIO.read(files[0]);
        assertEquals(40 + 2 * pad, b.getWidth());
        assertEquals(30 + 2 * pad, b.getHeight());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), next.getStringExtra("image"));
    }

    @Test
    public void backFinishes() throws Exception {
        ShowPhoto a = open(false);
        assertTrue(a.findViewById(R.id.img_back_edit).performClick());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sdkActivityViewsTakeClicks() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performClick returns true only when a click listener ran, so each id must find a view
        // that has one.
        assertTrue(m.findViewById(R.integer.abc_max_action_buttons).performClick());
        assertTrue(m.findViewById(R.integer.snackbar_text_max_lines).performClick());
    }
}
