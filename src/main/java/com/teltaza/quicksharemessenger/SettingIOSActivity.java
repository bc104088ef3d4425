/*
 * Settings screen whose three checkboxes and photo size choice are read from and written to
 * SaveShare. onCreate restores the checkbox states before attaching their listeners, and from then
 * on each toggle saves its new value straight away. The photo size is kept as an index into
 * Var.strPhotoSize, chosen from a dialog at the bottom of the screen and shown in tvSizeValue.
 * Other rows open the saved-images grid or the app's store page. Both the back arrow and the back
 * key start CamerafilterMain with a slide animation.
 */
package com.teltaza.quicksharemessenger;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.adapter.PhotoSizeAdapter;
import com.teltaza.quicksharemessenger.ultils.SaveShare;
import com.teltaza.quicksharemessenger.ultils.Var;

public class SettingIOSActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView btnBack;
    private CheckBox cbTouchTakePhoto, cbSound, cbLocation;
    private LinearLayout llPhotoSize, llRate, llSavePath;
    private TextView tvSizeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        btnBack = (ImageView) findViewById(R.id.imgBack);
        btnBack.setOnClickListener(this);

        cbTouchTakePhoto = (CheckBox) findViewById(R.id.cbTouchTakePhoto);
        cbSound = (CheckBox) findViewById(R.id.cbSound);
        cbLocation = (CheckBox) findViewById(R.id.cbLocation);
        llPhotoSize = (LinearLayout) findViewById(R.id.llPhotoSize);
        llRate = (LinearLayout) findViewById(R.id.llRateApp);
        llSavePath = (LinearLayout) findViewById(R.id.llSavepath);
        tvSizeValue = (TextView) findViewById(R.id.tvSizeValue);

        // Runs before the listeners below are set, so restoring the saved states does not write
        // them back to SaveShare.
        setStatusCb();

        cbTouchTakePhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; there is no separate save step when leaving the
                // screen.
                SaveShare.addTouchCamera(SettingIOSActivity.this, isChecked);
                cbTouchTakePhoto.setChecked(isChecked);
            }
        });

        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addSound(SettingIOSActivity.this, isChecked);
                cbSound.setChecked(isChecked);
            }
        });

        cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addLocation(SettingIOSActivity.this, isChecked);
                cbLocation.setChecked(isChecked);
            }
        });

        llPhotoSize.setOnClickListener(this);
        llSavePath.setOnClickListener(this);
        llRate.setOnClickListener(this);

        // The stored value is an index into Var.strPhotoSize, written by dialogPhotoSize from the
        // tapped row's position; tapping the second row stores 1 and shows strPhotoSize[1].
        tvSizeValue.setText(Var.strPhotoSize[SaveShare.getPhotoSIze(this)]);
    }

    @Override
    public void onClick(View v) {
        // The save path row opens the grid of the photos saved there.
        switch (v.getId()) {
            // The back arrow starts CamerafilterMain rather than only finishing, and uses the
            // left-in/right-out animation pair.
            case R.id.imgBack:
                startActivity(new Intent(this, CamerafilterMain.class));
                this.finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                break;

            case R.id.llPhotoSize:
                dialogPhotoSize();
                break;

            case R.id.llSavepath:
                startActivity(new Intent(this, ShowAllImageActivity.class));
                break;

            case R.id.llRateApp:
                rateApp();

            default:
                break;
        }
    }

    /**
     * Copies the three stored booleans into the checkboxes.
     */
    private void setStatusCb() {
        if (SaveShare.getTouchCamera(this)) {
            cbTouchTakePhoto.setChecked(true);
        } else {
            cbTouchTakePhoto.setChecked(false);
        }

        if (SaveShare.getSound(this)) {
            cbSound.setChecked(true);
        } else {
            cbSound.setChecked(false);
        }

        if (SaveShare.getLocation(this)) {
            cbLocation.setChecked(true);
        } else {
            cbLocation.setChecked(false);
        }
    }

    /**
     * Tries the store app's market scheme first; if no app handles it, the
     * ActivityNotFoundException leads to the store's web page for the same package name.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }

    public void dialogPhotoSize() {
        final Dialog dialog = new Dialog(this);

        // requestFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ll_photo_size);
        // Full width and wrapping height; with the bottom gravity and transparent background set
        // below, the list shows as a panel along the bottom edge.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final ListView lvPhotoSize = (ListView) dialog.findViewById(R.id.lvPhotoSize);
        final Button btnHuy = (Button) dialog.findViewById(R.id.btnHuy);

        // The adapter and the label read the same Var.strPhotoSize array, so a row's position is
        // the index that is saved and later read in onCreate.
        PhotoSizeAdapter adapter = new PhotoSizeAdapter(this, Var.strPhotoSize);
        lvPhotoSize.setAdapter(adapter);
        lvPhotoSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaveShare.addPhotoSIze(SettingIOSActivity.this, position);
                tvSizeValue.setText(Var.strPhotoSize[position]);
                dialog.dismiss();
            }
        });

        // btnHuy closes the dialog without saving anything.
        btnHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here with the opposite animation pair to the back arrow, and the
        // event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CamerafilterMain.class));
            this.finish();
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
