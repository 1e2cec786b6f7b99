/*
 * Binds AudioComponent's speaker image and two waveform views from the inflated layout by id,
 * using ButterKnife's Finder, which fails with the given description if a view is missing. The
 * speaker view also gets a click listener that forwards to onPlayButtonClick. reset nulls the
 * three fields so the component no longer holds the views.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

// Binds the views and the click handler of AudioComponent
public class AudioComponent$$ViewInjector {
    public static void inject(Finder finder, final AudioComponent component, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.speakerImageView, "field 'instruction' and method 'onPlayButtonClick'");
        component.instruction = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Click handling is delegated, so play or pause logic lives only in
                // AudioComponent.
                component.onPlayButtonClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.waveform_left_part, "field 'waveLeft'");
        component.waveLeft = view;
        view = finder.findRequiredView(source, R.id.waveform_right_part, "field 'waveRight'");
        component.waveRight = view;
    }

    public static void reset(AudioComponent target) {
        target.instruction = null;
        target.waveLeft = null;
        target.waveRight = null;
    }
}
