/*
 * Drives a sync status strip inside a BaseActivity. attach looks up the strip's views and sizes a
 * status-bar spacer. showProgressBar then puts up a spinner with translated "in progress" text,
 * and showSuccess swaps in a success icon with its own text. One second after showSuccess, an
 * animator runs that hides the strip when it ends and can reveal the action bar partway through.
 * Every public display method does nothing until attach has run, because the view fields are only
 * assigned there.
 */
package com.ef.core.engage.ui.screens.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

/**
 * This class manages a sync bar UI
 */
public class SyncBarComponent {
    /**
     * Milliseconds the success message stays up before slideOutSync is started.
     */
    public static final long HIDE_PROGRESS_SYNC_DELAY = 1000;
    /**
     * Duration in milliseconds of the slide-out value animation.
     */
    public static final long PROGRESS_SYNC_TRANSITION_DURATION = 500;

    BaseActivity activity;
    private BasePresenter basePresenter;

    //view holders
    LinearLayout syncLayout;
    private TextView syncTextView;
    private ProgressBar progressBar;
    private ImageView syncSucceed;
    private View statusView;
    /**
     * Set only by attach; each show/hide method checks it so none touches a view field that is
     * still null.
     */
    private boolean isAttached;

    /**
     * Built with the no-argument Handler, so it binds to the looper of the thread that constructs
     * this component, and the delayed slide-out runs on that thread.
     */
    private Handler syncHandler = new Handler();

    public SyncBarComponent(BaseActivity activity, BasePresenter presenter) {
        this.activity = activity;
        basePresenter = presenter;
    }

    /**
     * Inject views for showing sync status
     */
    public void attach(boolean isStatusBarExtended) {
        syncLayout = (LinearLayout) activity.findViewById(R.id.syncLayout);
        syncTextView = (TextView) activity.findViewById(R.id.syncTextView);
        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
        syncSucceed = (ImageView) activity.findViewById(R.id.syncSucceed);
        statusView = activity.findViewById(R.id.statusView);
        // With an extended status bar the spacer takes the status bar's height so the strip sits
        // below it; otherwise the spacer collapses to zero height.
        statusView.getLayoutParams().height =  isStatusBarExtended ? Utils.getStatusBarHeight(activity) : 0;
        isAttached = true;
    }

    /**
     * Hide sync component
     */
    public void hide() {
        if (isAttached) {
            // INVISIBLE rather than GONE, so the strip keeps its space in the layout.
            syncLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * show sync component
     */
    public void show() {
        if (isAttached) {
            syncLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * metod for showing progressBar
     */
    public void showProgressBar() {
        if (isAttached) {
            this.syncLayout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            // Hides the success icon that an earlier showSuccess may have left visible.
            this.syncSucceed.setVisibility(View.INVISIBLE);

            String translateSyncProgress = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC_IN_PROGRESS);
            this.syncTextView.setText(translateSyncProgress);
        }
    }

    /**
     * metod for showing successful sync
     */
    public void showSuccess(final boolean isNeedShowActionBar) {
        if (isAttached) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.syncSucceed.setVisibility(View.VISIBLE);

            String syncSucceedMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC_SUCCESS);
            this.syncTextView.setText(syncSucceedMessage);

            // Schedules the slide-out HIDE_PROGRESS_SYNC_DELAY ms later, passing on whether the
            // action bar should reappear.
            syncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideOutSync(isNeedShowActionBar);
                }
            }, HIDE_PROGRESS_SYNC_DELAY);
        }
    }

    /**
     * Runs a 500 ms value animation from 0 to minus the strip's height. The update listener
     * reveals the action bar once 80% of that range is covered, and the end listener hides the
     * strip.
     */
    final void slideOutSync(final boolean isNeedShowActionBar) {
        // Slide out the "syncing" view
        final float viewHeight = syncLayout.getHeight();
        ValueAnimator slideUpAnimator = ValueAnimator.ofFloat(0, -viewHeight);
        slideUpAnimator.setTarget(syncLayout);
        slideUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: a height of 120 px gives a threshold of 96, so show() is called on
                // every frame whose value is at or below -96, not just once.
                if (Math.abs((float) animation.getAnimatedValue()) >= Math.abs(viewHeight) * 0.8f) {
                    if (isNeedShowActionBar &&
                            activity != null &&
                            activity.getSupportActionBar() != null) {
                        activity.getSupportActionBar().show();
                    }
                }
            }
        });
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end the strip becomes invisible and its translation is reset to 0, so the
                // next show starts from its resting position.
                syncLayout.setVisibility(View.INVISIBLE);
                syncLayout.setTranslationY(0);
            }
        });
        slideUpAnimator.setDuration(PROGRESS_SYNC_TRANSITION_DURATION);
        slideUpAnimator.start();
    }
}
