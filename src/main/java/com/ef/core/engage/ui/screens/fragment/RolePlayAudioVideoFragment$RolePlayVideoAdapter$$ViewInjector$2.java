/*
 * Click listener that forwards every click on its view to the role-play video adapter's
 * onReplayButtonClicked, which starts a replay.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class RolePlayAudioVideoFragment$RolePlayVideoAdapter$$ViewInjector$2
  implements View.OnClickListener
{
  final RolePlayAudioVideoFragment$RolePlayVideoAdapter target;

  RolePlayAudioVideoFragment$RolePlayVideoAdapter$$ViewInjector$2(RolePlayAudioVideoFragment$RolePlayVideoAdapter adapter)
  {
    this.target = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    this.target.onReplayButtonClicked();
  }
}
