/*
 * Lists the .jpg files in the CameraForFaceBook folder under the public Pictures directory in a
 * grid. A tap opens ScreenSlideImageActivity with the tapped position. loadfileSD does the scan
 * and is static, so it needs no activity instance.
 */
package com.teltaza.quicksharemessenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltaza.quicksharemessenger.adapter.ListImageShowAdapter;
import com.teltaza.quicksharemessenger.models.ImageShow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowAllImageActivity extends Activity {
	
	private GridView lv_imageShow;
	private ListImageShowAdapter adapter;
	private Intent intent;
	private List<ImageShow> loadfileSD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listimage_show);
		getUI();
	}

	private void getUI() {
		lv_imageShow = (GridView) findViewById(R.id.lv_imageShow);
		// This may be null when the folder cannot be listed, and it is handed to the adapter as
		// is.
		loadfileSD = loadfileSD();
		// One intent is reused for every tap; each tap overwrites its two extras before starting
		// the activity.
		intent = new Intent(this, ScreenSlideImageActivity.class);
		adapter = new ListImageShowAdapter(this, loadfileSD);
		lv_imageShow.setAdapter(adapter);
		lv_imageShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent.putExtra("fromShowAllImage", true);
				intent.putExtra("positionAllImage", position);
				startActivity(intent);
			}
		});
	}


	/**
	 * Returns null, not an empty list, when listFiles gives null, for example when the folder does
	 * not exist.
	 */
	public static List<ImageShow> loadfileSD() {
		List<ImageShow> arrfile = new ArrayList<ImageShow>();
		String end = ".jpg";
		String root = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString();
		File myImgDir = new File(root + "/CameraForFaceBook");
		File[] fileList = myImgDir.listFiles();
		if (fileList == null) {
			arrfile = null;
		} else {
			for (File f : fileList) {
				// The test is a case-insensitive suffix match, so "a.JPG" passes and "b.jpg.tmp"
				// does not.
				if (!f.isDirectory() && f.getName().toLowerCase().endsWith(end)) {
					// Inserting at index 0 reverses the order that listFiles returned, so the last
					// file listed comes first in the grid.
					arrfile.add(0, new ImageShow(f.getPath(),f.getName()));
				}
			}
		}
		return arrfile;
	}
}
