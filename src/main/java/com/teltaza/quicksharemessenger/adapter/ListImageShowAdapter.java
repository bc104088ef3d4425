package com.teltaza.quicksharemessenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.models.ImageShow;
import com.teltaza.quicksharemessenger.ultils.Ultil;

import java.util.List;

/**
 * Grid of saved photos, a thumbnail a cell. A null list (the folder can't be listed) is shown as
 * an empty grid.
 */
public class ListImageShowAdapter extends BaseAdapter {
    private Context context;
    private List<ImageShow> listImage;

    public ListImageShowAdapter(Context context, List<ImageShow> listImage) {
        this.context = context;
        this.listImage = listImage;
    }

    @Override
    public int getCount() {
        return listImage == null ? 0 : listImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_show, parent, false);
        }
        // Three cells a row: each thumbnail is decoded at about a third of the screen's width.
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        ((ImageView) convertView).setImageBitmap(Ultil.decodeSampledBitmap(listImage.get(position).getPathImage(), width));
        return convertView;
    }
}
