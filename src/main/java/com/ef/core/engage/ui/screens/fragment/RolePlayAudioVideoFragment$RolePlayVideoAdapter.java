/*
 * Extends the long-video adapter for role-play questions. It inflates a single video layout, binds
 * it and translates the replay and skip texts. Depending on the fragment's ASR error flag, a
 * replay button or a skip button is shown. Both replay buttons restart the video from the segment
 * start, and the skip button posts a state to the fragment.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;

    class RolePlayAudioVideoFragment$RolePlayVideoAdapter extends LongAudioVideoFragment.VideoAdapter {

        @InjectView(R.id.roleplay_video_replaybutton_skip)
        RelativeLayout rolePlaySkip;

        @InjectView(R.id.replay_button_left)
        View replayButtonLeft;

        final RolePlayAudioVideoFragment fragment;

        RolePlayAudioVideoFragment$RolePlayVideoAdapter(RolePlayAudioVideoFragment fragment) {
            // Qualified superclass constructor call that ties the inherited inner-class part to
            // the enclosing fragment instance.
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        protected void initBlurbTranslations() {
            super.initBlurbTranslations();
            // Depends on the injected fields, so it is only valid after ButterKnife.inject has
            // run.
            TextView replayText = (TextView) replayButtonLeft.findViewById(R.id.replay_text);
            replayText.setText(fragment.getStaticTranslate(com.ef.core.engage.ui.utils.ApplicationBlurbs.BLURB_REPLAY));
            Button skipText = (Button) rolePlaySkip.findViewById(R.id.skip_button);
            skipText.setText(fragment.getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));
        }

        @Override
        public void createContentView(LayoutInflater inflater, ViewGroup parent) {
            View roleplayVideo = inflater.inflate(R.layout.roleplay_long_video_layout, parent, false);
            parent.addView(roleplayVideo);
            // Injection must precede initBlurbTranslations and the replayButton call below,
            // because both use injected fields.
            ButterKnife.inject(this, roleplayVideo);
            initBlurbTranslations();
            replayButton.setVisibility(View.INVISIBLE);
        }

        @OnClick(R.id.multiquestion_video_replaybutton)
        @Override
        void onReplayButtonClicked() {
            performReplay();
        }

        @OnClick(R.id.replay_button_left)
        void onReplayLeftButtonClicked() {
            performReplay();
        }

        private void performReplay() {
            // Hides the buttons, restarts the video at the segment start, lets the fragment
            // disable the inputs, and then passes false to onPausedByApp.
            setReplayVisibility(false);
            videoPlayer.replayFromTime(getSegmentStart());
            fragment.onReplayStart();
            videoPlayer.onPausedByApp(false);
        }

        @OnClick(R.id.skip_button)
        void onClickSkipButton() {
            setReplayVisibility(false);
            // Posts state 6 with a delay argument of 0.
            fragment.postState(6, 0L);
        }

        @Override
        public void setReplayVisibility(boolean show) {
            // Hiding clears both buttons; showing makes only one visible: skip after an ASR error,
            // replay otherwise.
            if (!show) {
                rolePlaySkip.setVisibility(View.INVISIBLE);
                replayButton.setVisibility(View.INVISIBLE);
            } else if (fragment.rolePlayAdapter.isAsrError()) {
                rolePlaySkip.setVisibility(View.VISIBLE);
            } else {
                replayButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void disable() {
            setReplayVisibility(false);
        }

        @Override
        public void enable() {
            setReplayVisibility(true);
        }
    }
