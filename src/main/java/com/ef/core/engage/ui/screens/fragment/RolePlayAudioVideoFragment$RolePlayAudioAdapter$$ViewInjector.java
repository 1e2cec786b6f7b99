/*
 * Binds the role-play audio adapter to its inflated layout. It first runs the parent audio
 * adapter's binding, then fills the skip container and left replay fields and attaches the three
 * click listeners. reset undoes the parent binding and nulls the two added fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ef.core.engage.corporate.R;

public class RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final RolePlayAudioVideoFragment$RolePlayAudioAdapter target, Object source)
  {
    // Runs first, so the inherited fields are filled before the role-play ones.
    LongAudioVideoFragment$AudioAdapter$$ViewInjector.inject(finder, target, source);
    // findRequiredView puts the description text into its error when the id is not in the layout.
    target.rolePlaySkip = ((RelativeLayout)finder.findRequiredView(source, R.id.roleplay_video_replaybutton_skip, "field 'rolePlaySkip'"));
    target.replayButtonLeft = finder.findRequiredView(source, R.id.replay_button_left, "field 'replayButtonLeft' and method 'onReplayLeftButtonClicked'");
    target.replayButtonLeft.setOnClickListener(new RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$1(target));
    // This button is not stored in a field; only its listener is kept.
    finder.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'").setOnClickListener(new RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.skip_button, "method 'onClickSkipButton'").setOnClickListener(new RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$3(target));
  }
  
  public static void reset(RolePlayAudioVideoFragment$RolePlayAudioAdapter target)
  {
    LongAudioVideoFragment$AudioAdapter$$ViewInjector.reset(target);
    target.rolePlaySkip = null;
    target.replayButtonLeft = null;
  }
}
