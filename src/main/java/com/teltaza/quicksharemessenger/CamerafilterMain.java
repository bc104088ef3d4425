/*
 * Runs a camera screen that shows a live GPUImage preview with a selectable filter, takes a still
 * photo and hands the saved file to ShareActivity. CameraLoader owns the single Camera object:
 * onResume opens it and passes it to gpuImage, onPause releases it, and the rest of the activity
 * reaches it through mCameraloader.mCameraInstance. A shot starts at the shutter click and may
 * pass through the MyTimer countdown and autofocus before takePicture runs. takePicture writes the
 * JPEG to a temporary file, re-encodes it upright with resizeQualityImg, may crop a centre square,
 * saves it via gpuImage and then opens the share screen. The self-timer value is read and written
 * through SaveShare and sets both the timer icon and the countdown length.
 */
package com.teltaza.quicksharemessenger;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaza.quicksharemessenger.adapter.FilterCameraPreviewAdapter;
import com.teltaza.quicksharemessenger.models.FilterObjectCamera;
import com.teltaza.quicksharemessenger.myasynctask.AsynTaskOrienttation;
import com.teltaza.quicksharemessenger.ultils.CameraHelper;
import com.teltaza.quicksharemessenger.ultils.CameraHelper.CameraInfo2;
import com.teltaza.quicksharemessenger.ultils.CameraHelperBase;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools.FilterAdjuster;
import com.teltaza.quicksharemessenger.ultils.ImageParameters;
import com.teltaza.quicksharemessenger.ultils.SaveShare;
import com.teltaza.quicksharemessenger.ultils.Ultil;
import com.teltaza.quicksharemessenger.ultils.UltilData;
import com.teltaza.quicksharemessenger.ultils.Var;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.YoYo.YoYoString;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lib.rose.hopeso.comon.ConnectionNet;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Acts as the click listener for the controls wired in getUI and as the SurfaceHolder callback for
 * the GL preview surface.
 */
public class CamerafilterMain extends FragmentActivity implements OnClickListener, SurfaceHolder.Callback {

    private MediaRecorder mRecorder;

    private LinearLayout ll2, ll3;

    private CameraLoader mCameraloader;
    private ImageParameters mImageParameters;
    private CameraOrientationListener mOrientationListener;
    /**
     * Flash choice toggled by lnl_Flash; it only reaches the camera when the shutter is pressed,
     * where it is written as FLASH_MODE_ON or FLASH_MODE_OFF.
     */
    private boolean isFlashOn = false;
    /**
     * Only written, by setSafeToTakePhoto; stopCameraPreview sets it to false.
     */
    private boolean mIsSafeToTakePhoto = false;

    /**
     * getOutputMediaFile builds a file only for MEDIA_TYPE_IMAGE; any other type, MEDIA_TYPE_VIDEO
     * included, makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private YoYoString rope1, rope2, mZoomIn;
    private SurfaceView surfaceView_camera;
    private GLSurfaceView mPreviewView;
    private View coverTopView, coverBottomView;

    private GridView grd_filter;
    private RelativeLayout relBottom;
    private SurfaceHolder mSurfaceHolder;

    private CameraHelper mCameraHelper;

    /**
     * Shared scratch copy of camera parameters; setUpCameraNormalCameraBack, setUpCamera2 and
     * takePicture each overwrite it with a fresh getParameters() before changing it.
     */
    private Parameters parameters;
    /**
     * Handed to determineBestSize as widthThreshold.
     */
    private static final int PREVIEW_SIZE_MAX_WIDTH = 640;

    private ProgressDialog progressDialog;

    private CameraHelperBase mCameraHelperBase;
    private ImageView img_Camera, imgMoreSet, imgChangeCam, imgTimeCam, imgTime, imgFilter, imgVideo, imgFlash;
    private int current = 0;
    private LinearLayout llGrid;
    /**
     * Size of relMain, filled in by the first global layout pass and zero before that.
     */
    private int width, height;
    private CircularImageView imgGallery;
    private boolean recording = false;
    private Handler mHandler = new Handler();
    private File file = null;
    private FilterCameraPreviewAdapter adapterFilter;
    private List<FilterObjectCamera> listFilter;
    private GPUImage gpuImage;
    private RelativeLayout relCurrent, relMain;
    private boolean checkRecoding;


    private RelativeLayout rlTop;
    private MyTimer myTimer;
    private LayoutInflater inflater;
    private RelativeLayout layout_square;
    /**
     * When true, takePicture crops the photo to a centre square and closing the filter grid shows
     * layout_square again.
     */
    private boolean isSquare = false;
    /**
     * Set by addSquare from the screen size and the heights of the top and bottom bars.
     */
    private int heightTopCrop, heightBottomCrop, widthSquare, heightSquare;

