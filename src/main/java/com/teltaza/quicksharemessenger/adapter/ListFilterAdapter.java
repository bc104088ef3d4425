/*
 * Renders each FilterObject as a GPUImageView that shows the same bitmap with that object's
 * filter. getView asks GPUImageFilterTools for a filter of the object's type and hands it to
 * switchFilterTo. switchFilterTo stores that filter and a new adjuster in adapter fields. getView
 * then adjusts the filter through that shared adjuster and requests a render.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.models.FilterObject;
import com.teltaza.quicksharemessenger.models.ShapeObject;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ListFilterAdapter extends BaseAdapter {
	
	private List<FilterObject> listFilter;
	private Context context;
	private LayoutInflater inflater;
	private Bitmap pathCamera;
	private List<ShapeObject> listColorBorderFilter;
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private GPUImageFilterTools.OnGpuImageFilterChosenListener callback;

	public ListFilterAdapter(List<FilterObject> listFilter, Context context, Bitmap pathCamera, List<ShapeObject> listColorBorderFilter) {
		this.listFilter = listFilter;
		this.context = context;
		this.pathCamera = pathCamera;
		this.listColorBorderFilter = listColorBorderFilter;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listFilter.size();
	}

	@Override
	public Object getItem(int position) {
		return listFilter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_filter,
					parent, false);
			viewHolder.img_filter = (GPUImageView) convertView
					.findViewById(R.id.img_filter);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every row gets the same bitmap; only the filter differs between rows.
		viewHolder.img_filter.setImage(pathCamera);

		// When this returns null, switchFilterTo changes nothing, and mFilterAdjuster keeps
		// whatever it held before.
		GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, listFilter.get(position).getFilter());
		switchFilterTo(filter, viewHolder.img_filter);
		// Only values of 100 or less are applied. For example, 40 adjusts the filter and 150
		// leaves its default strength. The adjuster is null only until the first non-null filter
		// has been set.
		if(listFilter.get(position).getValues() <= 100 && mFilterAdjuster != null) {
			mFilterAdjuster.adjust(listFilter.get(position).getValues());
		}
		
		// Redraws the view so the newly set filter and adjustment appear.
		viewHolder.img_filter.requestRender();
		return convertView;
	}

	public class ViewHolder {
		GPUImageView img_filter;
	}
	
	/**
	 * mFilter and mFilterAdjuster are adapter-wide: they track the last filter applied to any row.
	 * The given view always gets the new filter, since a recycled row may show any other.
	 */
	private void switchFilterTo(GPUImageFilter filter, GPUImageView mGPUFileter) {
		if (filter != null) {
			mFilter = filter;
			mGPUFileter.setFilter(mFilter);
			// A new adjuster is built for each filter so that the adjust call in getView acts on
			// the filter just placed on this view.
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

}
