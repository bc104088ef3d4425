/*
 * Grid adapter that shows each FilterObjectCamera as a square cell with its name and a preview
 * drawable. Each cell is one third of the screen width. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.models.FilterObjectCamera;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterCameraPreviewAdapter extends BaseAdapter {

	private List<FilterObjectCamera> listFilter;
	private Context context;
	private LayoutInflater inflater;
	private GPUImage mGPUImage;

	public FilterCameraPreviewAdapter(List<FilterObjectCamera> listFilter,
			Context context, GPUImage mGPUImage) {
		this.listFilter = listFilter;
		this.context = context;
		this.mGPUImage = mGPUImage;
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
		ViewHolder viewHolder;
		// The inflater is fetched again from the system service on every call, replacing the one
		// made in the constructor.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewHolder = new ViewHolder();
		// Only a newly inflated row looks up its child views. A recycled row takes the holder
		// stored in its tag, which drops the fresh ViewHolder made just above.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_filter, parent, false);
			viewHolder.rlt_itemFilter = (RelativeLayout) convertView
					.findViewById(R.id.rlt_itemFilter);
			viewHolder.name_itemFilter = (TextView) convertView
					.findViewById(R.id.name_itemFilter);
			viewHolder.item_surfaceView = (ImageView) convertView.findViewById(R.id.item_surfaceView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Item is a square one third of the screen width
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Integer division sets each side. For example, 1080 px gives 360 px cells and 1000 px
		// gives 333 px cells.
		int width = metrics.widthPixels;
		viewHolder.rlt_itemFilter.getLayoutParams().width = width / 3;
		viewHolder.rlt_itemFilter.getLayoutParams().height = width / 3;

		// Concatenating with "" makes this call the String overload of setText, so a null name
		// shows as "null".
		viewHolder.name_itemFilter.setText("" + listFilter.get(position).getNameFilter());
		// getAvataFilter supplies a drawable resource id. It is set on every bind because a
		// recycled row still shows its previous image.
		viewHolder.item_surfaceView.setImageResource(listFilter.get(position).getAvataFilter());

		return convertView;
	}
    /**
     * Caches the cell container, label and preview image of one row.
     */
    class ViewHolder {
		RelativeLayout rlt_itemFilter;
		TextView name_itemFilter;
		ImageView item_surfaceView;
	}
}
