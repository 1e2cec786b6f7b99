/*
 * Click listener that forwards every click on its view to the role-play video adapter's
 * onClickSkipButton, which skips ahead by posting a state.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

final class RolePlayAudioVideoFragment$RolePlayVideoAdapter$$ViewInjector$3
  implements View.OnClickListener
{
  final RolePlayAudioVideoFragment$RolePlayVideoAdapter target;

  RolePlayAudioVideoFragment$RolePlayVideoAdapter$$ViewInjector$3(RolePlayAudioVideoFragment$RolePlayVideoAdapter adapter)
  {
    this.target = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    this.target.onClickSkipButton();
  }
}
