/*
 * Extends the long-audio adapter for role-play questions. createContentView inflates an image
 * layout when the user input has an image path and a plain layout otherwise, binds the views,
 * translates the button texts and creates the audio controller and timer, so it must run before
 * the other methods. Depending on the fragment's ASR error flag, a replay button or a skip button
 * is shown, and both replay buttons lead to one replay routine. next loads a new image only when
 * the stored path differs.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.AudioController;

import java.io.File;
import java.util.Timer;

import unnamed.ImageLoader;
import unnamed.ImageRequest;

    class RolePlayAudioVideoFragment$RolePlayAudioAdapter extends LongAudioVideoFragment.AudioAdapter {
        @InjectView(R.id.roleplay_video_replaybutton_skip)
        RelativeLayout rolePlaySkip;
        @InjectView(R.id.replay_button_left)
        View replayButtonLeft;
        /**
         * Not bound by injection; it is set only in the image layout and stays null otherwise,
         * which is why next checks it.
         */
        ImageView imageView;

        final RolePlayAudioVideoFragment fragment;

        RolePlayAudioVideoFragment$RolePlayAudioAdapter(RolePlayAudioVideoFragment fragment) {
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
            String imagePath = fragment.viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImagePath();
            View roleplayLongAudio;
            // A null or empty path selects the plain layout, which has no image view.
            if (imagePath != null && !imagePath.isEmpty()) {
                File imageFile = fragment.viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImageFile();
                roleplayLongAudio = inflater.inflate(R.layout.roleplay_long_audio_image_layout, parent, false);
                imageView = (ImageView) roleplayLongAudio.findViewById(R.id.roleplay_image_imageview);
                ImageRequest imageRequest = ImageLoader.load(imageView).build();
                imageRequest.load(imageFile.getAbsolutePath());
                // The tag records the loaded path; next compares against it to avoid loading the
                // same file again.
                imageView.setTag(imageFile.getAbsolutePath());
            } else {
                roleplayLongAudio = inflater.inflate(R.layout.roleplay_long_audio_layout, parent, false);
            }

            parent.addView(roleplayLongAudio);
            // Injection must precede initBlurbTranslations and the replayButton call below,
            // because both use injected fields.
            ButterKnife.inject(this, roleplayLongAudio);
            initBlurbTranslations();
            replayButton.setVisibility(View.INVISIBLE);

            // A new controller and timer are created on each call, replacing any earlier ones.
            audioController = new AudioController(parent.getContext());
            progressTimer = new Timer();
        }

        @OnClick(R.id.multiquestion_long_audio_replaybutton)
        @Override
        void onReplayButtonClicked() {
            performReplay();
        }

        @OnClick(R.id.replay_button_left)
        void onReplayLeftButtonClicked() {
            performReplay();
        }

        /**
         * Hides the replay and skip buttons, seeks to the segment start and plays from there, then
         * lets the fragment disable the inputs and clear its progress flag.
         */
        private void performReplay() {
            setReplayVisibility(false);
            // The waveform may be absent, so it is checked for null before use.
            if (waveform != null)
                waveform.setVisibility(View.VISIBLE);
            audioIcon.setVisibility(View.VISIBLE);
            audioController.setPosition(getSegmentStart());
            audioController.manuallyPlayAudio();
            fragment.onReplayStart();
            isPaused = false;
        }

        @OnClick(R.id.skip_button)
        void onClickSkipButton() {
            if (waveform != null)
                waveform.setVisibility(View.INVISIBLE);
            setReplayVisibility(false);
            // Posts state 6 with a delay argument of 0.
            fragment.postState(6, 0L);
        }

        @Override
        public void setReplayVisibility(boolean show) {
            // Hiding clears both buttons; showing makes only one visible: skip after an ASR error,
            // replay otherwise. Showing never hides the other button.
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
        public void next() {
            super.next();
            String imagePath = fragment.viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImagePath();
            if (imagePath != null && !imagePath.isEmpty()) {
                File imageFile = fragment.viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImageFile();
                // Example: a tag of a.png and a new path of b.png trigger a reload, while the same
                // path does nothing; a null tag also skips the reload.
                if (imageView != null && imageView.getTag() != null && !imageView.getTag().equals(imageFile.getAbsolutePath())) {
                    ImageRequest imageRequest = ImageLoader.load(imageView).build();
                    imageRequest.load(imageFile.getAbsolutePath());
                    imageView.setTag(imageFile.getAbsolutePath());
                }
            }
        }

        @Override
        public void disable() {
            // disable and enable only change which replay or skip button is visible.
            setReplayVisibility(false);
        }

        @Override
        public void enable() {
            setReplayVisibility(true);
        }
    }
