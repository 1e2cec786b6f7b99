/*
 * ScrollView whose single content child can be dragged past the top or bottom edge and springs
 * back when the finger lifts. While at an edge, MOVE events shift the child by half the finger's
 * travel and remember its resting bounds in normal; ACTION_UP restores those bounds with a 200 ms
 * TranslateAnimation. Header and footer colours, when set, become the background at the top and
 * bottom edges. Two optional listeners report touch start, scroll changes, downward drags at the
 * top and drag release.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    public static final int ANIMATION_DURATION = 200;

    private View inner;// 孩子View

    private float lastY;// 上一次触摸的y坐标

    private boolean isCount = false;// 是否开始计算移动

    // 用于记录正常的布局位置
    private Rect normal = new Rect();

    /**
     * Colour strings go to Color.parseColor, so they must be in a form it accepts, such as
     * "#RRGGBB"; otherwise it throws IllegalArgumentException during touch handling.
     */
    private String headerColor;

    String footerColor;

    private ScrollViewListener scrollViewListener = null;

    private DragViewListener dragViewListener = null;


    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setHeaderColor(String color) {
        headerColor = color;
    }

    public void setFooterColor(String color) {
        footerColor = color;
    }

    /**
     * 根据 XML 生成视图工作完成.该函数在生成视图的最后调用，在所有子视图添加完之后 即使子类覆盖了 onFinishInflate
     * 方法，也应该调用父类的方法，使该方法得以执行
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a child, inner stays null and onTouchEvent skips the rebound logic, so the view
        // behaves as a plain ScrollView.
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (inner != null) {
            commOnTouchEvent(ev);
        }

        // The rebound handling runs first and never consumes the event, so the ScrollView still
        // scrolls normally.
        return super.onTouchEvent(ev);
    }

    /**
     * 触摸事件
     */
    public void commOnTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {

            // Only notifies the listener; lastY is not reset here, which is why the first MOVE of
            // a gesture is zeroed through isCount.
            case MotionEvent.ACTION_DOWN:
                if (null != scrollViewListener) {
                    scrollViewListener.onStartScroll();
                }
                break;

            case MotionEvent.ACTION_UP:

                // 手指离开后恢复布局
                // 开启动画
                if (isNeedAnimation()) {
                    animation();
                }
                // Cleared so the next gesture's first MOVE does not use this gesture's stale
                // lastY.
                isCount = false;
                break;
            case MotionEvent.ACTION_MOVE:

                if (footerColor != null) {
                    setBackgroundColor(Color.parseColor(footerColor));
                }
                // 手指在ScrollView移动的过程中，计算手指在Y的位置的变化值，并把这个值作为拉动的距离进行试图的重绘
                float preY = lastY;// 上一次的Y坐标
                float nowY = ev.getY();// 时时Y坐标
                // Positive when the finger moves up; for example, lastY 100 and nowY 130 give
                // deltaY -30.
                int deltaY = (int) (preY - nowY);// 滑动距离

                if (!isCount) {
                    deltaY = 0; // 第一次执行时，记录位置，并不计算实际位移
                }
                lastY = nowY;

                int position = getPosition();
                if (position > 0) {

                    // Halving gives the drag resistance: the -30 above becomes -15, and at the top
                    // edge the child is laid out 15 px lower.
                    int deltaYSum = deltaY / 2;
                    // At the top, pushing the content up past its resting top is left to the
                    // ScrollView instead of being moved by hand; the same holds at the bottom for
                    // pulling downward past it. isCount is still set so later deltas count.
                    if (position == 1 && inner.getTop() - deltaYSum < 0) {
                        isCount = true;
                        break;
                    }
                    if (position == 2 && inner.getTop() - deltaYSum > 0) {
                        isCount = true;
                        break;
                    }

                    // Resting bounds are captured once per displacement, at the first non-zero
                    // shift, so normal keeps the pre-drag position until animation clears it.
                    if (normal.isEmpty() && Math.abs(deltaYSum) > 0) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                    }

                    // Moves the child itself by layout instead of scrolling, so getScrollY stays
                    // at the edge and getPosition keeps reporting it.
                    inner.layout(inner.getLeft(), inner.getTop() - deltaYSum,
                            inner.getRight(), inner.getBottom() - deltaYSum);

                    // onDrag is reported only for downward pulls at the top and receives the
                    // negative halved delta, for example -15.
                    if (null != dragViewListener && position == 1 && deltaYSum < 0) {
                        dragViewListener.onDrag(deltaYSum);
                    }
                }
                isCount = true;
                break;
            // Other actions, including ACTION_CANCEL, change nothing here.
            default:
                break;
        }
    }

    /**
     * 回缩动画
     */
    public void animation() {
        // Runs on ACTION_UP only when normal holds bounds, and reports the release before the
        // child moves back.
        if (null != dragViewListener) {
            dragViewListener.onDragFinished();
        }

        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
                normal.top);
        ta.setDuration(ANIMATION_DURATION);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (footerColor != null) {
                    setBackgroundColor(Color.parseColor(footerColor));
                }
            }
        });
        inner.startAnimation(ta);
        // The real layout jumps to rest at once while the animation supplies the visual slide.
        // Clearing normal makes isNeedAnimation false until the next drag.
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();

    }

    /**
     * 回缩判断
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 当前位置
     *
     * @return int 1:页首 2：页尾
     */
    public int getPosition() {

        // Returns 1 when scrolled to the top, 2 when scrollY equals the child's measured height
        // minus this view's height, and 0 otherwise; for example, a 1500 px child in a 1000 px
        // view is at the bottom at scrollY 500. It also applies the header or footer colour as a
        // side effect, and needs inner to be non-null.
        int position = 0;

        int mh = inner.getMeasuredHeight();
        int sh = getHeight();

        int limit = mh - sh;
        int scrollToY = getScrollY();
        // The top check comes first, so content no taller than the view reports 1 at scrollY 0.
        if (scrollToY == 0) {
            position = 1;
            if (headerColor != null) {
                setBackgroundColor(Color.parseColor(headerColor));
            }
        } else if (scrollToY == limit) {
            position = 2;
            if (footerColor != null) {
                setBackgroundColor(Color.parseColor(footerColor));
            }
        }

        return position;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards every scroll offset change, including flings and programmatic scrolls, after
        // the ScrollView has updated.
        if (null != scrollViewListener) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }

    /**
     * 监听滚动
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setDragViewListener(DragViewListener dragViewListener) {
        this.dragViewListener = dragViewListener;
    }

    /**
     * 监听ScrollView滚动的view
     */
    public interface ScrollViewListener {

        //滚动改变的时候
        void onScrollChanged(ReboundScrollView scrollView,
                             int x, int y, int oldx, int oldy);

        //刚开始滚动，也就是手指触动的时候
        void onStartScroll();
    }

    /**
     * 监听拖动view的动作：拖动，拖动放开
     */
    public interface DragViewListener {

        void onDrag(int deltaSum);
        void onDragFinished();
    }

}
