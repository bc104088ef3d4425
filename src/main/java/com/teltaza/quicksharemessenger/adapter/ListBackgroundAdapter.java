/*
 * List adapter that shows the drawable of each ShapeObject in one ImageView per row. Rows are
 * recycled through a ViewHolder stored in the row's tag.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.models.ShapeObject;

import java.util.List;

public class ListBackgroundAdapter extends BaseAdapter {
	
	private List<ShapeObject> listShapeObject;
	private Context context;
	private LayoutInflater inflater;

	public ListBackgroundAdapter(List<ShapeObject> listShapeObject, Context context) {
		this.listShapeObject = listShapeObject;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listShapeObject.size();
	}

	@Override
	public Object getItem(int position) {
		return listShapeObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The new holder is kept only when a row is inflated. For a recycled row it is replaced by
		// the holder from the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_background,
					parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.item_imgShape);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inSampleSize = 1;
		 // getShapeDrawable supplies a drawable resource id. It is set on every bind so that a
		 // recycled row does not keep the previous shape.
		 viewHolder.imageView.setImageResource(listShapeObject.get(position).getShapeDrawable());
		return convertView;
	}

	/**
	 * Holds the row's ImageView so that findViewById runs only once per inflated row.
	 */
	public class ViewHolder {
		ImageView imageView;
	}

}