    private TextView tvTime;
    private GPUImageFilter mFilter;
    /**
     * Rebuilt each time switchFilterTo installs a new filter.
     */
    private FilterAdjuster mFilterAdjuster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionNet.runSer(CamerafilterMain.this);
        // getUI looks views up by id, so setContentView has to come before it.
        setContentView(R.layout.layout_main_camera);
        getUI();

    }

    private void getUI() {

        imgFlash = (ImageView) findViewById(R.id.imgFlash);
        imgTimeCam = (ImageView) findViewById(R.id.imgTimeCam);
        imgMoreSet = (ImageView) findViewById(R.id.imgMoreSet);

        imgChangeCam = (ImageView) findViewById(R.id.imgChangeCam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        img_Camera = (ImageView) findViewById(R.id.img_Camera);
        imgGallery = (CircularImageView) findViewById(R.id.imgGallery);
        imgFilter = (ImageView) findViewById(R.id.imgFilter);
        llGrid = (LinearLayout) findViewById(R.id.llGrid);
        grd_filter = (GridView) findViewById(R.id.grFilter);


        coverTopView = findViewById(R.id.cover_top_view);
        coverBottomView = findViewById(R.id.cover_bottom_view);

        tvTime = (TextView) findViewById(R.id.tvTime);
        imgVideo = (ImageView) findViewById(R.id.imgVideo);

        // Enabled once here; onStop disables it.
        mOrientationListener = new CameraOrientationListener(this);
        mOrientationListener.enable();

        progressDialog = new ProgressDialog(this);

        layout_square = (RelativeLayout) findViewById(R.id.layout_square);

        rlTop = (RelativeLayout) findViewById(R.id.rlTop);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
        relCurrent = (RelativeLayout) findViewById(R.id.relCurrent);
        relBottom = (RelativeLayout) findViewById(R.id.relBottom);

        // The four lnl_ containers share this activity as listener; onClick tells them apart by
        // the clicked view's id.
        findViewById(R.id.lnl_ChangeCam).setOnClickListener(this);
        findViewById(R.id.lnl_Flash).setOnClickListener(this);
        findViewById(R.id.lnl_MoreSet).setOnClickListener(this);
        findViewById(R.id.lnl_TimeCame).setOnClickListener(this);

        // Only helper objects are created here; the camera itself is opened later by
        // mCameraloader.onResume.
        mCameraHelper = new CameraHelper(this);
        mCameraloader = new CameraLoader();
        mImageParameters = new ImageParameters();
        img_Camera.setOnClickListener(this);
        imgGallery.setOnClickListener(this);

        imgFilter.setOnClickListener(this);
        imgTimeCam.setOnClickListener(this);
        imgVideo.setOnClickListener(this);
        mImageParameters.mIsPortrait =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // One GPUImage draws the preview, is handed to the filter grid's adapter as well, and
        // saves finished shots.
        gpuImage = new GPUImage(this);
        mPreviewView = (GLSurfaceView) findViewById(R.id.camera_preview_view);

        listFilter = UltilData.prepareFilter(CamerafilterMain.this);
        adapterFilter = new FilterCameraPreviewAdapter(listFilter, CamerafilterMain.this, gpuImage);
        grd_filter.setAdapter(adapterFilter);


        // Tapping a grid cell builds a GPUImageFilter from that cell's filter type and installs it
        // on the preview, then closes the grid and restores the shutter, gallery and preview
        // views.
        grd_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GPUImageFilter inputFilter;
                FilterObjectCamera filterObject = (FilterObjectCamera) parent.getItemAtPosition(position);
                inputFilter = GPUImageFilterTools.createFilterForType(CamerafilterMain.this, filterObject.getFilterType());
                CamerafilterMain.this.switchFilterTo(inputFilter);
                mPreviewView.setVisibility(View.VISIBLE);
                llGrid.setVisibility(View.GONE);
                img_Camera.setVisibility(View.VISIBLE);

                imgGallery.setVisibility(View.VISIBLE);
                relCurrent.setVisibility(View.VISIBLE);

                Var.startZoomOut(llGrid, 13);
                if (isSquare) {
                    layout_square.setVisibility(View.VISIBLE);
                }
            }
        });

        // A stored self-timer value of 0 shows the no-timer icon, 4 the 3s icon, and any other
        // value the 5s icon; the timer button cycles the stored value through 0, 4 and 6.
        if (SaveShare.getPTimeCame(this) == 0) {
            imgTimeCam.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_time_none_normal));

        } else if (SaveShare.getPTimeCame(this) == 4) {
            imgTimeCam.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_time_3s_normal));

        } else {
            imgTimeCam.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_time_5s_normal));

        }

        relMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display,
                // so the height is known and the cover views can be sized
                relMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = relMain.getHeight();
                width = relMain.getWidth();

                // The listener removes itself before measuring, so the covers are sized once.
                // Example: a 1080 x 1920 relMain gives hView = (1920 - 1080) / 3 = 280, so the top
                // cover is 280 px, the bottom cover 560 px, and a 1080 px square stays open
                // between them.
                int hView = (int) (((height - width)) / 3.0);

                LayoutParams params = new LayoutParams(width, hView);

                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                coverTopView.setLayoutParams(params);

                LayoutParams paramstBottom = new LayoutParams(width, hView * 2);
                paramstBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                coverBottomView.setLayoutParams(paramstBottom);
            }
        });

        // When SaveShare holds a path from an earlier shot, AsynTaskOrienttation loads it and the
        // resulting bitmap becomes the gallery button's thumbnail; an empty stored path skips
        // this.
        if (!SaveShare.getPath(CamerafilterMain.this).equals("")) {
            new AsynTaskOrienttation(this, SaveShare.getPath(CamerafilterMain.this), null, new AsynTaskOrienttation.ImageOrientation() {
                @Override
                public void onImageOrientation(Bitmap b) {
                    imgGallery.setImageBitmap(b);
                }
            }).execute();
        }

        // Full display size in pixels, used later by addSquare to size the square overlay.
        Display display = this.getWindowManager().getDefaultDisplay();
        widthSquare = display.getWidth();
        heightSquare = display.getHeight();


        // Resets the stored selected-image position to 0 each time the screen is built.
        SaveShare.savePositionImageSelected(CamerafilterMain.this, 0);

        // Binds GPUImage to the GL surface; the camera is attached to it later, in
        // setUpCameraNormalCameraBack.
        gpuImage.setGLSurfaceView(mPreviewView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder callback only records the holder; the preview itself is drawn by GPUImage
        // once CameraLoader.onResume opens the camera and hands it over.
        mSurfaceHolder = mPreviewView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mCameraloader.onResume();
        // Each resume installs a new randomly chosen filter.
        setRandomOfFilterTheFirst();
        // A countdown cut short by onPause starts over.
        if (myTimer != null)
            myTimer.start();
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Without a flash feature the toggle only shows a toast, and isFlashOn keeps its
            // value.
            case R.id.lnl_Flash:
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // no flash available on this device
                    Toast.makeText(this, getResources().getString(R.string.not_flash_suport), Toast.LENGTH_LONG).show();
                } else {
                    if (isFlashOn) {
                        isFlashOn = false;
                        imgFlash.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_flashlight_off_normal));

                    } else {
                        isFlashOn = true;
                        imgFlash.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_flashlight_on_normal));
                    }
                }
                break;

            // Cycles the stored delay 0 -> 4 -> 6 -> 0; the two non-zero steps also show the
            // countdown badge imgTime with the matching icon and animate it.
            case R.id.imgTimeCam:

                if (SaveShare.getPTimeCame(this) == 0) {
                    SaveShare.addTimeCame(this, 4);
                    imgTimeCam.setImageBitmap(null);
                    imgTimeCam.setImageResource(R.drawable.carema_index_btn_time_3s_normal);

                    imgTime.setImageResource(R.drawable.carema_index_icon_time_3);
                    startZoomIn(imgTime, 14);

                } else if (SaveShare.getPTimeCame(this) == 4) {
                    SaveShare.addTimeCame(this, 6);
                    imgTimeCam.setImageBitmap(null);
                    imgTimeCam.setImageResource(R.drawable.carema_index_btn_time_5s_normal);

                    imgTime.setImageResource(R.drawable.carema_index_icon_time_5);
                    startZoomIn(imgTime, 14);

                } else {
                    SaveShare.addTimeCame(this, 0);
                    imgTimeCam.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_time_none_normal));
                }

                break;
            case R.id.lnl_MoreSet:
                Intent intent = new Intent(CamerafilterMain.this, SettingIOSActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                break;

            // See CameraLoader.switchCamera: it either opens the next camera in place or recreates
            // the activity.
            case R.id.lnl_ChangeCam:
                mCameraloader.switchCamera();
                break;
            case R.id.imgGallery:
                // Ultil.loadfileSD() is evaluated twice; null or an empty list shows a toast
                // instead of opening the slide viewer.
                if (Ultil.loadfileSD() == null || Ultil.loadfileSD().size() == 0)
                    Toast.makeText(CamerafilterMain.this, "No picture", Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(CamerafilterMain.this, ScreenSlideImageActivity.class));
                break;
            // The progress dialog shown here is dismissed only in takePicture's save callback. The
            // flash choice is written into the camera parameters on every press, so a toggle made
            // since the last shot applies now.
            case R.id.img_Camera:

                progressDialog.setMessage("saving...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                if (isFlashOn) {
                    Camera.Parameters param = mCameraloader.mCameraInstance.getParameters();
                    param.setFlashMode(Parameters.FLASH_MODE_ON);
                    mCameraloader.setParameters(param);
                } else {
                    Camera.Parameters param = mCameraloader.mCameraInstance.getParameters();
                    param.setFlashMode(Parameters.FLASH_MODE_OFF);
                    mCameraloader.setParameters(param);
                }
                // The shutter stays disabled until a shot has been started: right after
                // takePicture, in the autofocus callback, or in MyTimer.onTick.
                img_Camera.setEnabled(false);

                int num = SaveShare.getPTimeCame(this);
                // With no delay, continuous-picture focus shoots at once; otherwise autoFocus runs
                // first and the shot follows in its callback whether or not focus succeeded, since
                // success is not checked.
                if (num == 0) {
                    if (mCameraloader.mCameraInstance.getParameters().getFocusMode().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        takePicture();
                        img_Camera.setEnabled(true);
                    } else {
                        Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                takePicture();
                                img_Camera.setEnabled(true);
                            }
                        };
                        mCameraloader.mCameraInstance.autoFocus(myAutoFocusCallback);
                    }

                } else {
                    // self-timer: the picture is taken on the last tick
                    myTimer = new MyTimer(num * 1000, 1000);
                    // Example: a stored 4 gives a 4000 ms countdown with 1000 ms ticks, and
                    // MyTimer.onTick fires the shot when the remaining time truncates to one
                    // second.
                    myTimer.start();
                    mCameraloader.mCameraInstance.startPreview();
                }


                break;

            // Toggles between the filter grid and the live preview. Opening the grid hides the
            // preview, shutter, gallery and square overlay; closing it restores them and, in
            // square mode, adds the square guides again.
            case R.id.imgFilter:
                if (llGrid.getVisibility() == View.VISIBLE) {
                    mPreviewView.setVisibility(View.VISIBLE);
                    img_Camera.setVisibility(View.VISIBLE);
                    imgGallery.setVisibility(View.VISIBLE);
                    relCurrent.setVisibility(View.VISIBLE);
                    Var.startZoomOut(llGrid, 13);
                    if (isSquare) {
                        layout_square.setVisibility(View.VISIBLE);
                        addSquare();
                    }
                } else {
                    mPreviewView.setVisibility(View.GONE);
                    llGrid.setVisibility(View.VISIBLE);
                    img_Camera.setVisibility(View.GONE);
                    imgGallery.setVisibility(View.GONE);
                    Var.startZoomIn(llGrid, 11);
                    relCurrent.setVisibility(View.INVISIBLE);
                    layout_square.setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onPause() {
        // onPause releases and nulls the camera, so the null check in onStop normally finds
        // nothing left to release. A running countdown would shoot with no camera, so it stops.
        if (myTimer != null)
            myTimer.cancel();
        if (mCameraloader.mCameraInstance != null) {
            mCameraloader.onPause();
        }

        super.onPause();
    }

    @Override
    public void onStop() {

        mOrientationListener.disable();
        // Runs only if the camera is still open after onPause; it stops the preview, clears the
        // callback and releases the camera, then nulls the field so later checks see no camera.
        if (mCameraloader.mCameraInstance != null) {
            stopCameraPreview();
            mCameraloader.mCameraInstance.setPreviewCallback(null);
            mCameraloader.mCameraInstance.release();
            mCameraloader.mCameraInstance = null;
        }
        super.onStop();
    }

    private void stopCameraPreview() {
        // Both flags are cleared before the preview stops.
        setSafeToTakePhoto(false);
        setCameraFocusReady(false);

        mCameraloader.mCameraInstance.stopPreview();
    }


    /**
     * Closes the filter grid if it is open, otherwise asks before exiting.
     */
    @Override
    public void onBackPressed() {
        // An open grid is closed the same way the filter button closes it; otherwise the recording
        // flag chooses which exit dialog appears.
        if (llGrid.getVisibility() == View.VISIBLE) {
            mPreviewView.setVisibility(View.VISIBLE);
            img_Camera.setVisibility(View.VISIBLE);
            imgGallery.setVisibility(View.VISIBLE);
            relCurrent.setVisibility(View.VISIBLE);
            Var.startZoomOut(llGrid, 13);
            if (isSquare)
                addSquare();
        } else if (recording)
            showDialogRecording();
        else
            showDialog();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Both surface callbacks only record the latest holder; GPUImage drives the preview
        // surface, so nothing here starts or resizes the camera.
        mSurfaceHolder = surfaceHolder;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        mSurfaceHolder = surfaceHolder;
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }


    /**
     * Reconfigures the camera for the shot, then captures a JPEG and runs the save pipeline in the
     * callback. The picture size is taken from the supported preview sizes chosen by
     * determineBestPreviewSize, not from the picture size list.
     */
    private void takePicture() {
        try {

            parameters = mCameraloader.getCamera().getParameters();
            Camera.Size size = this.determineBestPreviewSize(parameters);
            parameters.setPictureSize(size.width, size.height);

            // Requests a 90-degree rotation for the JPEG; if the camera records it as EXIF
            // orientation, resizeQualityImg turns the pixels to match.
            parameters.setRotation(90);
            if (isFlashOn)
                parameters.setFlashMode(Parameters.FLASH_MODE_ON);

            mCameraloader.mCameraInstance.setParameters(parameters);
            mCameraloader.mCameraInstance.startPreview();

        } catch (Exception e) {
            // A failure while setting parameters is only logged, and the takePicture call below
            // still runs with the parameters the camera already had.
            Log.e("error", "Error setting camera preview: " + e.getMessage());
        }

        mCameraloader.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {

                // The raw JPEG first goes into a timestamped temporary file under
                // Pictures/FozoImage; a null file or a failed write ends the callback after a log,
                // so no save or share step follows.
                final File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);

                if (pictureFile == null) {

                    Log.d("ASDF", "Error creating media file, check storage permissions");

                } else {

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(pictureFile);
                        try {
                            fos.write(data);
                        } finally {
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        Log.d("ASDF", "File not found: " + e.getMessage());
                        return;
                    } catch (IOException e) {
                        Log.d("ASDF", "Error accessing file: " + e.getMessage());
                        return;
                    }


                    // Rewrites the temporary file in place, downsampled and turned upright, before
                    // it is decoded again below.
                    resizeQualityImg(pictureFile);

                    Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                    // Example: a 640 x 480 bitmap is wider, so the crop starts at x = 320 - 240 =
                    // 80 and takes 480 x 480; a 480 x 640 bitmap starts at y = 80 instead.
                    if (isSquare) {
                        // crop the centre square
                        if (bitmap.getWidth() >= bitmap.getHeight()) {

                            bitmap = Bitmap.createBitmap(
                                    bitmap,
                                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                                    0,
                                    bitmap.getHeight(),
                                    bitmap.getHeight()
                            );
                        } else {

                            bitmap = Bitmap.createBitmap(
                                    bitmap,
                                    0,
                                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                                    bitmap.getWidth(),
                                    bitmap.getWidth()
                            );
                        }
                    }


                    // Rendering switches to on-demand while the bitmap is saved and goes back to
                    // continuous in the save callback, along with a preview restart.
                    final GLSurfaceView view = (GLSurfaceView) findViewById(R.id.camera_preview_view);
                    view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    // The name comes from the current milliseconds, and the same name is used
                    // below to rebuild the saved file's path.
                    final String namePicture = "camera_facebook_" + System.currentTimeMillis();
                    gpuImage.saveToPictures(
                            bitmap,
                            "CameraForFaceBook",
                            namePicture + ".jpg",
                            new GPUImage.OnPictureSavedListener() {

                                @Override
                                public void onPictureSaved(Uri uri) {
                                    // After saving, the temporary FozoImage file is deleted, the
                                    // new path is stored via SaveShare.addPath for the gallery
                                    // thumbnail, and the share screen replaces this activity.
                                    pictureFile.delete();
                                    if (progressDialog.isShowing()) {

                                        progressDialog.dismiss();
                                    }
                                    view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                    camera.startPreview();

                                    // The absolute path is rebuilt from the public Pictures
                                    // directory plus the folder and name passed to saveToPictures;
                                    // the uri argument is not read.
                                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                    File file = new File(path, "CameraForFaceBook/" + namePicture + ".jpg");
                                    SaveShare.addPath(CamerafilterMain.this, file.getAbsolutePath());
                                    Intent intent = new Intent(CamerafilterMain.this, ShareActivity.class);
                                    intent.putExtra("fromCamera", true);
                                    intent.putExtra("image_path", file.getAbsolutePath());
                                    startActivity(intent);
                                    finish();

                                }
                            }
                    );

                }


            }

        });
    }

    /**
     * Downsamples the JPEG at out, rotates it by its EXIF orientation and writes it back over the
     * same file at JPEG quality 100. A FileNotFoundException or IOException is only printed.
     */
    public void resizeQualityImg(File out) {
        Uri imgUri = null;
        Bitmap scaledBitmap = null;
        Bitmap bitmap_rotate = null;
        FileOutputStream fo;
        ByteArrayOutputStream bytes;

        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The first pass decodes bounds only, so no pixel memory is allocated.
            bmOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(out.getAbsolutePath(), bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            // Example: 1280 x 960 gives min(2, 1) = 1, so full size; 2592 x 1944 gives min(5, 3) =
            // 3; 640 x 480 gives min(1, 0) = 0, which BitmapFactory treats as 1.
            int scaleFactor = Math.min(photoW / 500, photoH / 500);

            Log.d("thunt", "scale: " + scaleFactor);

            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            bmOptions.inInputShareable = true;
            // RGB_565 uses two bytes per pixel and has no alpha channel, which a JPEG does not
            // carry anyway.
            bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            scaledBitmap = BitmapFactory.decodeFile(out.getAbsolutePath(), bmOptions);

            // apply the EXIF orientation
            Matrix matrix = rotateImage(imgUri, out);
            // imgUri is still null, so rotateImage skips its notifyChange step. The EXIF is read
            // from the file before the file is overwritten below, which is why rotation comes
            // before the write.
            bitmap_rotate = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            bytes = new ByteArrayOutputStream();

            int size_quality = 100;
            Log.e("size_quality", size_quality + "");
            bitmap_rotate.compress(Bitmap.CompressFormat.JPEG, size_quality, bytes);

            // The file is overwritten only after the rotated image has been fully compressed in
            // memory.
            fo = new FileOutputStream(out);
            try {
                fo.write(bytes.toByteArray());
                fo.flush();
            } finally {
                fo.close();
            }
            bytes.close();

            //Free up resources
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }

            if (bitmap_rotate != null) {
                bitmap_rotate.recycle();
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the file's EXIF orientation to a rotation matrix: 90, 180 or 270 degrees for the
     * matching tags, and the identity for normal, flipped or missing values or when reading the
     * EXIF throws.
     */
    public Matrix rotateImage(Uri imageUri, File out) {
        Matrix matrix = new Matrix();
        try {

            // imageUri is optional; when it is given, content observers on it are notified.
            if (null != imageUri)
                getContentResolver().notifyChange(imageUri, null);
            ExifInterface exif = new ExifInterface(out.getAbsolutePath());

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("orientation", orientation + "");
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                default:
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return matrix;


    }

    /**
     * Builds a path under the public Pictures/FozoImage folder and creates the folder if needed.
     * Returns null when the folder can't be created or when type isn't MEDIA_TYPE_IMAGE; the file
     * itself is not created here.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "FozoImage");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                    + timeStamp + ".jpg");
        }
        return mediaFile;
    }


    /**
     * Installs filter only when none is set yet or its class differs from the current one. Another
     * filter of the same class leaves the preview unchanged, and a null filter is ignored once a
     * filter exists. Each installed filter gets a new FilterAdjuster.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new FilterAdjuster(mFilter);
        }
    }

    /**
     * Plays the YoYo technique at index pos of Techniques.values() on v for 800 ms; imgTime is
     * made visible at the start and again when the animation ends, whatever v is.
     */
    private void startZoomIn(View v, int pos) {
        imgTime.setVisibility(View.VISIBLE);
        mZoomIn = YoYo.with(Techniques.values()[pos]).duration(800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgTime.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(v);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Reads camera info for the id CAMERA_FACING_BACK and the current display rotation, computes
     * the preview rotation, stores both values in mImageParameters and applies the rotation to
     * mCamera.
     */
    private void determineDisplayOrientation(Camera mCamera) {
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);

        // Clockwise rotation needed to align the window display to the natural
        // position
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        int displayOrientation;

        // CameraInfo.orientation is the angle relative to the natural position
        // of the device in clockwise rotation
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front camera is mirrored, so its orientation is compensated
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // Example: a front camera at orientation 270 with degrees 0 gives 270, then (360 -
            // 270) % 360 = 90.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Example: a back camera mounted at 90 gives (90 - 0 + 360) % 360 = 90 at ROTATION_0
            // and 0 at ROTATION_90.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        mImageParameters.mDisplayOrientation = displayOrientation;
        mImageParameters.mLayoutOrientation = degrees;

        mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
    }

    /**
     * Keeps the device tilt as the nearest right angle; ORIENTATION_UNKNOWN readings, such as when
     * the device lies flat, leave the last value in place.
     */
    private static class CameraOrientationListener extends
            OrientationEventListener {

        private int mCurrentNormalizedOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        /**
         * Buckets degrees into sectors centred on each right angle: 30 -> 0, 100 -> 90, 200 ->
         * 180, 300 -> 270, 316 -> 0. Every int falls into one of the four returns, so the final
         * throw never runs.
         */
        private int normalize(int degrees) {
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }
    }

    /**
     * Owns the one open Camera and the id of the camera in use; the activity reads mCameraInstance
     * directly, so the field is null between releaseCamera and the next setup.
     */
    private class CameraLoader {

        private Camera mCameraInstance;

        /**
         * Id passed to CameraHelper.openCamera; it starts at 0 and is 0 again after switching
         * recreates the activity.
         */
        private int mCurrentCameraId = 0;

        public Camera getCamera() {
            return mCameraInstance;
        }

        /**
         * Opens and configures mCurrentCameraId, then sets the display orientation;
         * determineDisplayOrientation queries CAMERA_FACING_BACK info whichever camera is open.
         */
        public void onResume() {
            setUpCameraNormalCameraBack(mCurrentCameraId);
            determineDisplayOrientation(mCameraInstance);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * Releases the current camera first, so only one is open at a time. With two cameras, 0 ->
         * 1 opens camera 1 in place, while 1 -> 0 calls recreate() and the new activity starts
         * again from camera 0. With a single camera (0 + 1) % 1 = 0, so it always recreates.
         */
        public void switchCamera() {

            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            if (mCurrentCameraId == 1)
                setUpCameraNormalCameraBack(mCurrentCameraId);
            else
                recreate();
        }

        /**
         * Opens camera id, sets the preview size and continuous-picture focus when supported, and
         * hands the camera to gpuImage with the display orientation and a horizontal flip for
         * front-facing cameras. Orientation and facing are looked up for mCurrentCameraId, which
         * both callers pass as id; the preview is stopped and started again last.
         */
        private void setUpCameraNormalCameraBack(int id) {
            mCameraInstance = getCameraInstance(id);

            parameters = this.mCameraInstance.getParameters();
            Camera.Size size = CamerafilterMain.this.determineBestPreviewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            if (parameters.getSupportedFocusModes().contains(
                    Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // set the focus mode
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            mCameraInstance.setParameters(parameters);
            int orientation = mCameraHelper.getCameraDisplayOrientation(CamerafilterMain.this, mCurrentCameraId);
            CameraInfo2 cameraInfo = new CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT;
            gpuImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);

            if (mCameraInstance != null) {
                mCameraInstance.stopPreview();
            }

            mCameraInstance.startPreview();
        }

        /**
         * Does the same setup as setUpCameraNormalCameraBack without the preview restart, then
         * after 100 ms takes one picture. The picture is downsampled, turned upright and saved
         * through gpuImage into CameraForFaceBook, and the temporary file is deleted. Unlike
         * takePicture it does no square crop, shows no dialog and opens no share screen.
         */
        private void setUpCamera2(int id) {
            mCameraInstance = getCameraInstance(id);

            parameters = this.mCameraInstance.getParameters();
            Camera.Size size = CamerafilterMain.this.determineBestPreviewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            if (parameters.getSupportedFocusModes().contains(
                    Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // set the focus mode
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            mCameraInstance.setParameters(parameters);
            int orientation = mCameraHelper.getCameraDisplayOrientation(CamerafilterMain.this, mCurrentCameraId);
            CameraInfo2 cameraInfo = new CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT;
            gpuImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);

            // The Handler is bound to the calling thread's looper, so the picture call runs on
            // that thread 100 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCameraloader.getCamera().takePicture(null, null, new Camera.PictureCallback() {

                        @Override
                        public void onPictureTaken(final byte[] data, final Camera camera) {

                            final File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);

                            if (pictureFile == null) {

                                Log.d("ASDF", "Error creating media file, check storage permissions");

                            } else {

                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(pictureFile);
                                    try {
                                        fos.write(data);
                                    } finally {
                                        fos.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    Log.d("ASDF", "File not found: " + e.getMessage());
                                    return;
                                } catch (IOException e) {
                                    Log.d("ASDF", "Error accessing file: " + e.getMessage());
                                    return;
                                }


                                resizeQualityImg(pictureFile);

                                Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());

                                final GLSurfaceView view = (GLSurfaceView) findViewById(R.id.camera_preview_view);
                                view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                                String namePicture = "sdfasdf" + System.currentTimeMillis();
                                gpuImage.saveToPictures(
                                        bitmap,
                                        "CameraForFaceBook",
                                        namePicture + ".jpg",
                                        new GPUImage.OnPictureSavedListener() {

                                            @Override
                                            public void onPictureSaved(Uri uri) {
                                                pictureFile.delete();

                                                view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                                camera.startPreview();
                                            }
                                        }
                                );

                            }

                        }
                    });
                }
            }, 100L);

        }

        /**
         * Any exception from CameraHelper.openCamera is logged, and null is returned.
         */
        private Camera getCameraInstance(int id) {
            Camera c = null;
            try {

                c = mCameraHelper.openCamera(id);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CameraMessa", "Message: " + e.getMessage());
            }
            return c;
        }

        /**
         * Stops the preview and clears the preview callback before releasing, then nulls the
         * field; it needs an open camera.
         */
        private void releaseCamera() {
            mCameraInstance.stopPreview();
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release();
            mCameraInstance = null;
        }

        /**
         * Applies pas to the open camera; the shutter handler uses it to set the flash mode.
         */
        private void setParameters(Camera.Parameters pas) {
            mCameraInstance.setParameters(pas);
        }

    }


    private void setSafeToTakePhoto(final boolean isSafeToTakePhoto) {
        mIsSafeToTakePhoto = isSafeToTakePhoto;
    }

    private void setCameraFocusReady(final boolean isFocusReady) {
        if (mPreviewView != null) {
        }
    }


    /**
     * Chooses among preview sizes; takePicture reuses the result as the picture size.
     */
    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    // Largest 4:3 size, or the last supported size if none is 4:3
    private Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;
        int numOfSizes = sizes.size();
        for (int i = 0; i < numOfSizes; i++) {
            Camera.Size size = sizes.get(i);
            // Integer division makes the ratio test approximate: 640 x 480 gives 160 == 160 and
            // passes, 1280 x 720 gives 320 vs 240 and fails, and 642 x 481 also passes. Among
            // passing sizes the widest one wins.
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            boolean isBetterSize = (bestSize == null || size.width > bestSize.width);

            if (isDesireRatio && isBetterSize) {
                bestSize = size;
            }
        }

        // With no 4:3 entry, the last listed size is returned whatever its shape; an empty list
        // makes sizes.get(-1) throw.
        if (bestSize == null) {

            return sizes.get(sizes.size() - 1);
        }

        return bestSize;
    }


    /**
     * Shows layout_square and adds one more inflated square-guide view on each call, with top and
     * bottom bands sized so the gap between them is about one screen-width tall.
     */
    private void addSquare() {
        layout_square.setVisibility(View.VISIBLE);
        View vsquare = inflater.inflate(
                R.layout.view_square_camera, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        TextView tvTop = (TextView) vsquare.findViewById(R.id.lnl_spacetop);
        TextView tvBottom = (TextView) vsquare.findViewById(R.id.lnl_spacebottom);


        // Example: heightSquare 1920, rlTop 150, relBottom 300 and widthSquare 1080 give ((1920 -
        // 150 - 300 - 1080) / 2) - 5 = 190. The bands become 340 and 490 px, leaving a 1090 px
        // gap.
        int spaceadd = ((((heightSquare - rlTop.getHeight()) - relBottom.getHeight()) - widthSquare) / 2) - 5;

        heightTopCrop = rlTop.getHeight() + spaceadd;
        heightBottomCrop = relBottom.getHeight() + spaceadd;


        RelativeLayout.LayoutParams paramstvTop = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rlTop.getHeight() + spaceadd);

        RelativeLayout.LayoutParams paramstvBottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, relBottom.getHeight() + spaceadd);

        paramstvTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramstvBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvTop.setLayoutParams(paramstvTop);
        tvBottom.setLayoutParams(paramstvBottom);

        layout_square.addView(vsquare, params);
    }


    /**
     * Yes releases the camera and nulls the field before finish(), so onPause and onStop then find
     * no camera to release; Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("" + getResources().getString(R.string.app_name)).setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mCameraloader.getCamera().setPreviewCallback(null);
                        mCameraloader.getCamera().release();
                        mCameraloader.mCameraInstance = null;
                        CamerafilterMain.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Behaves like showDialog, with a message warning that the video is not saved.
     */
    private void showDialogRecording() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("" + getResources().getString(R.string.app_name)).setMessage("Video not saved, Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mCameraloader.getCamera().setPreviewCallback(null);
                        mCameraloader.getCamera().release();
                        mCameraloader.mCameraInstance = null;
                        CamerafilterMain.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Self-timer countdown: each tick updates and re-animates imgTime, and the tick whose
     * remaining time truncates to one second starts the shot the same way the no-delay shutter
     * path does.
     */
    class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // num is the whole seconds left, truncated, so 1999 ms counts as 1. Only that bucket
            // shoots; 0 or values above 5 match no case and leave the icon unchanged.
            int num = (int) (l / 1000);
            switch (num) {
                case 1:
                    if (mCameraloader.getCamera().getParameters().getFocusMode().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        takePicture();
                        img_Camera.setEnabled(true);
                    } else {
                        Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                takePicture();
                                img_Camera.setEnabled(true);
                            }
                        };
                        mCameraloader.getCamera().autoFocus(myAutoFocusCallback);
                    }
                    imgTime.setImageResource(R.drawable.carema_index_icon_time_1);
                    break;
                case 2:
                    imgTime.setImageResource(R.drawable.carema_index_icon_time_2);
                    break;
                case 3:
                    imgTime.setImageResource(R.drawable.carema_index_icon_time_3);
                    break;
                case 4:
                    imgTime.setImageResource(R.drawable.carema_index_icon_time_4);
                    break;
                case 5:
                    imgTime.setImageResource(R.drawable.carema_index_icon_time_5);
                    break;
            }

            startZoomIn(imgTime, 14);
        }

        @Override
        public void onFinish() {
            // Nulling the field stops onResume from restarting a countdown that has finished.
            myTimer.cancel();
            myTimer = null;
        }
    }

    /**
     * Picks a uniformly random entry of listFilter and applies it the same way a grid tap does; an
     * empty list makes nextInt(0) throw IllegalArgumentException.
     */
    public void setRandomOfFilterTheFirst(){
        FilterObjectCamera filterObject = listFilter.get( new Random().nextInt(listFilter.size()));
        GPUImageFilter inputFilter = GPUImageFilterTools.createFilterForType(CamerafilterMain.this, filterObject.getFilterType());
        CamerafilterMain.this.switchFilterTo(inputFilter);
        mPreviewView.setVisibility(View.VISIBLE);
        llGrid.setVisibility(View.GONE);
        img_Camera.setVisibility(View.VISIBLE);

        imgGallery.setVisibility(View.VISIBLE);
        relCurrent.setVisibility(View.VISIBLE);

        Var.startZoomOut(llGrid, 13);
        if (isSquare) {
            layout_square.setVisibility(View.VISIBLE);
        }
    }
}
