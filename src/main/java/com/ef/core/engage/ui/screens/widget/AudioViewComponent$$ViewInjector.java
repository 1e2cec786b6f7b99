/*
 * Looks up each view of AudioViewComponent inside source, stores it in the matching field and
 * wires the click listeners to its handlers; reset clears the same fields.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class AudioViewComponent$$ViewInjector {
  public static void inject(Finder finder, final AudioViewComponent target, Object source) {
    View view;
    // The waveform is optional: it stays null when the layout lacks it, which is why the component
    // checks it for null everywhere.
    view = finder.findOptionalView(source, R.id.multichoice_audio_waveform);
    target.waveform = view;
    // A required view that is missing makes the lookup fail with a message naming the field and
    // the click handler bound to it.
    view = finder.findRequiredView(source, R.id.multichoice_audio_icon, "field 'audioIcon' and method 'onClickAudio'");
    target.audioIcon = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClickAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "field 'replayButton' and method 'onReplayButtonClicked'");
    target.replayButton = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onReplayButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.audio_paused_layout, "field 'audioPausedLayout'");
    target.audioPausedLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.audio_initial, "field 'audioInitial' and method 'onStartAudio'");
    target.audioInitial = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onStartAudio();
        }
      });
  }

  /**
   * Clears every field set by inject so the views can be released.
   */
  public static void reset(AudioViewComponent target) {
    target.waveform = null;
    target.audioIcon = null;
    target.replayButton = null;
    target.audioPausedLayout = null;
    target.audioInitial = null;
  }
}
