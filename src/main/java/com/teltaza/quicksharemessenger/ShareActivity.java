package com.teltaza.quicksharemessenger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltaza.quicksharemessenger.ultils.ShareUtils;

import java.io.File;

/**
 * Shows one image file and shares it through ShareUtils. The path comes from the launching intent.
 */
public class ShareActivity extends FragmentActivity {
    private ImageView ImageMain;
    private ImageView OtherShare;
    private RelativeLayout btnControl;
    private RelativeLayout headerShare;
    private LinearLayout imagFake;
    private File imageFileToShare;
    private String imagePath;
    private ImageView imgBackShareFirst;
    private ImageView imgFilter;
    private Intent intent;
    private boolean isGallery;
    private ImageView shareFacebookApp;
    private ImageView shareFacebookMessager;
    private ImageView shareInstagram;
    private LinearLayout shareSmallControll;
    private ShareUtils shareUtils;
    private ImageView shareWhatApp;
    private Intent targetedShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViews();
        getDataFromActivityCamera();
    }

    public void getDataFromActivityCamera() {
        this.intent = getIntent();
        // fromCamera reads image_path and fromCameraOS9 reads pathImageEdit. If neither flag is
        // set, imagePath stays null and new File(null) throws NullPointerException.
        if (this.intent.getBooleanExtra("fromCamera", false)) {
            this.isGallery = false;
            this.imagePath = this.intent.getStringExtra("image_path");
        } else if (this.intent.getBooleanExtra("fromCameraOS9", false)) {
            this.isGallery = false;
            this.imagePath = this.intent.getStringExtra("pathImageEdit");
        }
        this.imageFileToShare = new File(this.imagePath);
        // decodeFile returns null for an unreadable file, and the ImageView then shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        this.ImageMain.setImageBitmap(bitmap);
        // The share buttons are wired in findViews before this runs, but they only use shareUtils
        // when clicked, by which point it exists.
        this.shareUtils = new ShareUtils(this.imageFileToShare.toString(), this);
    }

    private void findViews() {
        this.headerShare = (RelativeLayout) findViewById(R.id.headerShare);
        this.imgBackShareFirst = (ImageView) findViewById(R.id.img_back_share_first);
        this.imgBackShareFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.onBackPressed();
            }
        });
        this.imgFilter = (ImageView) findViewById(R.id.imgeFilter);
        this.imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens ShowPhoto with the fromCamera and image_path pair. This activity stays
                // on the back stack.
                Intent intent = new Intent(ShareActivity.this, ShowPhoto.class);
                intent.putExtra("fromCamera", true);
                intent.putExtra("image_path", ShareActivity.this.imagePath);
                ShareActivity.this.startActivity(intent);
            }
        });
        this.imagFake = (LinearLayout) findViewById(R.id.imagFake);
        this.ImageMain = (ImageView) findViewById(R.id.ImageMain);
        this.btnControl = (RelativeLayout) findViewById(R.id.btnControl);
        this.shareSmallControll = (LinearLayout) findViewById(R.id.share_small_controll);
        this.shareFacebookApp = (ImageView) findViewById(R.id.shareFacebookApp);
        this.shareFacebookApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareUtils.shareFacebook();
            }
        });
        this.shareInstagram = (ImageView) findViewById(R.id.shareInstagram);
        this.shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareUtils.shareIntagram();
            }
        });
        this.shareFacebookMessager = (ImageView) findViewById(R.id.shareFacebookMessager);
        this.shareFacebookMessager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareUtils.shareFacebookMessager();
            }
        });
        this.shareWhatApp = (ImageView) findViewById(R.id.shareWhatApp);
        this.shareWhatApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareUtils.shareWhatApps();
            }
        });
        this.OtherShare = (ImageView) findViewById(R.id.OtherShare);
        this.OtherShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.shareUtils.shareALl();
            }
        });
    }

    /**
     * Back always goes to the camera screen, whichever way this screen was opened.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, CamerafilterMain.class);
        startActivity(intent);
        finish();
    }
}
