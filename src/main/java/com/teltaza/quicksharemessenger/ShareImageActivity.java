/*
 * Shows one image, whose path comes from the "image" intent extra, as a square as wide as the
 * screen, and offers buttons that share it. getUI reads the path, sizes the image and builds the
 * ShareUtils for that same path. findViews then gives each of the five share buttons a listener
 * that calls one ShareUtils method. The activity's own onClick handles only the back and save
 * buttons. Save runs doRestart, which schedules the app's launch activity through AlarmManager and
 * then ends the process.
 */
package com.teltaza.quicksharemessenger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.ultils.ShareUtils;

public class ShareImageActivity extends FragmentActivity implements View.OnClickListener{

	private Intent intent;
	private ImageView img_show;
	private String path = "";
	private ShareUtils shareUtils;
	private Typeface typeFont;
	private TextView tv_title_fozo;
	
	private ImageView shareFacebookApp; 
	private ImageView shareInstagram;
	private ImageView shareFacebookMessager; 
	private ImageView shareWhatApp;
	private ImageView OtherShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_activity);
		getUI();
		// getUI must run first because it creates shareUtils, and every share listener set up here
		// uses that field when clicked.
		findViews() ;
	}

	private void getUI() {
		intent = getIntent();
		// A missing extra gives null. TextUtils.isEmpty treats null and "" alike, so the image is
		// then left unset, but ShareUtils still receives the same value.
		path = intent.getStringExtra("image");
		
		img_show = (ImageView) findViewById(R.id.img_show);
		if (!TextUtils.isEmpty(path)) {
			img_show.setImageURI(Uri.parse(path));
		}
		
		Display display = getWindowManager().getDefaultDisplay();
		// The screen width is used for both sides, so the image is square. For example, a 1080 px
		// wide display gives a 1080×1080 view below rlt_tab.
		int width = display.getWidth();

		// These params replace the ones from the layout file, so the BELOW rule and the top margin
		// must be added again here.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = width;
		params.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
		params.topMargin = getResources().getInteger(R.integer.padding);
		img_show.setLayoutParams(params);
		img_show.invalidate();
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_save).setOnClickListener(this);
		typeFont = Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico.ttf");
		tv_title_fozo = (TextView) findViewById(R.id.tv_title_fozo);
		tv_title_fozo.setTypeface(typeFont);
		
		shareUtils = new ShareUtils(path, ShareImageActivity.this);
	}
	
	private void findViews() {
		shareFacebookApp = (ImageView) findViewById(R.id.shareFacebookAppSub); 
		shareFacebookApp.setOnClickListener(new View.OnClickListener() {		
		    @Override
		    public void onClick(View v){
		    	shareUtils.shareFacebook();
		    }
		 });
		
		shareInstagram = (ImageView) findViewById(R.id.shareInstagramSub);
		shareInstagram.setOnClickListener(new View.OnClickListener() {		
		    @Override
		    public void onClick(View v){			
		    	shareUtils.shareIntagram();
		    }
		 });	
		
		shareFacebookMessager = (ImageView) findViewById(R.id.shareFacebookMessagerSub);
		shareFacebookMessager.setOnClickListener(new View.OnClickListener() {		
		    @Override
		    public void onClick(View v){
		        shareUtils.shareFacebookMessager();
		    }
		 });	
		
		shareWhatApp = (ImageView) findViewById(R.id.shareWhatAppSub);
		shareWhatApp.setOnClickListener(new View.OnClickListener() {		
		    @Override
		    public void onClick(View v){
		        shareUtils.shareWhatApps();
		    }
		 });
		
		OtherShare = (ImageView) findViewById(R.id.OtherShareSub);
		OtherShare.setOnClickListener(new View.OnClickListener() {		
		    @Override
		    public void onClick(View v){
		       shareUtils.shareALl();
		    }
		 });
	}



	/**
	 * Only the back and save buttons reach this method; the share buttons have their own anonymous
	 * listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			finish();
			break;
		case R.id.img_save:
			doRestart(this);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Gets the launch intent for this package and wraps it in a PendingIntent with request code
	 * 223344. FLAG_CANCEL_CURRENT replaces any earlier pending intent with that code. It then sets
	 * an RTC alarm for the current time and exits the process, so the alarm starts the app again
	 * from its launcher activity. A null context, PackageManager or launch intent does nothing,
	 * and any exception is swallowed.
	 */
	public static void doRestart(Context c) {
	    try {
	        if (c != null) {
	            PackageManager pm = c.getPackageManager();
	            if (pm != null) {
	                Intent mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
	                if (mStartActivity != null) {
	                    // CLEAR_TOP makes the relaunch reuse an existing instance of the launch
	                    // activity and clear the activities above it.
	                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    int mPendingIntentId = 223344;
	                    PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
	                    AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
	                    // The trigger time is now, so the alarm fires as soon as it can. Because
	                    // RTC is not a wakeup type, it waits if the device is asleep.
	                    mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
	                    System.exit(0);
	                }
	            }
	        }
	    } catch (Exception ex) {
	    }
	}


}
