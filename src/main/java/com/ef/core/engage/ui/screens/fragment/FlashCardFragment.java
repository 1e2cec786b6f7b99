/*
 * Shows a prompt's vocabulary as a swipeable deck of flip cards, led by an introduction page, with
 * a row of dot indicators and a continue button on the last page. initData, run from
 * onActivityCreated, copies the first prompt's word list, puts an empty intro entry in front and
 * hands the list to FlashCardAdapter, which builds the intro view or a two-sided FlashCardFlipView
 * for each word. OnPageChangeListener scales neighbouring cards while the user drags. On each page
 * selection it updates the dots, dims the unselected cards, lets only the current card flip,
 * shakes the second card once and shows or hides the continue button. Play icons load and play
 * audio through AudioController, whose finished callback turns the icon back to play.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.FlashCardFlipView;
import com.ef.core.engage.ui.screens.widget.FlashCardRotateAnimation;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.AudioController;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WordViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ImageLoader;

public class FlashCardFragment extends ActivityTemplateFragment implements View.OnClickListener, AudioController.AudioEventListener {

    /**
     * Scale of a card that is not centred; the drag code adds up to 0.15 to it, so a card reaching
     * the centre ends at 1.0.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final long SHAKE_ANIMATION_DURATION = 500;
    private static final long SHAKE_ANIMATION_DELAY = 500;
    private static final float SHAKE_DEGREE = 15;
    /**
     * Alpha of every unselected card; setFlashCardAlpha gives the selected card 1.
     */
    private static final float FLASHCARD_ALPHA = 0.6f;
    /**
     * Kept from onCreateView because the adapter inflates the introduction page with it, so it
     * must be set before initData builds the adapter.
     */
    LayoutInflater mInflater;

    @InjectView(R.id.indicatorLayout)
    LinearLayout indicatorLayout;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @InjectView(R.id.pager_layout)
    RelativeLayout viewPagerContainer;

    @InjectView(R.id.continueBtn)
    Button continueBtn;

    /**
     * Play icon of the audio that last started playing, so stopAudio and onFinished can switch it
     * back to the play image.
     */
    private ImageButton mPlayButton;
    /**
     * Page count including the intro page; it sets both the pager's offscreen limit and the number
     * of indicator dots.
     */
    private int count;
    private AudioController audioController;
    /**
     * Set inside the delayed shake task; onPageSelected posts the shake only while this is still
     * false.
     */
    boolean isFirstCardFliped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and released in onDestroyView; onViewCreated registers this fragment as its
        // event listener.
        audioController = new AudioController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View contentView = inflater.inflate(R.layout.fragment_activity_template_flashcard, container, false);
        ButterKnife.inject(this, contentView);
        // Touches anywhere on the container are handed to the pager, and the pager's return value
        // decides whether the touch is consumed.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        // Hidden until the last page is selected, where OnPageChangeListener shows it.
        continueBtn.setVisibility(View.GONE);
        String continueBtnBlurb = getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueBtnBlurb);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioController.setAudioEventListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built only here, after onCreateView has injected viewPager and
        // indicatorLayout and stored mInflater, all of which initData uses.
        initData();
    }

    @Override
    public void onPause() {
        // Stops playback and resets the play icon before the fragment pauses.
        stopAudio();
        super.onPause();
    }

    private void initData() {
        // Only the first prompt is shown, and an empty prompt list makes get(0) throw.
        PromptViewModel promptViewModel = getPrompts().get(0);
        List<WordViewModel> wordViewModelList = new ArrayList<>();
        wordViewModelList.addAll(promptViewModel.getWordViewModelList()); // clone list
        wordViewModelList.add(0, new WordViewModel(null)); // add the first word as introduction page
        // For example, three words give a count of 4: the intro page at position 0 and cards at
        // positions 1 to 3.
        count = wordViewModelList.size();
        FlashCardAdapter adapter = new FlashCardAdapter(this, wordViewModelList);
        viewPager.setAdapter(adapter);
        // The listener, setFlipable and the shake code reach pages through getChildAt(position),
        // which relies on every page staying attached; a limit of count keeps all pages created
        // rather than destroyed once out of range.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.flashcard_activity_card_margin));
        viewPager.addOnPageChangeListener(new OnPageChangeListener(this));
        // Builds one dot per page, using count set above.
        initIndicatorLayout();
    }

    /**
     * Drives the card effects for the pager, reaching the fragment's views through the reference
     * it is given.
     */
    static class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        final FlashCardFragment fragment;
        /**
         * Previous positionOffset, compared with the current one to tell the swipe direction;
         * starting at -1, the first dragged frame always reads as a swipe to the left.
         */
        private float lastValue;
        private boolean isScrolling;
        /**
         * Pages scaled by the latest drag frame; onPageSelected snaps them to their final sizes.
         */
        private View currentPage;
        private View nextPage;
        /**
         * Last selected page, which the settling state restores to full size.
         */
        private int position;

        OnPageChangeListener(FlashCardFragment fragment) {
            this.fragment = fragment;
            this.isScrolling = false;
            this.lastValue = -1;
            this.position = 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scaling follows only an active finger drag; while the pager settles or is idle
            // isScrolling is false and the sizes are left alone.
            if (isScrolling) {
                // A falling offset means the pager is moving back toward page position.
                if (lastValue > positionOffset) {
                    // swipe to right
                    if (position >= 0 && position < fragment.viewPager.getChildCount() - 1) {
                        // set current page in the front and small
                        currentPage = fragment.viewPager.getChildAt(position + 1);
                        // For example, with offset 0.4 value is 0.6 × 0.15 = 0.09, so page
                        // position+1 scales to 0.91 and page position to 0.94; at offset 0 they
                        // reach 0.85 and 1.0.
                        float value = (1 - positionOffset) * 0.15f;
                        fragment.scale(currentPage, 1 - value);
                        // set next page big
                        nextPage = fragment.viewPager.getChildAt(position);
                        fragment.scale(nextPage, value + MIN_SCALE);
                    }
                } else if (lastValue < positionOffset) {
                    // swipe to left
                    // set current page in the front and small
                    if (position < fragment.viewPager.getChildCount() - 1) {
                        currentPage = fragment.viewPager.getChildAt(position);
                        // For example, with offset 0.4 value is 0.06, so page position shrinks to
                        // 0.94 and page position+1 grows to 0.91, approaching 0.85 and 1.0 as the
                        // offset nears 1.
                        float value = positionOffset * 0.15f;
                        fragment.scale(currentPage, 1 - value);
                        // set current page big
                        nextPage = fragment.viewPager.getChildAt(position + 1);
                        float scaleF = value + MIN_SCALE;
                        fragment.scale(nextPage, scaleF);
                    }
                }
            }
            // Stored on every callback, dragging or not, so the next frame's direction is judged
            // against this one.
            lastValue = positionOffset;
            if (fragment.viewPagerContainer != null) {
                // Redraws the container on each scroll step, and is skipped when the field has
                // been nulled.
                fragment.viewPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(final int position) {
            this.position = position;
            // The pages left by the last drag are snapped to full size for the incoming one and
            // MIN_SCALE for the outgoing one; both are null until a drag has run.
            if (nextPage != null) {
                fragment.scale(nextPage, 1f);
            }
            if (currentPage != null) {
                fragment.scale(currentPage, MIN_SCALE);
            }
            fragment.setIndicatorLayout(position);
            fragment.setFlipable(position);
            setFlashCardAlpha(position);
            // Position 1 is the first word card after the intro; its shake hint runs 500 ms after
            // it is selected.
            if (position == 1 && !fragment.isFirstCardFliped) {
                // shake the 2nd flashcard
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.isFirstCardFliped = true;
                        // The card is looked up when the task runs, not when it is posted.
                        final View secondCard = fragment.viewPager.getChildAt(1);
                        fragment.shakeFlashCard(secondCard);
                    }
                }, SHAKE_ANIMATION_DELAY);
            }
            // With all pages attached the last index is count - 1, where the continue button
            // replaces the dots.
            if (position == fragment.viewPager.getChildCount() - 1) {
                fragment.continueBtn.setVisibility(View.VISIBLE);
                fragment.indicatorLayout.setVisibility(View.GONE);
            } else {
                fragment.continueBtn.setVisibility(View.GONE);
                fragment.indicatorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Dims every card, then gives the selected one full alpha, so exactly one card is bright.
         */
        private void setFlashCardAlpha(int position) {
            int cardCount = fragment.viewPager.getChildCount();
            for (int i = 0; i < cardCount; i++) {
                fragment.viewPager.getChildAt(i).setAlpha(FLASHCARD_ALPHA);
            }
            fragment.viewPager.getChildAt(position).setAlpha(1f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the dragging state counts as scrolling, and both settling and idle clear it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }

            // As the pager starts settling, the last selected page is set back to full size,
            // undoing any shrink from the drag.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                View currentView = fragment.viewPager.getChildAt(position);
                fragment.scale(currentView, 1f);
            }

        }
    }

    /**
     * Scales both axes by the same factor; all card sizing goes through here.
     */
    final void scale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void initIndicatorLayout() {
        // Clears old dots, so calling this again doesn't duplicate them.
        indicatorLayout.removeAllViews();
        int indicatorSize = getResources().getDimensionPixelSize(R.dimen.flashcard_activity_navigation_dot_size);
        // One params object is shared by every dot, giving each the same size and left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.flashcard_activity_navigation_margin);
        for (int i = 0; i < count; i++) {
            View indicator = new View(getActivity());
            // Dot 0 starts active because the pager opens on the intro page.
            if (i == 0) {
                indicator.setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
            } else {
                indicator.setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
            }
            indicatorLayout.addView(indicator);
            indicator.setLayoutParams(params);
        }
    }

    /**
     * Marks every dot inactive and then activates only the one at position, which must be below
     * the dot count.
     */
    final void setIndicatorLayout(int position) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View indicator = indicatorLayout.getChildAt(i);
            indicator.setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
        }
        indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
    }

    /**
     * Each page's key object is its own view, which isViewFromObject checks by identity.
     */
    static class FlashCardAdapter extends PagerAdapter {
        final FlashCardFragment fragment;
        private List<WordViewModel> wordViewModelList;

        public FlashCardAdapter(FlashCardFragment fragment, List<WordViewModel> wordViewModelList) {
            this.fragment = fragment;
            this.wordViewModelList = wordViewModelList;
        }

        @Override
        public int getCount() {
            return wordViewModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WordViewModel wordViewModel = wordViewModelList.get(position);
            View view;
            // Position 0 holds the empty intro entry from initData, whose data is never read; the
            // intro view keeps full scale because it is shown first.
            if (position == 0) {
                view = createIntroductionPage();
            } else {
                view = createFlipView(wordViewModel);
                fragment.scale(view, MIN_SCALE); // set to default size
            }
            container.addView(view);
            return view;
        }

        private View createIntroductionPage() {
            // Inflated with no parent, so it gets layout params only when instantiateItem adds it
            // to the container.
            View introView = fragment.mInflater.inflate(R.layout.flashcard_introduction_layout, null);
            String flashcardTitle = fragment.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_VOCABULARY);
            TextView titleTextView = (TextView) introView.findViewById(R.id.titleTextView);
            titleTextView.setText(flashcardTitle);
            String instruction = fragment.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_INSTRUCTION);
            TextView instructionTextView = (TextView) introView.findViewById(R.id.instructionTextView);
            instructionTextView.setText(instruction);
            String swipeLeft = fragment.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_SWIPE_LEFT);
            TextView swipeLeftTextView = (TextView) introView.findViewById(R.id.swipeLeftTetView);
            swipeLeftTextView.setText(swipeLeft);
            return introView;
        }

        private View createFlipView(WordViewModel wordViewModel) {
            String englishWord = wordViewModel.getEnglishText();
            String nativeWord = wordViewModel.getLocalizedText();
            String phoneticPath = wordViewModel.getAudioViewModel().getAudioPath();
            String phoneticText = wordViewModel.getPhonetics();
            String wordDefine = wordViewModel.getDefinition();
            String wordExample = wordViewModel.getExamples();
            String imagePath = wordViewModel.getImagePath();

            // The flip icon on the back side carries the card in its tag, so onClick can find the
            // card and flip it.
            FlashCardFlipView flipCard = new FlashCardFlipView(fragment.getActivity());
            View frontView = createFrontSide(englishWord, phoneticPath);
            View backView = createBackSide(englishWord, phoneticPath, phoneticText, nativeWord, imagePath, wordDefine, wordExample);
            flipCard.addViews(frontView, backView);
            flipCard.setFrontView(frontView);
            // The registered back view is the inner backLinearLayout, the same view onClick later
            // passes to flip.
            flipCard.setBackView(backView.findViewById(R.id.backLinearLayout));
            // New cards start dimmed until setFlashCardAlpha brightens the selected one.
            flipCard.setAlpha(FLASHCARD_ALPHA);
            backView.findViewById(R.id.flipIcon).setTag(flipCard);
            backView.findViewById(R.id.flipIcon).setOnClickListener(fragment);
            return flipCard;
        }

        private View createFrontSide(String englishWord, String phoneticPath) {
            View frontView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.flashcard_front_layout, null);
            TextView flashCardText = (TextView) frontView.findViewById(R.id.englishTextView);
            flashCardText.setText(englishWord);
            String moreBlurb = fragment.getStaticTranslate(ApplicationBlurbs.BLURB_TAP_CARD_TO_SEE_MORE);
            TextView moreTextView = (TextView) frontView.findViewById(R.id.seeMore);
            moreTextView.setText(moreBlurb);
            // The audio path travels in the tag, and onClick reads it to find the downloaded file.
            frontView.findViewById(R.id.playIcon).setTag(phoneticPath);
            frontView.findViewById(R.id.playIcon).setOnClickListener(fragment);
            return frontView;
        }

        private View createBackSide(String englishWord, String phoneticPath, String phoneticText, String nativeWord, final String imagePath, String wordDefine, String wordExample) {
            View backView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.flashcard_back_layout, null);

            TextView flashCardText = (TextView) backView.findViewById(R.id.englishTextView);
            flashCardText.setText(englishWord);
            backView.findViewById(R.id.playIcon).setTag(phoneticPath);
            backView.findViewById(R.id.playIcon).setOnClickListener(fragment);

            TextView phoneticTextView = (TextView) backView.findViewById(R.id.phoneticTextView);
            phoneticTextView.setText(phoneticText);

            // The translation is shown only for bilingual use and is otherwise removed from the
            // layout.
            if (fragment.isBilingual()) {
                TextView translationTextView = (TextView) backView.findViewById(R.id.translationTextView);
                translationTextView.setText(nativeWord);
            } else {
                backView.findViewById(R.id.translationTextView).setVisibility(View.GONE);
            }
            // The image is loaded only when getDownloadedFile returns a file; otherwise the image
            // view keeps what the layout gives it.
            File imageFile = fragment.getDownloadedFile(imagePath);
            if (imageFile != null) {
                ImageView imageView = (ImageView) backView.findViewById(R.id.imageView);
                // set default width
                ImageLoader.with(fragment.getActivity()).load(imageFile.getAbsoluteFile()).asImage().resizeWidth(imageView.getWidth()).into(imageView);
            }
            TextView wordDefineTextView = (TextView) backView.findViewById(R.id.definitionTextView);
            wordDefineTextView.setText(wordDefine);

            TextView wordExampleTextView = (TextView) backView.findViewById(R.id.exampleTextView);
            wordExampleTextView.setText(wordExample);
            return backView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added for this page.
            container.removeView(view);
        }
    }

    /**
     * Locks every flip card, then unlocks only the selected one; the intro page is not a
     * FlashCardFlipView, so selecting position 0 leaves every card locked.
     */
    final void setFlipable(int position) {
        int cardCount = viewPager.getChildCount();
        for (int i = 0; i < cardCount; i++) {
            View view = viewPager.getChildAt(i);
            if (view instanceof FlashCardFlipView) {
                ((FlashCardFlipView) view).setFlipable(false);
            }
        }
        View view = viewPager.getChildAt(position);
        // The null check covers a position with no attached child.
        if (view != null && view instanceof FlashCardFlipView) {
            ((FlashCardFlipView) view).setFlipable(true);
        }
    }

    /**
     * Tilts the card about its centre from 0 to 15 degrees over 500 ms, then the end listener
     * rotates it back to 0; fill-after holds each end angle so the card doesn't jump between the
     * two halves.
     */
    final void shakeFlashCard(final View view) {
        // The pivot is computed once and shared by both halves, so the return rotation turns about
        // the same point.
        final float centerWidth = view.getWidth() / 2.0f;
        final float centerHeight = view.getHeight() / 2.0f;
        Animation shakeAnimation = new FlashCardRotateAnimation(centerWidth, centerHeight, 0, SHAKE_DEGREE, SHAKE_ANIMATION_DURATION);
        shakeAnimation.setFillAfter(true);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation reverseRotateAnimation = new FlashCardRotateAnimation(centerWidth, centerHeight, SHAKE_DEGREE, 0, SHAKE_ANIMATION_DURATION);
                reverseRotateAnimation.setFillAfter(true);
                view.startAnimation(reverseRotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(shakeAnimation);
    }

    /**
     * Bound both by the annotation and by the injector's listener; it finishes the activity with
     * false.
     */
    @OnClick(R.id.continueBtn)
    public void next() {
        finishActivity(false);
    }

    @Override
    public void onClick(View view) {
        // The adapter registers this fragment as the listener for every card's play and flip
        // icons, so both kinds of click arrive here.
        if (view.getId() == R.id.playIcon) {
            // A missing tag or a file that getDownloadedFile can't supply leaves the click with no
            // effect.
            if (view.getTag() != null) {
                File audioFile = this.getDownloadedFile(view.getTag().toString());
                if (audioFile != null) {
                    // Stops any current audio and resets the previous icon before the new one
                    // shows pause.
                    stopAudio();
                    ImageButton playButton = (ImageButton) view;
                    playButton.setImageResource(R.drawable.icon_pause_lang_focus);
                    // If loading fails, the path is logged, the presenter is told, and mPlayButton
                    // is not changed.
                    if (!this.audioController.loadAudioWithRetry(audioFile.getAbsolutePath())) {
                        AppLogger.d("Audio failed to load, path=%s", audioFile.getAbsolutePath());
                        modulePresenter.onLoadAudioFailed();

                    } else {
                        audioController.playAudio();
                        // Remembered only once playback starts, so onFinished resets this icon.
                        mPlayButton = playButton;
                    }
                }
            }
        } else if (view.getId() == R.id.flipIcon) {
            // The tag was set to the card in createFlipView.
            final FlashCardFlipView flipCard = (FlashCardFlipView) view.getTag();
            View backLinearLayout = flipCard.findViewById(R.id.backLinearLayout);
            flipCard.flip(backLinearLayout);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the audio controller's resources when the view is torn down.
        this.audioController.release();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFinished() {
        if (mPlayButton != null) {
            mPlayButton.setImageResource(R.drawable.icon_play_lang_focus);
        }
    }

    @Override
    public void onPaused() {

    }

    public void stopAudio() {
        // Stops only audio that is playing, but resets the icon either way.
        if (audioController.isPlaying()) {
            audioController.stopAudio();
        }
        if (mPlayButton != null) {
            mPlayButton.setImageResource(R.drawable.icon_play_lang_focus);
        }
    }

}
