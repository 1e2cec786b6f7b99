/*
 * Inflates a cover made of the lesson picture, a scrim, a status icon and two texts, and runs a
 * show-then-hide cycle. setStatusInfo fills the views and arms a timer, and then either the timer
 * or a tap calls hideForeground, which fades the view out, sets it GONE and calls the listener.
 * The hiding flag and the visibility check make sure the fade and the callback happen once per
 * showing, even when a tap and the timer both fire. setStatusInfo does not change visibility, so
 * the view must already be VISIBLE for the timer or a tap to hide it.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

import unnamed.ImageLoader;

/**
 * Full-screen cover over the lesson overview that shows the lesson's result on its picture. It
 * goes away by itself after a few seconds or when tapped, and then tells its listener.
 */
public class LessonOverviewForegroundLayout extends RelativeLayout {

    /**
     * Told when the cover has gone.
     */
    public interface ForegroundEventListener {
        void onHideForegroundView();
    }

    /**
     * Milliseconds: the cover stays for 3 seconds after setStatusInfo, then fades out over 0.3
     * seconds.
     */
    private static final long DISPLAY_DURATION = 3000;
    private static final long FADE_DURATION = 300;

    private final ImageView lessonImage;
    private final View scrim;
    private final ImageView statusIcon;
    private final TextView resultText;
    private final TextView detailText;

    private ForegroundEventListener foregroundEventListener;
    /**
     * True from the start of a fade until the next setStatusInfo, so a second hide in the same
     * showing returns at once.
     */
    private boolean hiding;

    /**
     * Kept in a field so the same instance can be removed before it is posted again, and removed
     * on detach.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideForeground();
        }
    };

    public LessonOverviewForegroundLayout(Context context) {
        this(context, null);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_lesson_overview_foreground, this, true);
        lessonImage = (ImageView) findViewById(R.id.foreground_lesson_image);
        scrim = findViewById(R.id.foreground_scrim);
        statusIcon = (ImageView) findViewById(R.id.foreground_status_icon);
        resultText = (TextView) findViewById(R.id.foreground_result_text);
        detailText = (TextView) findViewById(R.id.foreground_detail_text);

        // A tap anywhere ends the wait early, and a view with a click listener is clickable, so
        // the tap is taken here and does not reach the overview below.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideForeground();
            }
        });
    }

    public void setForegroundEventListener(ForegroundEventListener listener) {
        this.foregroundEventListener = listener;
    }

    /**
     * Loads the lesson picture at the width the cover has.
     */
    public void setLessonImageUrl(String url) {
        // getWidth() is 0 before the first layout pass, so the width given to override is only the
        // cover's real width when this is called after the cover has been measured.
        ImageLoader.with(lessonImage).override(getWidth()).centerCrop().load(url);
    }

    /**
     * Shows the result, its icon (none when null) and the detail text; on a transparent
     * background the picture is not darkened. The cover hides itself after DISPLAY_DURATION.
     */
    public void setStatusInfo(String result, Drawable icon, String detail, boolean transparentBkg) {
        resultText.setText(result);
        detailText.setText(detail);
        statusIcon.setImageDrawable(icon);
        statusIcon.setVisibility(icon != null ? VISIBLE : GONE);
        scrim.setVisibility(transparentBkg ? INVISIBLE : VISIBLE);

        // Resetting the flag and the alpha lets a cover that has already faded be hidden again.
        // Removing the pending runnable first means a repeat call restarts the 3-second wait
        // instead of queuing a second hide.
        hiding = false;
        setAlpha(1f);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, DISPLAY_DURATION);
    }

    /**
     * Fades the cover out, then hides it and tells the listener; only once per showing.
     */
    private void hideForeground() {
        // Stops a second hide when the timer and a tap both arrive, and skips a cover that is
        // already gone.
        if (hiding || getVisibility() != VISIBLE) {
            return;
        }
        hiding = true;
        // A tap ends the wait, so the timer must not fire later.
        removeCallbacks(hideRunnable);
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // Alpha goes back to 1 once the view is GONE, so the next showing is opaque.
                setAlpha(1f);
                if (foregroundEventListener != null) {
                    foregroundEventListener.onHideForegroundView();
                }
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending hide and the fade so neither runs on a detached view. A cancelled fade
        // does not run its end action, so the listener is not told in that case.
        removeCallbacks(hideRunnable);
        animate().cancel();
    }
}
