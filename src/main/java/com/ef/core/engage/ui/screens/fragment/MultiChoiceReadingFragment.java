/*
 * Shows a reading text beside a multiple-choice question, with a floating button that slides the
 * options panel open and shut. onCreate builds the question component and hands it to the adapter.
 * onCreateView inflates the outer layout, fills its question and reading areas, binds the views
 * and rearranges their layout params. initialize adds a one-shot layout listener that measures
 * heights, sizes the spacer, places the button and scrolls to the first question's paragraph.
 * State 1 loads the reading material and sets the flavorType that scrollToParagraph reads. The
 * first toggle also slides the instruction away; later toggles animate only the panel, the spacer
 * and the button.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceReadingComponent;
import com.ef.core.engage.ui.utils.ReadingMaterialHelper;
import com.ef.core.engage.ui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceReadingFragment extends BaseQuestionsFragment {
    /**
     * Length in milliseconds for the whole set; setDuration on the AnimatorSet applies it to every
     * child animator, so they all run together.
     */
    private static final long INSTRUCTION_OPTIONS_DURATION = 500;
    /**
     * The first question received, kept so that its paragraph scroll can wait until the reading
     * layout has been measured.
     */
    private UserInputViewModel firstUserInput;
    private ImageView imageView;
    private MultiChoiceReadingComponent multiChoiceManager;
    @InjectView(R.id.multiquestion_content_area)
    FrameLayout           questionLayout;
    @InjectView(R.id.scrollView)
    ScrollView            scrollView;
    @InjectView(R.id.questionTextView)
    TextView              questionTextView;
    @InjectView(R.id.emptyView)
    View                  emptyView;
    @InjectView(R.id.readingFloatBtn)
    ImageButton           readingFloatBtn;
    @InjectView(R.id.storyLineContent)
    LinearLayout          readingMaterialLayout;
    @InjectView(R.id.reading_material_area)
    FrameLayout           reading_material_area;
    /**
     * True until the first toggle; optionsAnimation clears it as it adds the instruction
     * slide-out, so that slide runs once per fragment.
     */
    private boolean hideInstruction = true;
    /**
     * Stays -1 until setReadingMaterial runs; scrollToParagraph only scrolls for flavor 1 or 3, so
     * with -1 nothing scrolls.
     */
    private int flavorType = -1;
    private LayoutInflater mInflater;
    private View rootView;
    /**
     * These three heights are set once, in the layout listener, and the button position and every
     * toggle animation are computed from them.
     */
    int firstQuestionHeight;
    int optionsLayoutHeight;
    int emptyViewHeight;
    ReadingMaterialHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is registered with the adapter before init is called, and it reports to
        // this fragment through the finish listener.
        multiChoiceManager = new MultiChoiceReadingComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        viewModelAdapter.setQuestionInterface(multiChoiceManager);
        viewModelAdapter.init();
        // The helper exists before any view does; setReadingMaterial and the layout listener both
        // use it later.
        helper = new ReadingMaterialHelper();
    }

    /**
     * Inflates the outer layout without attaching it, fills the two inner areas by id, and only
     * then injects, so fields whose views live in the inner layouts can be found.
     */
    private View createRootView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_base_reading_multiquestion, container, false);
        createContentView(inflater,  ButterKnife.<ViewGroup>findById(rootView, R.id.multiquestion_content_area));
        createReadingMaterial(inflater, ButterKnife.<ViewGroup>findById(rootView, R.id.reading_material_area));
        ButterKnife.inject(this,rootView);
        return rootView;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionView) {
        inflater.inflate(R.layout.multichoice_reading_question_layout, questionView, true);
    }

    private void createReadingMaterial(LayoutInflater inflater, ViewGroup readingView) {
        inflater.inflate(R.layout.reading_material_layout, readingView, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // createRootView fills the injected fields that the lines below use, so it has to run
        // first.
        rootView = createRootView(mInflater, container);
        //hide question title text view
        questionText.setVisibility(View.GONE);

        //set layout to show options
        RelativeLayout.LayoutParams qLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts questionLayout under the instruction; this rule is dropped when the instruction
        // slide-out finishes.
        qLayoutParam.addRule(RelativeLayout.BELOW, R.id.multiquestion_instruction);
        questionLayout.setLayoutParams(qLayoutParam);

        //question container sits below the question layout
        RelativeLayout.LayoutParams qContainerlayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        qContainerlayoutParams.addRule(RelativeLayout.BELOW, R.id.multiquestion_content_area);
        questionContainer.setLayoutParams(qContainerlayoutParams);
        questionContainer.setBackgroundColor(getResources().getColor(R.color.reading_instruction_bg));

        //style instruction
        setInstruction();

        //message label with the instruction's minimum height
        message.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.reading_template_instruction_min_height)));

        //show reading material and float button
        reading_material_area.setVisibility(View.VISIBLE);
        readingFloatBtn.setVisibility(View.VISIBLE);

        // The root is kept in a field as well as returned.
        createIntroductionViewIfNeeded(rootView);
        return rootView;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The listener is added after the base setup, so that its measurements run on the first
        // layout pass.
        initializeReadingMaterialLayout();
    }

    /**
     * Gives the instruction its colours, full width, side padding and the same minimum height as
     * the message label.
     */
    private void setInstruction() {
        instruction.setBackgroundColor(getResources().getColor(R.color.reading_instruction_bg));
        instruction.setTextColor(getResources().getColor(R.color.reading_content_text_color));

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        instruction.setLayoutParams(param);
        int padding = (int) getResources().getDimension(R.dimen.reading_template_instruction_left_padding);
        instruction.setPadding(padding, 0, padding, 0);
        instruction.setMinHeight((int) getResources().getDimension(R.dimen.reading_template_instruction_min_height));
    }

    @Override
    protected void hideInstruction() {
        //disabled: instruction visibility is handled by the options animation
    }

    @Override
    protected void fadeOutInstruction() {
        //disabled: instruction visibility is handled by the options animation
    }

    /**
     * Does nothing until the first question has arrived.
     */
    final void scrollToParagraphOfFirstQuestion() {
        if (firstUserInput != null)
            scrollToParagraph(firstUserInput.getParagraphId());
    }

    private void initializeReadingMaterialLayout() {
        // The observer is kept so the listener can be removed from it; if that observer is no
        // longer alive, removal goes through the view's current observer instead.
        final ViewTreeObserver viewTreeObserver = readingMaterialLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Read inside the callback because a view reports a height of 0 before it has been
                // laid out.
                firstQuestionHeight = questionLayout.getHeight();
                optionsLayoutHeight = questionContainer.getHeight();
                // The spacer starts as tall as the options panel, so the reading text gets as much
                // room at the bottom as the panel covers.
                emptyViewHeight = optionsLayoutHeight;
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyViewHeight));
                relayoutFloatingBtn();
                helper.createTextViewForEachLineOfNotePad(getActivity());
                helper.resizeImageView();
                // Scrolling comes last in this pass, after the spacer, button and helper changes
                // have been applied.
                scrollToParagraphOfFirstQuestion();
                // Removing the listener makes the measuring run once; without this, every later
                // layout would reset the spacer and scroll again.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                } else {
                    readingMaterialLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void scrollToParagraph(final int paragraphId) {
        // Paragraph views are found by tag: for paragraph id 4 the tag is
        // "paragraph_tag_prefix_4". If no view has that tag, nothing happens.
        View paragraphView = readingMaterialLayout.findViewWithTag("paragraph_tag_prefix_" + paragraphId);
        int scrollToPosition = -1;
        if (paragraphView != null) {
            // flavor 1: letter template, flavor 3: notepad template
            if (flavorType == 1) {
                int headHeight = readingMaterialLayout.findViewById(R.id.template_head).getHeight();
                int titleHeight = readingMaterialLayout.findViewById(R.id.titleCustTextView).getHeight();
                int subTitleHeight = readingMaterialLayout.findViewById(R.id.subtitleCustTextView).getHeight();
                scrollToPosition = paragraphView.getTop() + headHeight + titleHeight + subTitleHeight;
            } else if (flavorType == 3) {
                int paddingTop = getResources().getDimensionPixelSize(R.dimen.reading_template_notepad_padding);
                // The paragraph's grandparent has to be a LinearLayout that holds
                // titleLinearLayout. For example, top 80 + title 50 + padding 16 scrolls to 146.
                int titleViewHeight = ((LinearLayout) (paragraphView.getParent().getParent())).findViewById(R.id.titleLinearLayout).getHeight();
                scrollToPosition = paragraphView.getTop() + titleViewHeight + paddingTop;
            }
            // Any other flavor leaves the value at -1, so no scroll happens.
            if (scrollToPosition != -1)
                scrollView.smoothScrollTo(0, scrollToPosition);

        }
    }

    final void relayoutFloatingBtn() {
        int FloatBtnHeight = Float.valueOf(getResources().getDimension(R.dimen.reading_show_option_ball_size)).intValue();
        // Centres the button on the bottom edge of the options panel: instruction 100 + question
        // 150 + options 300 − 56/2 gives a top margin of 522. The params are changed in place,
        // without setLayoutParams.
        int topMargin = instruction.getHeight() + firstQuestionHeight + optionsLayoutHeight - (FloatBtnHeight / 2);
        ((RelativeLayout.LayoutParams) readingFloatBtn.getLayoutParams()).topMargin = topMargin;
    }

    @OnClick(R.id.readingFloatBtn)
    public void showOptions(View view) {
        // A GONE panel counts as closed and is opened; any other visibility closes it.
        if (questionContainer.getVisibility() == View.GONE)
            optionsAnimation(true);
        else
            optionsAnimation(false);
    }

    private void optionsAnimation(final boolean showOptions) {
        List<Animator> animators = new ArrayList<Animator>();

        if (hideInstruction) {
            hideInstruction = false;
            // The margin is captured once, so each frame sets an absolute offset rather than
            // adding to the last one.
            final int floatButtonTopMargin = ((RelativeLayout.LayoutParams) readingFloatBtn
                    .getLayoutParams()).topMargin;
            // Moves the instruction's top margin from 0 to minus its height and moves the button
            // by the same amount: with height 100 and margin 522, the button ends at 422.
            ValueAnimator hideInstruction = ValueAnimator.ofInt(0, -instruction.getHeight());
            hideInstruction.setTarget(instruction);
            hideInstruction.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ((RelativeLayout.LayoutParams) instruction.getLayoutParams()).topMargin = value;
                    ((RelativeLayout.LayoutParams) readingFloatBtn
                            .getLayoutParams()).topMargin = floatButtonTopMargin + value;
                    // The end value arrives on the final frame. Then the instruction is hidden,
                    // its margin is reset, and questionLayout gets params without the BELOW rule,
                    // so it takes the instruction's place.
                    if (value == -instruction.getHeight()) {
                        instruction.setVisibility(View.INVISIBLE);
                        ((RelativeLayout.LayoutParams) instruction.getLayoutParams()).topMargin = 0;
                        RelativeLayout.LayoutParams newParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        questionLayout.setLayoutParams(newParam);
                    }
                }
            });
            animators.add(hideInstruction);
        }

        // The panel height moves between 0 and the measured options height. Each frame builds new
        // params that keep the BELOW rule, so the panel stays under the question layout.
        final ValueAnimator animation;
        if (showOptions) {
            animation = ValueAnimator.ofInt(0, optionsLayoutHeight);
        } else {
            animation = ValueAnimator.ofInt(optionsLayoutHeight, 0);
        }
        animation.setTarget(questionContainer);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Integer) value);
                param.addRule(RelativeLayout.BELOW, R.id.multiquestion_content_area);
                questionContainer.setLayoutParams(param);
            }
        });
        animators.add(animation);

        // This is how much questionLayout has grown past its measured height. The button's closed
        // offset is -(options − growth): with options 300 and growth 0, it rises 300 when closing
        // and comes back to 0 when opening.
        int formerQuestionLayoutHeight = questionLayout.getHeight() - firstQuestionHeight;
        animators.add(showOptions ? ObjectAnimator.ofFloat(readingFloatBtn, "translationY",
                -(optionsLayoutHeight - formerQuestionLayoutHeight), 0) : ObjectAnimator.ofFloat(readingFloatBtn, "translationY", 0,
                -(optionsLayoutHeight - formerQuestionLayoutHeight)));
        // The button turns 0→180 when closing and 180→360 when opening, so it shows flipped while
        // the panel is shut.
        animators.add(showOptions ? ObjectAnimator.ofFloat(readingFloatBtn, "rotation",
                180, 360) : ObjectAnimator.ofFloat(readingFloatBtn, "rotation",
                0, 180));

        // The spacer height follows the panel height frame by frame, over the same range.
        final ValueAnimator emptyViewAnimation;
        if (showOptions) {
            emptyViewAnimation = ValueAnimator.ofInt(0, emptyViewHeight);
        } else {
            emptyViewAnimation = ValueAnimator.ofInt(emptyViewHeight, 0);
        }
        animators.add(emptyViewAnimation);
        emptyViewAnimation.setTarget(emptyView);
        emptyViewAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Integer) value));
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether with one duration keeps the instruction, panel, button and spacer moving in
        // step.
        animatorSet.setDuration(INSTRUCTION_OPTIONS_DURATION);
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator valueAnimator) {
                super.onAnimationStart(valueAnimator);
                // On opening, the views are shown at the start so the growth can be seen. On
                // closing, they are hidden only at the end, after the shrink has run. This
                // visibility is what showOptions checks on the next click.
                if (showOptions) {
                    questionContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!showOptions) {
                    questionContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInput) {
        // Each question rebuilds its options inside questionContainer.
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);

        String multipleSelectQuestion = userInput.getMultipleSelectQuestion();
        // A null or empty question hides the text view instead of setting its text.
        if (!TextUtils.isEmpty(multipleSelectQuestion)) {
            questionTextView.setText(multipleSelectQuestion);
        } else {
            questionTextView.setVisibility(View.GONE);
        }

        // remember only the first user input; the template scrolls to its paragraph once laid out,
        // later questions scroll to their paragraph right away
        if (firstUserInput == null)
            firstUserInput = userInput;
        else
            scrollToParagraph(userInput.getParagraphId());
    }

    protected void setReadingMaterial(ReadingMaterialViewModel readingMaterialViewModel) {
        // A null material throws before flavorType changes.
        Preconditions.checkNotNull(readingMaterialViewModel);
        // Stored before the helper call; scrollToParagraph reads it later.
        flavorType = readingMaterialViewModel.getFlavorType();
        helper.setReadingMaterial(readingMaterialLayout, getActivity(), modulePresenter,
                readingMaterialViewModel, flavorType);
    }

    @Override
    protected void onSetState(int state) {
        // State 1 loads the reading material, state 3 enables the options, and state 4 enables
        // them only while the adapter reports the question unfinished; every other state is
        // ignored.
        switch (state) {
            case 1:
                setReadingMaterial(viewModelAdapter.getReadingMaterial());
                break;
            case 3:
                multiChoiceManager.enableOptions(true);
                break;
            case 4:
                if (!viewModelAdapter.isQuestionFinished())
                    multiChoiceManager.enableOptions(true);
                break;
            default:
                break;
        }
    }
}
