/*
 * Shows one photo of the slide viewer, picked by index from the activity's static list. create is
 * the way to build a page: it puts the index in the arguments Bundle, which the framework restores
 * when it recreates the fragment, and onCreateView reads the index back from there.
 */
package com.teltaza.quicksharemessenger.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.ScreenSlideImageActivity;
import com.teltaza.quicksharemessenger.ultils.Ultil;

/**
 * A page of the slide viewer: the photo at its position in ScreenSlideImageActivity.listImage.
 */
public class ScreenSlideImageFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    public static ScreenSlideImageFragment create(int position) {
        ScreenSlideImageFragment fragment = new ScreenSlideImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_screen_slide_image, container, false);
        // The index is looked up when the view is created, so it must still be in range of
        // ScreenSlideImageActivity.listImage at that moment.
        String path = ScreenSlideImageActivity.listImage.get(getArguments().getInt(ARG_POSITION)).getPathImage();
        imageView.setImageBitmap(Ultil.decodeSampledBitmap(path, getResources().getDisplayMetrics().widthPixels));
        return imageView;
    }
}
