/*
 * Pager adapter that builds a ScreenSlideImageFragment for each page position. The page count is
 * read from the static ScreenSlideImageActivity.listImage, so that list must be filled before the
 * pager asks for its count.
 */
package com.teltaza.quicksharemessenger.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltaza.quicksharemessenger.ScreenSlideImageActivity;
import com.teltaza.quicksharemessenger.fragments.ScreenSlideImageFragment;

public class FragmentSlideImageAdapter extends FragmentStatePagerAdapter {
    public FragmentSlideImageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made per position; FragmentStatePagerAdapter may destroy pages that
        // are off screen and call this again later.
        return ScreenSlideImageFragment.create(position);
    }

    @Override
    public int getCount() {
        return ScreenSlideImageActivity.listImage.size();
    }
}
