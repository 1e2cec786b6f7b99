/*
 * Drives a loading state for a title bar. The inner LevelGroup holds a toggle icon, a GradientView
 * name and an animator built by LoadingPageLayout, and shows or hides both views while it starts
 * or ends that animator. The caller must pass the views through initLevelNameBar before the first
 * layout pass, because onLayout rebuilds the animator once through initViewHierarchy, and
 * loadingStart and loadingFailed also dereference the group. The layout claims every touch event
 * and then declines it, so its children never receive touches.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoadingTitleLayout extends RelativeLayout {

    /**
     * Pairs the two views with the animator that plays on the name; both state methods skip the
     * animator when it is null.
     */
    class LevelGroup {
        private ImageView toggle;

        private GradientView levelName;

        private ObjectAnimator levelNameLoadingAnimator;

        public LevelGroup(ImageView toggle, GradientView name) {
            this.toggle = toggle;
            this.levelName = name;
            initAnimator();
        }

        public GradientView getLevelName() {
            return levelName;
        }

        /**
         * Replaces any previous animator; runs from the constructor and again on the host layout's
         * first layout pass.
         */
        public void initAnimator() {
            levelNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(LoadingTitleLayout.this, levelName);
        }

        public void loadingStart() {
            toggle.setVisibility(View.VISIBLE);
            levelName.setVisibility(View.VISIBLE);
            if (levelNameLoadingAnimator != null) {
                LoadingPageLayout.startAnimation(levelNameLoadingAnimator, true);
            }
        }


        /**
         * INVISIBLE rather than GONE keeps both views' space in the layout, so the title does not
         * shift.
         */
        public void loadingFailed() {
            toggle.setVisibility(View.INVISIBLE);
            levelName.setVisibility(View.INVISIBLE);
            if (levelNameLoadingAnimator != null) {
                LoadingPageLayout.endAnimation(levelNameLoadingAnimator);
            }
        }
    }

    public LoadingTitleLayout(Context context) {
        super(context);
    }

    public LoadingTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private LevelGroup levelGroup;

    /**
     * Set after the first onLayout so the animator is rebuilt only once per instance.
     */
    private boolean init;

    public void initLevelNameBar(ImageView toggle, GradientView name) {
        levelGroup = new LevelGroup(toggle, name);
    }

    private void initViewHierarchy() {
        levelGroup.initAnimator();
        init = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!init){
            initViewHierarchy();
        }
    }

    public void loadingStart(){
        levelGroup.loadingStart();
    }

    public void loadingFailed(){
        levelGroup.loadingFailed();
    }

    /**
     * Returning true diverts every touch away from the children to this layout's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * Returning false declines the gesture, so after ACTION_DOWN no further events of it arrive
     * here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

}
