/*
 * Click listener that forwards every click on its view to the role-play audio adapter's
 * onClickSkipButton, which skips ahead by posting a state.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$3
  implements View.OnClickListener
{
  final RolePlayAudioVideoFragment$RolePlayAudioAdapter target;

  RolePlayAudioVideoFragment$RolePlayAudioAdapter$$ViewInjector$3(RolePlayAudioVideoFragment$RolePlayAudioAdapter adapter)
  {
    this.target = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    this.target.onClickSkipButton();
  }
}
