/*
 * Lists photo size labels from a string array and marks the row whose index equals the value
 * stored by SaveShare.getPhotoSIze. The stored index is read again on every bind. As a result,
 * calling notifyDataSetChanged after the stored value changes moves the highlight.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.ultils.SaveShare;

public class PhotoSizeAdapter extends BaseAdapter {
    private String[] arrStr;
    private Context mContext;

    private LayoutInflater mInflater;

    public PhotoSizeAdapter(Context context, String[] arr) {
        mContext = context;
        arrStr = arr;
    }

    @Override
    public int getCount() {
        return arrStr.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null and id 0 for every row, so callers must work from the position and arrStr
        // rather than getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The inflater is fetched again on every call; mInflater is not set anywhere else.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        if (view == null) {
            View v = mInflater.inflate(R.layout.item_photo_size, viewGroup, false);
            // The cast requires the root of item_photo_size to be a LinearLayout; any other root
            // throws ClassCastException here.
            vh = ViewHolder.create((LinearLayout) v);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final int i = SaveShare.getPhotoSIze(mContext);
        // For example, a stored value of 2 colors only the third row. The else branch resets the
        // colors because a recycled row may have been the selected one.
        if (i == position) {
            vh.view.setBackgroundColor(Color.parseColor("#dd4250"));
            vh.itemTvSize.setTextColor(Color.parseColor("#dd4250"));
        } else {
            vh.view.setBackgroundColor(Color.parseColor("#447e7e7e"));
            vh.itemTvSize.setTextColor(Color.parseColor("#303030"));
        }

        vh.itemTvSize.setText(arrStr[position]);
        // Returns the root stored in the holder, which is the same view inflated or passed in for
        // this row.
        return vh.rootView;
    }

    /**
     * Caches the root, the marker view and the size label; the final fields are set once by
     * create.
     */
    private static class ViewHolder {
        public final LinearLayout rootView;
        public final View view;
        public final TextView itemTvSize;

        private ViewHolder(LinearLayout rootView, View view, TextView itemTvSize) {
            this.rootView = rootView;
            this.view = view;
            this.itemTvSize = itemTvSize;
        }

        public static ViewHolder create(LinearLayout rootView) {
            View view = rootView.findViewById(R.id.view);
            TextView itemTvSize = (TextView) rootView.findViewById(R.id.item_tv_size);
            return new ViewHolder(rootView, view, itemTvSize);
        }
    }
}
