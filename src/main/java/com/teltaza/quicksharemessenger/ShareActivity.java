/*
 * Shows one image from a path passed in the intent and offers buttons that share it through
 * ShareUtils. onCreate must run findViews before getDataFromActivityCamera, because the latter
 * draws the bitmap into ImageMain. getDataFromActivityCamera also creates the ShareUtils that
 * every share button calls. The filter button opens the image in ShowPhoto, and back leads to
 * CamerafilterMain.
 */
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
    /**
     * Built from the image file's path once the intent is read; each share button delegates to one
     * of its methods.
     */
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

    /**
     * The path comes from "image_path" when the fromCamera flag is set, otherwise from
     * "pathImageEdit" when fromCameraOS9 is set; the first flag wins if both are present.
     */
    public void getDataFromActivityCamera() {
        intent = getIntent();
        if (intent.getBooleanExtra("fromCamera", false)) {
            isGallery = false;
            imagePath = intent.getStringExtra("image_path");
        } else if (intent.getBooleanExtra("fromCameraOS9", false)) {
            isGallery = false;
            imagePath = intent.getStringExtra("pathImageEdit");
        }
        imageFileToShare = new File(imagePath);
        // The whole file is decoded for display, while the same path, wrapped in a File, is passed
        // to ShareUtils as a string.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ImageMain.setImageBitmap(bitmap);
        shareUtils = new ShareUtils(imageFileToShare.toString(), this);
    }

    private void findViews() {
        headerShare = (RelativeLayout) findViewById(R.id.headerShare);
        imgBackShareFirst = (ImageView) findViewById(R.id.img_back_share_first);
        // The back arrow reuses onBackPressed so that both routes lead to the same screen.
        imgBackShareFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgFilter = (ImageView) findViewById(R.id.imgeFilter);
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShowPhoto with the same extras this screen accepts from the camera,
                // without finishing, so this screen stays underneath it.
                Intent intent = new Intent(ShareActivity.this, ShowPhoto.class);
                intent.putExtra("fromCamera", true);
                intent.putExtra("image_path", imagePath);
                startActivity(intent);
            }
        });
        imagFake = (LinearLayout) findViewById(R.id.imagFake);
        ImageMain = (ImageView) findViewById(R.id.ImageMain);
        btnControl = (RelativeLayout) findViewById(R.id.btnControl);
        shareSmallControll = (LinearLayout) findViewById(R.id.share_small_controll);
        shareFacebookApp = (ImageView) findViewById(R.id.shareFacebookApp);
        // The share buttons call shareUtils, which is set only in getDataFromActivityCamera, so
        // they rely on onCreate having run both steps.
        shareFacebookApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareFacebook();
            }
        });
        shareInstagram = (ImageView) findViewById(R.id.shareInstagram);
        shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareIntagram();
            }
        });
        shareFacebookMessager = (ImageView) findViewById(R.id.shareFacebookMessager);
        shareFacebookMessager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareFacebookMessager();
            }
        });
        shareWhatApp = (ImageView) findViewById(R.id.shareWhatApp);
        shareWhatApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareWhatApps();
            }
        });
        OtherShare = (ImageView) findViewById(R.id.OtherShare);
        OtherShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareALl();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always starts CamerafilterMain and closes this screen, whichever screen opened it.
        Intent intent = new Intent(this, CamerafilterMain.class);
        startActivity(intent);
        finish();
    }
}
