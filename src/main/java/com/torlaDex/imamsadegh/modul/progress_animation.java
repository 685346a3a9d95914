/*
 * An Animation that applies no drawing transform; each step sets the bar and the label from a
 * value blended between from and to.
 */
package com.torlaDex.imamsadegh.modul;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Moves a ProgressBar from one value to another over the animation's duration and writes the
 * current share of the bar's max into the TextView, e.g. "75%".
 */
public class progress_animation extends Animation {
    private ProgressBar progressBar;
    private TextView textView;
    private float from;
    private float to;

    public progress_animation(Context context, ProgressBar progressBar, TextView textView, float from, float to) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend: going from 0 to 75, interpolatedTime 0.5 gives 37.5, so progress 37 and,
        // with max 100, "37%".
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
        // The percent uses the untruncated value. If max is 0, the float division gives NaN or
        // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        textView.setText((int) (value * 100 / progressBar.getMax()) + "%");
    }
}
