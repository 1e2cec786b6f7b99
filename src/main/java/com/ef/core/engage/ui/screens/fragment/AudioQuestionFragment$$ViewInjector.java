/*
 * Binds and unbinds AudioQuestionFragment's views. inject first binds the base fragment's views,
 * then looks up the replay button and countdown as required views and the waveform as optional.
 * reset clears the base bindings and then all three fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class AudioQuestionFragment$$ViewInjector {
  public static void inject(Finder finder, final com.ef.core.engage.ui.screens.fragment.AudioQuestionFragment target, Object source) {
    com.ef.core.engage.ui.screens.fragment.BaseQuestionsFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup fails, naming the field in its message, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.multichoice_audio_icon, "field 'replayButton'");
    target.replayButton = view;
    // Optional, so a layout without a waveform leaves the field null; the fragment null-checks
    // waveform before each use.
    view = finder.findOptionalView(source, R.id.multichoice_audio_waveform);
    target.waveform = view;
    view = finder.findRequiredView(source, R.id.multichoice_audio_countdown, "field 'countDown'");
    target.countDown = (TextView) view;
  }

  public static void reset(com.ef.core.engage.ui.screens.fragment.AudioQuestionFragment target) {
    com.ef.core.engage.ui.screens.fragment.BaseQuestionsFragment$$ViewInjector.reset(target);
    target.replayButton = null;
    target.waveform = null;
    target.countDown = null;
  }
}
