/*
 * A FrameLayout that lays out word views left to right with line wrapping, for a sentence-ordering
 * exercise where fixed words keep their place and the others can be dragged. initSubViews inflates
 * one TextView per word and splits them into draggableChildList and fixedChildMap. displayOrder is
 * the order onLayout places words and drawingOrder the z-order. During a drag the listener
 * rewrites displayOrder and requests a layout. onLayout animates moved words only when
 * animateMoves is set; each layout clears it and a delayed runnable sets it again.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FixSentenceContainerView extends FrameLayout {
    /**
     * Left margin of the last other draggable word that findDraggedPosition examined; the drag
     * listener uses it as the minimum horizontal move between reorders.
     */
    int leftMargin;
    /**
     * Translation of the dragged word at drag start, shifted by onLayout whenever that word's
     * laid-out slot moves.
     */
    float dragOriginX, dragOriginY;
    List<View> draggableChildList = new ArrayList<View>();
    /**
     * Fixed words keyed by their index in the word list passed to initSubViews.
     */
    Map<Integer, View> fixedChildMap = new HashMap<Integer, View>();
    /**
     * getChildDrawingOrder draws entry i at step i, so the last entry is on top.
     */
    ArrayList<View> drawingOrder;
    /**
     * Order used for layout, getWord and getRightAnswer; fixed words stay at their original
     * indices in it.
     */
    ArrayList<View> displayOrder;
    private Random random = new Random();
    private Handler handler = new Handler();
    boolean animateMoves;
    private static final int INVALID_POSITION = -1;
    private static final long TRANSLATION_ANIMATION_DURATION = 50;
    private static final long ENABLE_ANIMATE_DELAY = 100;
    private static final long SHAKE_ANIMATION_DURATION = 1000;
    public static final float INCORRECT_ORDER_ROTATION_DEGREE = -10.0f;
    /**
     * Raw x of the finger at the last reorder; 0 when no drag is in progress.
     */
    float lastX = 0.0f;
    View viewBeingDragged;
    Listener listener;
    /**
     * Fixed word text mapped to its first index in the word list. Duplicate fixed words share one
     * key.
     */
    Map<String, Integer> correctMap = new TreeMap<String, Integer>();
    private List<String> correctList = new ArrayList<String>();
    private DraggableViewListener dragListener = new DragListener(this);
    private Runnable animateRunnable = new AnimateMovesRunnable(this);

    public FixSentenceContainerView(Context context) {
        super(context);
    }

    public FixSentenceContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSentenceContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //returns position of view in sentence by text
    private int getPositionByText(String text) {
        // Returns the first exact text match, or INVALID_POSITION when none matches.
        for (int i = 0; i < displayOrder.size(); i++) {
            TextView view = (TextView) displayOrder.get(i);
            if (view.getText().toString().equals(text)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    //sets draggable views, except the dragged one, to inactive background
    final void setInActiveWordsBackground() {
        for (int i = 0; i < drawingOrder.size(); i++) {
            View v = drawingOrder.get(i);

            // Fixed words get the bordered style and colour in both background passes, so they
            // always look distinct from draggable ones.
            if (isCorrectView(v)) {
                v.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                ((TextView) v).setTextColor(getResources().getColor(R.color.horizontal_sequencing_item_bg_color));
            } else if (v != viewBeingDragged) {
                v.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            }
        }
    }

    //sets draggable views, except the dragged one, to active background
    final void setWordsBackground() {
        for (int i = 0; i < drawingOrder.size(); i++) {
            View v = drawingOrder.get(i);

            if (isCorrectView(v)) {
                v.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                ((TextView) v).setTextColor(getResources().getColor(R.color.horizontal_sequencing_item_bg_color));
            } else if (v != viewBeingDragged) {
                v.setBackgroundResource(R.drawable.blue_round_bg);
            }
        }
    }

    //set rotate for all views
    final void setCorrectWordsRotation(int rotate) {
        // Drag start passes 0 here, which clears any tilt that shakeWords left on the words.
        for (int i = 0; i < displayOrder.size(); i++) {
            View v = displayOrder.get(i);
            v.setRotation(rotate);
        }
    }

    /**
     * Call this before the first layout, because onLayout and the drag code use displayOrder and
     * drawingOrder, which are created here. draggableChildList, fixedChildMap and correctList are
     * not reset here; clearWords resets them.
     */
    public void initSubViews(List<String> words, int viewLayoutId, List<String> correctWords) {
        initCorrectPositions(words, correctWords);
        correctList.addAll(correctWords);

        LayoutInflater li = LayoutInflater.from(getContext());

        displayOrder = new ArrayList<View>(words.size());
        drawingOrder = new ArrayList<View>(words.size());

        for (int i = 0; i < words.size(); ++i) {
            // With this view as root the inflated view is attached as the last child, which the
            // next line picks up.
            li.inflate(viewLayoutId, this);

            TextView view = (TextView) getChildAt(getChildCount() - 1);
            // The split is by text, so every occurrence of a word listed in correctWords becomes
            // fixed.
            if (correctWords.contains(words.get(i))) {
                //make correct word view with other background
                view.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                view.setTextColor(getResources().getColor(R.color.horizontal_sequencing_item_bg_color));
            }

            view.setText(words.get(i));
            view.setOnTouchListener(dragListener);
            displayOrder.add(view);
            drawingOrder.add(view);

            //separate words: fixed correct words by position and draggable words in a list
            if (!correctWords.contains(words.get(i))) {
                draggableChildList.add(view);
            } else {
                fixedChildMap.put(i, view);
            }
        }

        // Required for getChildDrawingOrder to be consulted.
        setChildrenDrawingOrderEnabled(true);
        // The first layout places the words without animation.
        animateMoves = false;
    }

    private void initCorrectPositions(List<String> words, List<String> correctWords) {
        // Example: words [I, am, here] and correctWords [am] give {am=1}. A correct word missing
        // from words maps to -1.
        correctMap.clear();
        for (String correctWord : correctWords) {
            int position = words.indexOf(correctWord);
            correctMap.put(correctWord, position);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Throws IllegalArgumentException when there are no children, for example after
        // clearWords.
        Preconditions.checkArgument(getChildCount() > 0);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int childWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        int childHeight = 0;

        // Every row uses the height of the tallest child plus its vertical margins, whatever words
        // it holds.
        for (View child : displayOrder) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int topMargin = lp.topMargin;
            childHeight = Math.max(childHeight, child.getMeasuredHeight() + topMargin + lp.bottomMargin);
        }

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        for (View child : displayOrder) {
            if (child.getVisibility() == GONE) {
                continue;
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            // Example: content width 300, childLeft 250, a 60-px child with 5-px side margins:
            // 250+5+60+5 = 320 > 300, so it starts a new row.
            if (childLeft + lp.leftMargin + w + lp.rightMargin > paddingLeft + childWidth) {
                childTop += lp.topMargin + childHeight;
                childLeft = paddingLeft;
            }

            int realChildLeft = childLeft + lp.leftMargin;
            int realChildTop = childTop + lp.topMargin;
            int realChildRight = realChildLeft + w;
            int realChildBottom = realChildTop + h;

            // The dragged word's translation is reduced by its slot shift so it stays in place on
            // screen. The drag origin grows by the same amount, so the next move produces a
            // matching translation.
            if (child == viewBeingDragged) {
                float dx = realChildLeft - child.getLeft();
                float dy = realChildTop - child.getTop();
                child.setTranslationX(child.getTranslationX() - dx);
                child.setTranslationY(child.getTranslationY() - dy);
                // Compensate the drag origin for the new view position
                dragOriginX += dx;
                dragOriginY += dy;
            } else if (realChildLeft != child.getLeft() || realChildTop != child.getTop()) {
                // Other moved words start at their old position through translation and slide to
                // the new slot in 50 ms.
                if (animateMoves) {
                    final float dx = child.getLeft() - realChildLeft;
                    final float dy = child.getTop() - realChildTop;
                    child.setTranslationX(dx);
                    child.setTranslationY(dy);
                    child.animate().translationX(0).translationY(0).setDuration(TRANSLATION_ANIMATION_DURATION).setListener(null).start();
                } else {
                    // Without animation any leftover translation is cleared so the word sits
                    // exactly in its slot.
                    child.setTranslationX(0);
                    child.setTranslationY(0);
                }
            }

            child.layout(realChildLeft, realChildTop, realChildRight, realChildBottom);

            childLeft += lp.leftMargin + w + lp.rightMargin;
        }

        // Rescheduling restarts the 100 ms delay, so layouts that follow each other within 100 ms
        // do not animate.
        animateMoves = false;
        handler.removeCallbacks(animateRunnable);
        handler.postDelayed(animateRunnable, ENABLE_ANIMATE_DELAY);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Needs drawingOrder to list every child, or the lookup fails.
        return indexOfChild(drawingOrder.get(i));
    }

    /**
     * Returns the draggableChildList index for a finger at raw screen point (dragX, dragY), or -1.
     * The first pass hit-tests the finger against each other draggable word's on-screen box, which
     * is trimmed by the padding dimensions and widened to the left by leftMargin. It also returns
     * the last index when the finger is right of or below the last draggable word. The second pass
     * checks for free space at the end of rows above the dragged word.
     */
    final int findDraggedPosition(int oldIndex, float dragX, float dragY) {
        //group draggable views by their top bound
        LinkedHashMap<Integer, List<View>> groups = new LinkedHashMap<Integer, List<View>>();
        int offsetTop = getResources().getDimensionPixelSize(R.dimen.horizontal_sequencing_words_padding_top_bottom);
        int offsetLeft = getResources().getDimensionPixelOffset(R.dimen.horizontal_sequencing_words_padding_left_right);

        int draggedViewHeight = 0;
        int marginRight = 0;

        for (int i = 0; i < draggableChildList.size(); i++) {
            View view = draggableChildList.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            marginRight = layoutParams.rightMargin;
            draggedViewHeight = view.getHeight();

            int top = view.getTop();
            if (groups.containsKey(top)) {
                List<View> bounds = groups.get(top);
                bounds.add(view);
            } else {
                List<View> newBounds = new ArrayList<View>();
                newBounds.add(view);
                groups.put(top, newBounds);
            }

            // The dragged word is grouped into its row but never hit-tested against itself.
            if (oldIndex == i) {
                continue;
            } else {
                leftMargin = ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin;
            }

            int[] v = new int[2];
            view.getLocationOnScreen(v);
            int viewRightBound = v[0] + view.getWidth() - offsetLeft;
            int viewBottomBound = v[1] + view.getHeight() - offsetTop;
            int viewLeftBound = v[0] - leftMargin;
            int viewTopBound = v[1] + offsetTop;

            int lastIndex = draggableChildList.size() - 1;

            View lastView = draggableChildList.get(lastIndex);
            int[] v1 = new int[2];
            lastView.getLocationOnScreen(v1);
            int lastViewRightBound = v1[0] + lastView.getWidth();
            int lastViewTopBound = v1[1] + offsetTop;

            int draggedViewTopBound = viewBeingDragged.getTop();

            //if dragged bound- is inside view bounds
            if ((dragX > viewLeftBound) && (dragX < viewRightBound) && (dragY < viewBottomBound) && (dragY > viewTopBound)) {

                int childTop = view.getTop();
                // When the dragged word sits on an earlier row and another draggable word shares
                // the target's row, the index is moved back by one.
                if (draggedViewTopBound < childTop) {
                    boolean removeSpace = true;
                    for (int j = 0; j < draggableChildList.size(); j++) {
                        if ((childTop == draggableChildList.get(j).getTop()) && (i != j)) {
                            removeSpace = false;
                            break;
                        }
                    }
                    if (!removeSpace) i--;
                }
                return i;
            } else if ((dragX > (lastViewRightBound + leftMargin)) && (dragY > (lastViewTopBound + offsetTop))) {
                return lastIndex;
            } else if (dragY > (lastViewTopBound + lastView.getHeight() + offsetTop)) {
                return lastIndex;
            }
        }

        // Holds the dragged word's top; only rows whose top is smaller, the rows above it, are
        // checked.
        int draggedLeftBound = viewBeingDragged.getTop();

        int parentWidth = FixSentenceContainerView.this.getWidth();
        for (int bound : groups.keySet()) {
            if (draggedLeftBound > bound) {
                List<View> views = groups.get(bound);

                View firstView = views.get(0);
                View lastView = views.get(views.size() - 1);

                int[] v = new int[2];
                firstView.getLocationOnScreen(v);

                // The finger must be vertically within the row, measured from its first word and
                // the height of the last draggable word seen.
                if (!((dragY > v[1]) && (dragY < (v[1] + draggedViewHeight)))) {
                    continue;
                }

                int[] v1 = new int[2];
                lastView.getLocationOnScreen(v1);
                // Space left of the container's width after the row's last word, shifted by this
                // container's left.
                int screenRightMargin = parentWidth - v1[0] - lastView.getWidth() + getLeft();

                // The row end must fit the dragged word plus its margins.
                if (!(screenRightMargin > (viewBeingDragged.getWidth() + leftMargin + marginRight))) {
                    continue;
                }

                if (dragX > (v1[0] + lastView.getWidth() + getLeft())) {
                    int index = draggableChildList.indexOf(lastView);

                    // The slot after the row's last word is used only if that index exists.
                    if ((index + 1) < draggableChildList.size()) {
                        return index + 1;
                    }
                }
            }
        }
        return INVALID_POSITION;
    }

    public void clearWords() {
        // initSubViews must run again before the next layout, or onLayout's precondition fails.
        removeAllViews();
        if (displayOrder != null) displayOrder.clear();
        if (drawingOrder != null) drawingOrder.clear();

        draggableChildList.clear();
        fixedChildMap.clear();
        correctMap.clear();
        correctList.clear();
    }

    public String getWord(int index) {
        // index counts positions in the current displayOrder.
        TextView tv = (TextView) displayOrder.get(index);
        return tv.getText().toString();
    }

    public String getRightAnswer() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < displayOrder.size(); i++) {
            TextView tv = (TextView) displayOrder.get(i);
            builder.append(tv.getText().toString()).append(" ");
        }

        return builder.toString();
    }

    /**
     * Positions index displayOrder but are bounds-checked against getChildCount, which matches
     * while every child is in displayOrder.
     */
    public void shakeWords(List<Integer> positions) {
        int count = getChildCount();

        List<Animator> animatorList = new ArrayList<>();
        List<View> views = new ArrayList<View>();

        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            if ((position < 0) || (position >= count)) continue;
            View v = displayOrder.get(position);
            views.add(v);
            final float degree;
            // Random left or right tilt that RotationResetListener applies once the shake ends.
            if (random.nextInt(2) == 0) {
                degree = INCORRECT_ORDER_ROTATION_DEGREE;
            } else {
                degree = -INCORRECT_ORDER_ROTATION_DEGREE;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", INCORRECT_ORDER_ROTATION_DEGREE);
            animator.addListener(new RotationResetListener(this, v, degree));
            animatorList.add(animator);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorList);
        set.setDuration(SHAKE_ANIMATION_DURATION);
        // The cycle interpolator makes each word swing around its start rotation five times over
        // the one-second shake.
        set.setInterpolator(new CycleInterpolator(5));
        set.start();
    }

    final boolean isCorrectView(View v) {
        // The check is by text, not identity, so any word whose text matches a fixed word counts
        // as fixed.
        String text = ((TextView) v).getText().toString();

        return correctMap.containsKey(text);
    }

    /**
     * onStartDrag fires when a drag begins and onDragFinished after touch up.
     */
    public interface Listener {
        void onStartDrag();

        void onDragFinished();
    }
}
