/*
 * Click listener that forwards every click on its view to the role-play audio adapter's
 * onReplayLeftButtonClicked, which starts a replay.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$1
  implements View.OnClickListener
{
  final RolePlayAudioVideoFragment$RolePlayAudioAdapter target;

  RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$1(RolePlayAudioVideoFragment$RolePlayAudioAdapter adapter)
  {
    this.target = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    this.target.onReplayLeftButtonClicked();
  }
}
