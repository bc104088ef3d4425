/*
 * Shows the images loaded from storage as swipeable pages and lets the user share, edit, delete or
 * set as wallpaper the one on screen. onCreate fills the static listImage and picks the start page
 * from the saved position or the intent. getUI then binds the controls and reads the current
 * entry. The page listener, getUI and deleteImage keep positionImageSelected, imageShowing and the
 * "n/total" counter in step with each other. editImage stores the position in SaveShare so the
 * next onCreate can reopen the same page, and isFromCamera decides which screen back leads to.
 */
package com.teltaza.quicksharemessenger;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaza.quicksharemessenger.adapter.FragmentSlideImageAdapter;
import com.teltaza.quicksharemessenger.models.ImageShow;
import com.teltaza.quicksharemessenger.ultils.SaveShare;
import com.teltaza.quicksharemessenger.ultils.Ultil;
import com.teltaza.quicksharemessenger.view.DepthPageTransformer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ScreenSlideImageActivity extends FragmentActivity implements View.OnClickListener {
    private static final int NUM_PAGES = 5;
    /**
     * Shared by every instance and replaced on each onCreate; deleteImage removes entries from it
     * in place, so its size is what the counter and the position clamps read.
     */
    public static List<ImageShow> listImage = null;
    /**
     * The entry on the current page; share, edit, delete and wallpaper all act on it, so it has to
     * be reassigned whenever the position changes.
     */
    private ImageShow imageShowing;
    private Intent intent;
    /**
     * True unless the intent says it came from the all-images screen; onBackPressed uses it to
     * choose where back leads.
     */
    private boolean isFromCamera;
    private LinearLayout lnl_delete;
    private LinearLayout lnl_edit;
    private LinearLayout lnl_share;
    private LinearLayout lnl_wallpapger;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private TextView tv_delete;
    private TextView tv_edit;
    private TextView tv_number_image;
    private TextView tv_share;
    private TextView tv_wallpager;
    private Typeface typeFont;
    /**
     * Zero-based index of the page on screen; the counter shows it plus one.
     */
    private int positionImageSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        listImage = Ultil.loadfileSD();
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new FragmentSlideImageAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        intent = getIntent();
        isFromCamera = true;
        // The position saved by editImage is the default, kept within the list, which may have
        // shrunk since. An intent from the all-images screen overrides it and clears
        // isFromCamera, which changes where back navigation goes.
        positionImageSelected = Math.min(SaveShare.getPositionImageSelected(this), listImage.size() - 1);
        if (intent.getBooleanExtra("fromShowAllImage", false)) {
            isFromCamera = false;
            positionImageSelected = intent.getIntExtra("positionAllImage", 0);
        }
        // Set before the listener is attached, so this first jump does not reach onPageSelected;
        // getUI sets imageShowing and the counter for it instead.
        mPager.setCurrentItem(positionImageSelected);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to position 2 of a five-image list shows "3/5".
                positionImageSelected = position;
                imageShowing = listImage.get(positionImageSelected);
                tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());
            }
        });
        mPager.setPageTransformer(true, new DepthPageTransformer());
        // Runs after the position is settled, because it reads listImage at that index.
        getUI();
    }

    private void getUI() {
        lnl_delete = (LinearLayout) findViewById(R.id.lnl_delete);
        lnl_edit = (LinearLayout) findViewById(R.id.lnl_edit);
        lnl_wallpapger = (LinearLayout) findViewById(R.id.lnl_screen);
        lnl_share = (LinearLayout) findViewById(R.id.lnl_share);
        tv_number_image = (TextView) findViewById(R.id.tv_number_image);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_wallpager = (TextView) findViewById(R.id.tv_wallpager);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        lnl_delete.setOnClickListener(this);
        lnl_edit.setOnClickListener(this);
        lnl_share.setOnClickListener(this);
        lnl_wallpapger.setOnClickListener(this);
        // The font is loaded once from assets and applied to the counter and the four action
        // labels.
        typeFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        imageShowing = listImage.get(positionImageSelected);
        tv_number_image.setTypeface(typeFont);
        tv_share.setTypeface(typeFont);
        tv_edit.setTypeface(typeFont);
        tv_wallpager.setTypeface(typeFont);
        tv_delete.setTypeface(typeFont);
        tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());
    }

    @Override
    public void onClick(View v) {
        // Only the four row layouts trigger an action; the edit and delete labels fall into the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.lnl_share:
                Ultil.shareImageFunction(imageShowing.getPathImage(), this);
                return;
            case R.id.lnl_edit:
                editImage();
                return;
            case R.id.tv_edit:
            case R.id.tv_delete:
            default:
                return;
            case R.id.lnl_delete:
                deleteImage();
                return;
            case R.id.lnl_screen:
                setWallPager();
                return;
        }
    }

    private void setWallPager() {
        new AlertDialog.Builder(this).setTitle("Camera For Facebook").setMessage(getResources().getString(R.string.setWallpager)).setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Decodes the full image file at the current path and hands the bitmap to the
                // system wallpaper service; an IOException from it shows the failure toast
                // instead.
                Bitmap myBitmap = BitmapFactory.decodeFile(imageShowing.getPathImage());
                WallpaperManager wallManager = WallpaperManager.getInstance(ScreenSlideImageActivity.this);
                try {
                    wallManager.setBitmap(myBitmap);
                    Toast.makeText(ScreenSlideImageActivity.this, "Wallpaper Set Successfully!!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ScreenSlideImageActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void deleteImage() {
        new AlertDialog.Builder(this).setTitle("Camera For FaceBook").setMessage(getResources().getString(R.string.note_delete)).setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file_delete = new File(imageShowing.getPathImage());
                try {
                    // A failed delete returns here, leaving the list, the pager and the saved path
                    // unchanged.
                    if (!file_delete.delete()) {
                        Toast.makeText(ScreenSlideImageActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ScreenSlideImageActivity.this, "Delete completed", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry is removed from the list once its file is gone.
                listImage.remove(imageShowing);
                Log.d("checkPage", "size: " + listImage.size());
                // With no images left there is nothing to page through, so the screen hands over
                // to CamerafilterMain and resets the saved path.
                if (listImage.size() == 0) {
                    Toast.makeText(ScreenSlideImageActivity.this, "No picture", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ScreenSlideImageActivity.this, CamerafilterMain.class));
                    finish();
                    SaveShare.addPath(ScreenSlideImageActivity.this, "");
                    return;
                }
                // If the deleted image was the one stored in SaveShare (compared ignoring case),
                // the stored path moves to the first remaining image.
                if (imageShowing.getPathImage().equalsIgnoreCase(SaveShare.getPath(ScreenSlideImageActivity.this))) {
                    SaveShare.addPath(ScreenSlideImageActivity.this, listImage.get(0).getPathImage());
                }
                // Deleting the last page moves back one, to the new last image.
                positionImageSelected = Math.min(positionImageSelected, listImage.size() - 1);
                // Example: deleting position 4 of five leaves four images, the position becomes
                // min(4, 3) = 3 and the counter reads "4/4".
                tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());
                // A new adapter is set so the pager rebuilds its pages from the shortened list;
                // the current page and imageShowing are then restored from the clamped position.
                mPagerAdapter = new FragmentSlideImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mPagerAdapter);
                mPager.setCurrentItem(positionImageSelected);
                imageShowing = listImage.get(positionImageSelected);
            }
        }).setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Opens ShowPhoto on the current image and closes this screen, storing the position first so
     * that the next onCreate reopens the same page.
     */
    private void editImage() {
        Intent intent = new Intent(this, ShowPhoto.class);
        intent.putExtra("fromCameraOS9", true);
        intent.putExtra("pathImageEdit", imageShowing.getPathImage());
        SaveShare.savePositionImageSelected(this, positionImageSelected);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isFromCamera) {
            startActivity(new Intent(this, CamerafilterMain.class));
            finish();
            return;
        }
        startActivity(new Intent(this, ShowAllImageActivity.class));
        finish();
    }
}
