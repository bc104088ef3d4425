package com.teltaza.quicksharemessenger.ultils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Shared values and the YoYo animations that show and hide views. pos indexes
 * Techniques.values().
 */
public class Var {

    public static final String[] strPhotoSize = {"Large", "Medium", "Small"};

    public static void startZoomIn(View v, int pos) {
        YoYo.with(Techniques.values()[pos]).duration(800).interpolate(new AccelerateDecelerateInterpolator()).playOn(v);
    }

    /**
     * Plays the animation, then hides the view (GONE).
     */
    public static void startZoomOut(final View v, int pos) {
        YoYo.with(Techniques.values()[pos]).duration(800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        }).playOn(v);
    }
}
