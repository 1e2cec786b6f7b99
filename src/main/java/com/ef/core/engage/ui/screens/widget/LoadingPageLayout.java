/*
 * A RelativeLayout that plays a skeleton loading screen: unit and lesson bars shimmer, and on
 * failure the lesson pieces fall and tilt before an error page with a try-again button scales in.
 * The host first calls initViewProperty and the init* methods to hand over child views, and each
 * set is wrapped in a group object. The first onLayout then builds every animator through
 * initViewHierarchy, which dereferences all eight groups. The groups call back into the factories
 * and start/end helpers here, while the layout keeps the lowest fallen point, the upward offset
 * derived from it, and the failure flag read by the loading listener.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LoadingPageLayout extends RelativeLayout {

    static final float DEFAULT_PIVOT_POSITION_X = 0.5f;
    static final float DEFAULT_PIVOT_POSITION_Y = 1f;
    /**
     * The scaleY range used by the fade-in, so the error page grows from zero height to full
     * height.
     */
    static final float ANIMATION_SCALE_Y_START = 0f;
    static final float ANIMATION_SCALE_Y_END = 1f;
    /**
     * Durations in milliseconds: 500 for the fade-in and the fall, 2000 for one shimmer pass.
     */
    static final int FADEIN_DEFAULT_DURATION = 500;
    static final int ANIMATION_DEFAULT_DURATION = 2000;
    static final int FAIL_ANIMATION_DEFAULT_DURATION = 500;
    //静态属性设置，渐变效果动画起始位置的系数，以光标显示在渐变区域左侧作为起始点
    static final float ANIMATION_START_VALUE = -2.0f;
    //静态属性设置，渐变效果动画结束位置的系数，以光标显示在渐变区域右侧作为结束点
    static final float ANIMATION_END_VALUE = 3.0f;
    //静态属性设置，计算缩放比率所用的基准屏幕密度
    static final int DEFAULT_DENSITY_DPI = 160;

    /**
     * Each group is created by its init* method and stays null until then; loadingStart,
     * loadingFailed and initViewHierarchy dereference every one.
     */
    ExtraLessonGroup extraLessonGroup;
    LessonGroup lessonGroupOne;
    LessonGroup lessonGroupTwo;
    LessonGroup lessonGroupThree;
    LessonGroup lessonGroupFour;
    UnitGroup extraUnitGroup;
    UnitGroup unitGroup;
    ErrorPageGroup errorPageGroup;

    /**
     * Pixels the lesson views move up after the fall; this stays 0 unless the lowest fallen point
     * lies below the try-again button's top.
     */
    private float adjustOffset;

    /**
     * Set once the first onLayout has built the animators, so later relayouts do not rebuild them.
     */
    private boolean init;

    private int widthSize;
    private int heightSize;
    /**
     * Device density in dpi; the default of 160 gives a zoom ratio of 1.
     */
    private int densityDpi = DEFAULT_DENSITY_DPI;

    //加载失败状态，置位时加载动画结束后转入失败流程
    boolean loadingFailedFlag = false;
    Animator.AnimatorListener loadingAnimatorListener = new LoadingAnimatorListener(this);
    /**
     * The largest screen Y that any lesson view's bottom reaches after its fall, gathered across
     * every initFailAnimator call.
     */
    private float lessonBottomHeight;
    Animator.AnimatorListener failAnimatorListener = new FailAnimatorListener(this);

    /**
     * Scale applied to each view's configured fall offsets, set once in the first onLayout from
     * densityDpi.
     */
    private float zoomingRatioX = 1;
    private float zoomingRatioY = 1;

    public LoadingPageLayout(Context context) {
        this(context, null);
    }

    public LoadingPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This only affects the zoom ratios if called before the first layout, because they are
     * computed once there.
     */
    public void initViewProperty(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void initUnitBar(RelativeLayout unitBar, GradientView unitTitle, GradientView unitName) {
        unitGroup = new UnitGroup(this, unitBar, unitTitle, unitName);
    }

    /**
     * Indexes 0 to 3 fill the four lesson groups; any other index is ignored and leaves every
     * group as it was.
     */
    public void initLessonBar(int lessonIndex, GradientView lessonImage, GradientView lessonTitle, GradientView lessonName) {
        switch (lessonIndex) {
            case 0:
                lessonGroupOne = new LessonGroup(this, lessonImage, lessonTitle, lessonName);
                break;
            case 1:
                lessonGroupTwo = new LessonGroup(this, lessonImage, lessonTitle, lessonName);
                break;
            case 2:
                lessonGroupThree = new LessonGroup(this, lessonImage, lessonTitle, lessonName);
                break;
            case 3:
                lessonGroupFour = new LessonGroup(this, lessonImage, lessonTitle, lessonName);
                break;
            default:
                break;
        }
    }

    public void initExtraUnitBar(RelativeLayout unitBar, GradientView unitTitle, GradientView unitName) {
        extraUnitGroup = new UnitGroup(this, unitBar, unitTitle, unitName);
    }

    public void initExtraLessonBar(GradientView lessonImage, GradientView lessonTitle, GradientView lessonName) {
        extraLessonGroup = new ExtraLessonGroup(this, lessonImage, lessonTitle, lessonName);
    }

    public void initErrorPage(RelativeLayout errorPage, RelativeLayout tryAgainButtonLayout) {
        errorPageGroup = new ErrorPageGroup(this, errorPage, tryAgainButtonLayout);
    }

    /**
     * Needs every group to exist; the error page is hidden and its scale-in ended so that a retry
     * shows only the loading skeleton.
     */
    public void loadingStart() {
        unitGroup.loadingStart();
        extraUnitGroup.loadingStart();
        lessonGroupOne.loadingStart();
        lessonGroupTwo.loadingStart();
        lessonGroupThree.loadingStart();
        lessonGroupFour.loadingStart();
        extraLessonGroup.loadingStart();
        errorPageGroup.reset();
    }

    /**
     * Runs the same sequence as LoadingAnimatorListener on a set loadingFailedFlag, but
     * immediately instead of after a shimmer pass ends.
     */
    public void loadingFailed() {
        unitGroup.loadingFailed();
        extraUnitGroup.loadingFailed();
        lessonGroupOne.loadingFailed();
        lessonGroupTwo.loadingFailed();
        lessonGroupThree.loadingFailed();
        lessonGroupFour.loadingFailed();
        extraLessonGroup.loadingFailed();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    //吞掉所有触摸事件，不向下层传递
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //首次布局完成后视图才有实际坐标，此时初始化动画
        if (!init) {
            widthSize = getMeasuredWidth();
            heightSize = getMeasuredHeight();
            //相对设备分辨率为DEFAULT_DENSITY_DPI时的缩放比率
            zoomingRatioX = densityDpi / (float) DEFAULT_DENSITY_DPI;
            // Example: a densityDpi of 480 gives a ratio of 3.0, so a configured fall offset of 20
            // px becomes 60 px.
            zoomingRatioY = zoomingRatioX;
            initViewHierarchy();
        }
    }

    /**
     * Returns null for a null view; otherwise it returns a 500 ms scaleY animation from 0 to 1
     * that is not started here.
     */
    final ObjectAnimator initFadeinAnimator(RelativeLayout itemLayout) {
        ObjectAnimator fadein = null;
        if (itemLayout != null) {
            itemLayout.setLayerType(LAYER_TYPE_SOFTWARE, null);
            PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY",
                    ANIMATION_SCALE_Y_START, ANIMATION_SCALE_Y_END);
            fadein = ObjectAnimator.ofPropertyValuesHolder(itemLayout, pvh2).
                    setDuration(FADEIN_DEFAULT_DURATION);
        }
        return fadein;
    }

    //渐变中心的起始值：按视图在屏幕上的横坐标换算成视图宽度的倍数，再加上起始系数
    private static float getAnimationStartValue(GradientView slideGradientView) {
        int[] location = new int[2];
        slideGradientView.getLocationOnScreen(location);
        final float backWidth = 0.0f - (float) location[0];
        float width = slideGradientView.getRight() - slideGradientView.getLeft();
        // Example: a view 200 px wide at screen x 100 gives -100 / 200 - 2 = -2.5.
        return backWidth / width + ANIMATION_START_VALUE;
    }

    //渐变中心的结束值：按视图右边缘到屏幕中线的距离换算成视图宽度的倍数，再加上结束系数
    private static float getAnimationEndValue(View global, GradientView slideGradientView) {
        int[] location = new int[2];
        slideGradientView.getLocationOnScreen(location);
        int left = location[0];
        float width = slideGradientView.getRight() - slideGradientView.getLeft();
        // Integer division happens before the conversion, so an odd width of 1081 gives 540.
        final float screenPosition = (float) (global.getMeasuredWidth() / 2);
        final float forwardWidth = screenPosition - (float) (left + width);
        // Example: with a global width of 1080 and a view at x 100 that is 200 wide, (540 - 300) /
        // 200 + 3 = 4.2.
        return forwardWidth / width + ANIMATION_END_VALUE;
    }

    /**
     * Returns null for a null view; global supplies only the width. Both end values come from the
     * view's screen position, so this must run after layout, and the animator is started here,
     * before any group calls startAnimation.
     */
    public static ObjectAnimator initLoadingAnimator(View global, GradientView slideGradientView) {
        ObjectAnimator loadingAnimator = null;
        if (slideGradientView == null) {
            return loadingAnimator;
        }
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("gradientCenterX",
                getAnimationStartValue(slideGradientView), getAnimationEndValue(global, slideGradientView));
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(slideGradientView, pvh2).setDuration(ANIMATION_DEFAULT_DURATION);
        //动画周期循环，从左到右
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Starting this animator cancels any running ObjectAnimator on the same view and property,
        // so restarts never stack two shimmers on one view.
        loadingAnimator.setAutoCancel(true);
        startAnimation(loadingAnimator, true);
        return loadingAnimator;
    }

    /**
     * Returns null for a null view; it also records how low the view will end up, so every fail
     * animator must exist before initViewHierarchy computes adjustOffset.
     */
    final ObjectAnimator initFailAnimator(GradientView lesson) {
        if (lesson == null) {
            return null;
        }
        // The fractions are scaled by the view size, so the pivot sits at the bottom centre.
        lesson.setPivotX(lesson.getWidth() * DEFAULT_PIVOT_POSITION_X);
        lesson.setPivotY(lesson.getHeight() * DEFAULT_PIVOT_POSITION_Y);
        float offsetX = lesson.getAnimTranslationX();
        float offsetY = lesson.getAnimTranslationY();
        float rotateAngle = lesson.getAnimRotation();
        // The configured offsets are scaled by the zoom ratio; e.g. an offsetY of 40 at ratio 2
        // gives 80.
        float targetX = offsetX * zoomingRatioX;
        float targetY = offsetY * zoomingRatioY;
        Log.v("Animation", "X: " + String.valueOf(offsetX) + " : " + String.valueOf(targetX) +
                " Y: " + String.valueOf(offsetY) + " : " + String.valueOf(targetY));
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX",
                0.0f, targetX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY",
                0.0f, targetY);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 0.0f, rotateAngle);
        ObjectAnimator failAnimator = ObjectAnimator.ofPropertyValuesHolder(lesson,
                pvh1, pvh2, pvh3).setDuration(FAIL_ANIMATION_DEFAULT_DURATION);
        //记录失败动画结束后所有视图的最低点，用于之后的位置调整
        int[] location = new int[2];
        lesson.getLocationOnScreen(location);
        // The fallen bottom is the current screen top plus the vertical move plus the height, then
        // half the width times the absolute sine of the tilt. Example: top 1000, targetY 80,
        // height 60, width 200 and 30 degrees give 1140 + 100 * 0.5 = 1190.
        float bottomYOnFail = location[1] + targetY + (lesson.getBottom() - lesson.getTop());
        float widthOnFail = (lesson.getRight() - lesson.getLeft()) / 2;
        bottomYOnFail += Math.abs((float) Math.sin(Math.toRadians(rotateAngle)) * widthOnFail);
        if (bottomYOnFail > lessonBottomHeight) {
            lessonBottomHeight = bottomYOnFail;
        }
        return failAnimator;
    }

    /**
     * Callers null-check first, because a null animator would throw here.
     */
    public static void startAnimation(ObjectAnimator failAnimator, boolean resumed) {
        failAnimator.start();
    }

    public static void endAnimation(ObjectAnimator failAnimator) {
        failAnimator.end();
    }

    /**
     * Only infinitely repeating animators are changed, so a second call, or a call on a finite
     * animator, leaves it alone.
     */
    final void endAnimationLoop(ObjectAnimator loadingAnimator) {
        if (loadingAnimator.getRepeatCount() == ObjectAnimator.INFINITE) {
            loadingAnimator.setRepeatCount(0); //当前周期完成后结束，不再进入新的周期
        }
    }

    /**
     * Returns null for a null view; adjustOffset is read at this moment, so this must run after
     * initViewHierarchy has set it.
     */
    final ObjectAnimator initAdjustAnimator(GradientView lesson) {
        if (lesson == null) {
            return null;
        }
        //从当前位置向上移动adjustOffset
        float translationYOld = lesson.getTranslationY();
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY",
                translationYOld, translationYOld - adjustOffset);
        return ObjectAnimator.ofPropertyValuesHolder(lesson, pvh2)
                .setDuration(FADEIN_DEFAULT_DURATION);
    }

    /**
     * 视图层级系统初始化动画
     */
    private void initViewHierarchy() {
        // Each group's initAnimator starts its shimmers, and the lesson groups also raise
        // lessonBottomHeight, so all of them must run before the offset below is worked out.
        unitGroup.initAnimator();
        extraUnitGroup.initAnimator();
        lessonGroupOne.initAnimator();
        lessonGroupTwo.initAnimator();
        lessonGroupThree.initAnimator();
        lessonGroupFour.initAnimator();
        extraLessonGroup.initAnimator();
        errorPageGroup.initAnimator();

        //只设定一组监听
        lessonGroupOne.setFailAnimatorListener(failAnimatorListener);
        // Example: a lowest fallen bottom of 1190 and a button top of 1100 give an adjustOffset of
        // 90; if the bottom is at or above the button, the offset stays 0.
        float tryAgainButtonTop = errorPageGroup.getTryAgainButtonTop();
        if (lessonBottomHeight > tryAgainButtonTop) {
            adjustOffset = lessonBottomHeight + 0.0f - tryAgainButtonTop;
        }
        init = true;
    }
}
