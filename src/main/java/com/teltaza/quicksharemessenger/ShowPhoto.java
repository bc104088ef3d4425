/*
 * Lets the user restyle a saved photo and save the result as a new JPEG. onCreate decodes the
 * photo once into photo, which both the live GPUImageView preview and the save use. Each of the
 * three lists then changes shared state: the filter list sets the view's filter, the background
 * list sets backgroundShape and the frame, and font taps arrive through itemFontClickListenner to
 * restyle the caption. savePhoto reads all of this back when Save is tapped, so the saved image
 * follows the last choice made in each list.
 */
package com.teltaza.quicksharemessenger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaza.quicksharemessenger.adapter.ListBackgroundAdapter;
import com.teltaza.quicksharemessenger.adapter.ListFilterAdapter;
import com.teltaza.quicksharemessenger.adapter.ListFontTextAdapter;
import com.teltaza.quicksharemessenger.callbacks.ItemFontCallback;
import com.teltaza.quicksharemessenger.models.FilterObject;
import com.teltaza.quicksharemessenger.models.ShapeObject;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools;
import com.teltaza.quicksharemessenger.ultils.Ultil;
import com.teltaza.quicksharemessenger.ultils.UltilData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The photo editor: a filter, a background framing the photo and a caption in a chosen font.
 * Save writes the result under Pictures/CameraForFaceBook and opens ShareImageActivity on it.
 */
public class ShowPhoto extends FragmentActivity implements ItemFontCallback, View.OnClickListener {
    private String imagePath;
    private Bitmap photo;
    private GPUImageView gpuImageView;
    private View framePhoto;
    private TextView edtCaption;
    /**
     * The background drawn behind the photo on save. It starts as shape_white, the first entry of
     * UltilData's shape list, and each tap in the background list replaces it.
     */
    private int backgroundShape = R.drawable.shape_white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // The same two extra pairs as ShareActivity: from the camera's share screen or from the
        // viewer's edit.
        Intent intent = getIntent();
        // fromCamera is checked first, so when both flags are set the image_path extra wins.
        if (intent.getBooleanExtra("fromCamera", false)) {
            imagePath = intent.getStringExtra("image_path");
        } else if (intent.getBooleanExtra("fromCameraOS9", false)) {
            imagePath = intent.getStringExtra("pathImageEdit");
        }
        // Decoded near screen width. A 4000 px wide photo on a 1080 px screen is sampled at 2,
        // because 4000/2 = 2000 reaches 1080 and 4000/4 = 1000 does not, which gives 2000 px. Save
        // works on this bitmap, so the saved file has this width plus the border.
        photo = Ultil.decodeSampledBitmap(imagePath, getResources().getDisplayMetrics().widthPixels);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage_photo);
        gpuImageView.setImage(photo);
        framePhoto = findViewById(R.id.frame_photo);
        edtCaption = (TextView) findViewById(R.id.edt_caption);
        findViewById(R.id.img_back_edit).setOnClickListener(this);
        findViewById(R.id.img_save_edit).setOnClickListener(this);

        // The same shape list goes to both the filter adapter and the background adapter.
        List<ShapeObject> shapes = UltilData.prepareShape();
        ListView lvFilter = (ListView) findViewById(R.id.lv_filter);
        lvFilter.setAdapter(new ListFilterAdapter(UltilData.prepareFilterEdit(), this, photo, shapes));
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterObject filterObject = (FilterObject) parent.getItemAtPosition(position);
                // Each tap builds a new filter from the row's type and replaces the view's current
                // one, so filters never stack.
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ShowPhoto.this, filterObject.getFilter());
                gpuImageView.setFilter(filter);
                // Rows above 100 keep the filter's built-in starting value. prepareFilterEdit
                // gives every row 50, so contrast, created at 1.5, is moved to 2 × 50/100 = 1.0.
                if (filterObject.getValues() <= 100) {
                    new GPUImageFilterTools.FilterAdjuster(filter).adjust(filterObject.getValues());
                }
            }
        });
        ListView lvBackground = (ListView) findViewById(R.id.lv_background);
        lvBackground.setAdapter(new ListBackgroundAdapter(shapes, this));
        lvBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in the field as well as set on the frame, because savePhoto redraws the
                // background from this id.
                backgroundShape = ((ShapeObject) parent.getItemAtPosition(position)).getShapeDrawable();
                framePhoto.setBackgroundResource(backgroundShape);
            }
        });
        ListView lvFont = (ListView) findViewById(R.id.lv_font);
        lvFont.setAdapter(new ListFontTextAdapter(UltilData.prepareFont(this), this, this));
    }

    @Override
    public void itemFontClickListenner(String nameFont) {
        // nameFont is a file name listed from assets/fonts, so the folder prefix is added back
        // here. savePhoto paints the caption with the typeface set here.
        edtCaption.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + nameFont));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_edit:
                finish();
                break;
            case R.id.img_save_edit:
                savePhoto();
                break;
        }
    }

    /**
     * Draws the filtered photo on the background, inset by the frame's padding, with the caption
     * near its bottom edge, and writes it as a JPEG.
     */
    private void savePhoto() {
        // Runs photo through the filter currently set on the view to get the bitmap that is saved.
        Bitmap filtered = gpuImageView.getGPUImage().getBitmapWithFilterApplied(photo);
        // Only the left padding is read, and it is used on all four sides.
        int border = framePhoto.getPaddingLeft();
        // The photo plus the border on each side: a 2000 × 1500 bitmap with 20 px padding gives a
        // 2040 × 1540 canvas.
        Bitmap result = Bitmap.createBitmap(filtered.getWidth() + 2 * border, filtered.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The background is stretched over the whole canvas first, so the photo drawn next covers
        // everything except the border strip.
        Drawable background = getResources().getDrawable(backgroundShape);
        background.setBounds(0, 0, result.getWidth(), result.getHeight());
        background.draw(canvas);
        canvas.drawBitmap(filtered, border, border, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(edtCaption.getTypeface());
        paint.setTextSize(edtCaption.getTextSize());
        paint.setColor(edtCaption.getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred horizontally, with the baseline one text size above the bottom border. On a 1540
        // px high canvas with border 20 and 48 px text, the baseline sits at y = 1472.
        canvas.drawText(edtCaption.getText().toString(), result.getWidth() / 2f, result.getHeight() - border - paint.getTextSize(), paint);

        // mkdirs does nothing if the folder exists. If it can't be made, opening the file below
        // throws and the save ends with the toast.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraForFaceBook");
        folder.mkdirs();
        // The millisecond timestamp gives saves made in different milliseconds different names.
        File file = new File(folder, "camera_facebook_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            // On failure the method returns before ShareImageActivity is started.
            Toast.makeText(this, "Saving failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareImageActivity.class);
        intent.putExtra("image", file.getAbsolutePath());
        startActivity(intent);
    }
}
