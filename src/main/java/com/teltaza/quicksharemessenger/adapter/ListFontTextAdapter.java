/*
 * Lists fonts by showing each row's TextView in a typeface loaded from assets/fonts/ plus the
 * FontObject's left name. Tapping a row passes that same font file name to ItemFontCallback. The
 * holder is created only for newly inflated rows.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.callbacks.ItemFontCallback;
import com.teltaza.quicksharemessenger.models.FontObject;

import java.util.List;

public class ListFontTextAdapter extends BaseAdapter {
	private List<FontObject> listFont;
	private Context context;
	private LayoutInflater inflater;
	private ItemFontCallback callback;

	public ListFontTextAdapter(List<FontObject> listFont, Context context,
			ItemFontCallback callback) {
		this.listFont = listFont;
		this.context = context;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listFont.size();
	}

	@Override
	public Object getItem(int position) {
		return listFont.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_font,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvNameLeft = (TextView) convertView
					.findViewById(R.id.tv_nameLeft);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a recycled row reports the position it now
		// shows, not the one it was built for.
		viewHolder.tvNameLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Concatenating with "" turns a null name into the text "null" before it is passed
				// to the callback.
				callback.itemFontClickListenner("" + listFont.get(position).getNameTypeLeft());
			}
		});
		
		// The typeface is loaded from assets on every bind. createFromAsset throws a
		// RuntimeException if no file with that name exists under fonts/.
		Typeface typeLeft = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + listFont.get(position).getNameTypeLeft());
		viewHolder.tvNameLeft.setTypeface(typeLeft);
		return convertView;
	}

	/**
	 * Holds the single TextView of a row.
	 */
	public static class ViewHolder {
		TextView tvNameLeft;
	}
}
