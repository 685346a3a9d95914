/*
 * Slide type for the banner slider: the library asks each slide for its view, and this one
 * inflates a layout with an image and a caption.
 */
package com.torlaDex.imamsadegh.modul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torlaDex.imamsadegh.R;

/**
 * One banner slide: the picture, with the bundle's "extra" text over it.
 */
public class TextSliderViews extends BaseSliderView {

    public TextSliderViews(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated without a parent, so the layout's root gets no layout params from here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_text_slider, null);
        ImageView img_slider = view.findViewById(R.id.img_slider);
        TextView txt_slider = view.findViewById(R.id.txt_slider);
        // The caller sets the bundle before the slide is added, so it is there by the time the
        // slider asks for the view.
        txt_slider.setText(getBundle().getString("extra"));
        bindEventAndShow(view, img_slider);
        return view;
    }
}
