package com.teltaza.quicksharemessenger.ultils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared values and the YoYo animations that show and hide views. pos indexes
 * Techniques.values().
 */
public class Var {

    public static final String[] strPhotoSize = {"Large", "Medium", "Small"};

    /** The animation each view played last: only that one may hide it when it ends. */
    private static final Map<View, Animator> lastAnimation = new WeakHashMap<>();

    public static void startZoomIn(View v, int pos) {
        play(v, pos, false);
    }

    /**
     * Plays the animation, then hides the view (GONE), unless another one has started on it since.
     */
    public static void startZoomOut(View v, int pos) {
        play(v, pos, true);
    }

    private static void play(final View v, int pos, final boolean hideAtEnd) {
        YoYo.with(Techniques.values()[pos]).duration(800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lastAnimation.put(v, animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd && lastAnimation.get(v) == animation) {
                    v.setVisibility(View.GONE);
                }
            }
        }).playOn(v);
    }
}
