/*
 * Plays a local video file through an ExoVideoPlayer drawn onto a TextureView, with a control bar
 * and seek bar that slide in and out, a thin progress bar, timed subtitles and a replay overlay.
 * initData must run first: it checks that the file exists, reads its metadata, prepares the
 * player, wires listeners and creates the two handlers that the rest of the class posts to. Every
 * playback request (start, pause, resume, replay, stop) goes through doAction, which does nothing
 * once videoStatus is STATUS_ERROR. While playing, a Timer posts progress and subtitle messages
 * every 10 ms, and controlBarHandler shows the bar and hides it again after a delay. Player
 * callbacks update videoStatus, surface-texture callbacks hand the drawing surface to the player,
 * and release stops the player and drops both handlers.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.video.ExoVideoPlayer;
import com.ef.core.engage.ui.screens.widget.video.ExoVideoPlayer.Listener;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.ScriptViewModel;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import unnamed.MediaHelper;

public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, Listener {

    private static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * Period of the progress timer in milliseconds, used as both the first delay and the repeat
     * interval, so up to 100 ticks per second while playing.
     */
    private static final int UPDATE_FREQUENCY = 10;

    /**
     * videoStatus goes from UNKNOWN to PREPARED in onPrepared and to FINISHED in onCompletion, and
     * executeStart turns FINISHED back into PREPARED. ERROR is set by showError and onError, and
     * nothing in this class ever clears it.
     */
    public static final int STATUS_UNKNOWN = 200;
    public static final int STATUS_PREPARED = 201;
    public static final int STATUS_FINISHED = 202;
    // This state is exception, it can't switch to other states.
    public static final int STATUS_ERROR = 203;

    /**
     * Message codes for progressHandler only. They share numeric values with the STATUS constants,
     * but they are only compared against msg.what, so the two never mix.
     */
    private static final int MSG_UPDATE_PROGRESS = 200;
    private static final int MSG_UPDATE_SUBTITILE = 201;
    /**
     * Length of the slide animation and the auto-hide delay for the control bar, both in
     * milliseconds.
     */
    private static final int DURATION_CONTROLBAR_ANIMATION = 500;
    private static final int DELAY_FOR_CONTROLBAR = 3000;

    /**
     * Message codes for controlBarHandler. handleControlBar removes all three before posting, so
     * at most one of them is pending at a time.
     */
    private static final int SHOWING_CONTROLBAR_WITH_ANIMATION_CODE = 100;
    private static final int HIDDING_CONTROLBAR_WITH_ANIMATION_CODE = 101;
    private static final int SHOWING_CONTROLBAR_CODE = 102;

    // Common video actions
    private final int ACTION_START = 300;
    private final int ACTION_PAUSE = 302;
    private final int ACTION_FINISH = 303;
    private final int ACTION_REPLAY = 304;
    private final int ACTION_RESUME = 305;
    private final int ACTION_STOP = 306;

    TextureView textureView;
    RelativeLayout controlBarLayout;
    SeekBar videoSeekBar;

    /**
     * Set once from XML attributes in initViews. When isShowControlBar is false, controlBarHandler
     * ignores every message, so the bar is never animated.
     */
    boolean isShowControlBar = true;
    private boolean isShowProgressBar = true;
    private boolean isShowReplay = true;
    private boolean isShowSubtitle = true;

    /**
     * Built lazily by getControlBarAnimators on the first control-bar message, so the offsets use
     * the bar height measured at that moment.
     */
    AnimatorSet animateShowControlBar;
    AnimatorSet animateHideControlBar;
    private ImageButton playButton;
    private TextView subtitleTextview;
    private ImageButton subtitleButton;
    private TextView errorTextView;
    ProgressBar progressBar;
    private ImageView playImageView;
    private LinearLayout replayLayout;
    private TextView replayTextView;

    /**
     * Both handlers are created in initHandlers, which runs only from initData after the file
     * check passes, and release sets them to null. Control-bar and progress updates therefore do
     * nothing before initData or after release.
     */
    private Handler controlBarHandler;
    Handler progressHandler;
    /**
     * Non-null only while a timer is scheduled. scheduleUpdateProgressAndSubtitle creates one only
     * when this is null, and cancelUpdateProgressAndSubtitle cancels it and sets it back to null.
     */
    Timer progressTimer;

    /**
     * Subtitle cues keyed by their parsed start time, iterated in ascending order. If two cues
     * share a start time, the later one replaces the earlier one.
     */
    TreeMap<Integer, ScriptObject> scriptMap = new TreeMap<>();

    int videoStatus = STATUS_UNKNOWN;
    /**
     * Last known playback position, written by the progress handler, pause, seeks and
     * resetProgress. onActivityResumed uses it to restore the position.
     */
    int currentPosition;

    private Context mContext;

    private String videoPath;

    ExoVideoPlayer exoPlayer;

    /**
     * Each of these flags blocks resume(): isManuallyPaused is set and cleared by the play button,
     * isInBackground by the activity callbacks, and isPausedByApp by onPausedByApp. isInBackground
     * also blocks start and replay.
     */
    private boolean isManuallyPaused = false;
    private boolean firstTimePrepared = false;
    private boolean isInBackground = false;
    private boolean isPausedByApp = false;

    /**
     * Set in onSurfaceTextureDestroyed and never cleared, so every later onSurfaceTextureAvailable
     * prepares the player again instead of only handing it the new surface.
     */
    private boolean isSurfaceTextureDestroyed = false;

    /**
     * Read from file metadata in initVideoMetaData, then replaced with the player's duration on
     * the first onPrepared. It is also the maximum of both progress bars.
     */
    private int videoDuration;

    /**
     * Last video size applied by resizeVideoView, kept so that the same size does not trigger
     * another layout pass.
     */
    private int videoMetaWidth;
    private int videoMetaHeight;

    // Listener notified of playback events.
    OnPlayEventListener onProgressListener;

    /**
     * onProgress is called from progressHandler on every timer tick while playing, which can be up
     * to about 100 times per second. The other callbacks follow the matching user action or player
     * event.
     */
    public interface OnPlayEventListener {
        void onProgress(int currentPosition);

        void onManuallyPauseVideo();

        void onManuallyResumeVideo();

        void onVideoStarted();

        void onReplay(VideoPlayer videoPlayer);

        void onVideoFinished();

        void onSeekTo(int currentPosition);
    }

    /**
     * Returns the cached field and does not query the player, so the value can lag behind playback
     * by up to one timer tick.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public VideoPlayer(Context context) {
        this(context, null, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is passed only to obtainStyledAttributes, not to the superclass. The player is
     * created and this view is registered as its listener before the views are inflated.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setBackgroundResource(R.color.blackColor);

        mContext = context;
        exoPlayer = new ExoVideoPlayer();
        exoPlayer.addListener(this);

        initViews(context, attrs, defStyle);
    }

    /**
     * Marks the view as backgrounded before pausing, so the start, replay and resume calls that
     * follow are ignored until onActivityResumed. pause records currentPosition.
     */
    public void onActivityPaused() {
        isInBackground = true;
        pause();
    }

    /**
     * If the player reports that it is paused at position zero or less, resetProgress seeks it and
     * both bars back to the saved currentPosition. resume() then still applies its own guards, so
     * a manually paused video stays paused.
     */
    public void onActivityResumed() {
        isInBackground = false;
        if (videoStatus != STATUS_ERROR) {
            if (exoPlayer != null) {
                if (exoPlayer.isPaused() && exoPlayer.getCurrentPosition() <= 0) {
                    resetProgress(currentPosition);
                }
            }
            resume();
        }
    }

    /**
     * Only stores the flag and does not pause or resume anything itself. It takes effect at the
     * next resume() call.
     */
    public void onPausedByApp(boolean isPausedByApp) {
        this.isPausedByApp = isPausedByApp;
    }

    /**
     * Ignored while backgrounded. An empty path calls showError, which puts the view into the
     * terminal error state.
     */
    public void start() {
        Log.d(TAG, "start");

        if (!isInBackground) {
            if (!Utils.isStringEmpty(videoPath)) {
                doAction(ACTION_START);
            } else {
                showError();
            }
        }
    }

    public void replay() {
        Log.d(TAG, "replay");

        if (!isInBackground) {
            doAction(ACTION_REPLAY);
        }
    }

    /**
     * Seeks the player directly without updating the bars or currentPosition, then runs
     * ACTION_RESUME directly. This skips the background and manual-pause checks in resume().
     * Negative times are ignored.
     */
    public void replayFromTime(long startTime) {
        if (startTime >= 0) {
            exoPlayer.seekTo(startTime);
            doAction(ACTION_RESUME);
        }
    }

    /**
     * Goes through doAction, so it has no effect in the error state. Otherwise it stops playback
     * and shows the replay overlay.
     */
    public void stop() {
        Log.d(TAG, "stop");

        doAction(ACTION_STOP);
    }

    public void pause() {
        Log.d(TAG, "pause");

        if (videoStatus != STATUS_ERROR) {
            doAction(ACTION_PAUSE);
        }
    }

    /**
     * The isPaused check keeps a player that is already playing or not yet started from being
     * restarted. Failing any of the checks makes the call do nothing.
     */
    public void resume() {
        Log.d(TAG, "resume");

        if (
                !isInBackground
                && !isManuallyPaused
                && !isPausedByApp
                && videoStatus != STATUS_ERROR
                && exoPlayer != null
                && exoPlayer.isPaused()
        ) {
            doAction(ACTION_RESUME);
        }
    }

    /**
     * Stops and releases the player, logging any IllegalStateException, then cancels the timer and
     * abandons audio focus. Clearing the handlers turns later control-bar and progress posts into
     * no-ops.
     */
    public void release() {
        if (exoPlayer != null) {
            try {
                exoPlayer.stopPlayback();
                exoPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        cancelUpdateProgressAndSubtitle();
        ((EFDroidApp) mContext.getApplicationContext()).abandonAudioFocus();

        controlBarHandler = null;
        progressHandler = null;
    }

    public void setOnProgressListener(OnPlayEventListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Inflates the layout as children of this view and caches the child views. Attributes are read
     * only when attrs is non-null; otherwise every flag keeps its default of true.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        Log.d(TAG, "initViews");

        LayoutInflater.from(mContext).inflate(R.layout.view_custom_videoview, this, true);

        textureView = (TextureView) findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);

        controlBarLayout = (RelativeLayout) findViewById(R.id.controlBarLayout);
        videoSeekBar = (SeekBar) findViewById(R.id.videoSeekBar);
        playButton = (ImageButton) findViewById(R.id.playButton);
        subtitleButton = (ImageButton) findViewById(R.id.subtitleButton);
        subtitleTextview = (TextView) findViewById(R.id.subtitleTextview);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        playImageView = (ImageView) findViewById(R.id.playImageView);
        replayLayout = (LinearLayout) findViewById(R.id.replayLayout);
        replayTextView = (TextView) findViewById(R.id.replayTextView);

        // The control bar, progress bar, replay and subtitle attributes all default to true.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.VideoPlayer,
                    defStyle, 0);

            isShowProgressBar = a.getBoolean(R.styleable.VideoPlayer_showProgressBar, true);
            if (!isShowProgressBar) {
                progressBar.setVisibility(GONE);
            }
            isShowControlBar = a.getBoolean(R.styleable.VideoPlayer_showControlBar, true);
            if (!isShowControlBar) {
                controlBarLayout.setVisibility(GONE);
                // Without a control bar the subtitle gets a fixed bottom margin, and the progress
                // bar is shown if it is enabled.
                FrameLayout.LayoutParams params = (LayoutParams) subtitleTextview.getLayoutParams();
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_player_subtitle_bottom_margin);
                if (isShowProgressBar) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
            isShowReplay = a.getBoolean(R.styleable.VideoPlayer_showReplay, true);
            if (!isShowReplay) {
                replayLayout.setVisibility(INVISIBLE);
            }
            isShowSubtitle = a.getBoolean(R.styleable.VideoPlayer_showSubtitle, true);
            // Without a control bar, subtitles start INVISIBLE even when showSubtitle is true,
            // because showSubtitle(false) always hides the text.
            if (!isShowControlBar) {
                showSubtitle(false);
            }

            a.recycle();
        }
    }

    /**
     * Call order matters. A missing file switches to the error state and skips all setup, leaving
     * the handlers null. Metadata is read before initProgress so the bars get the metadata
     * duration as their maximum. scriptMap is not cleared, so cues from an earlier call stay.
     */
    public void initData(String fileName, List<ScriptViewModel> scriptList) {
        currentPosition = 0;
        videoPath = fileName;

        if (!new File(videoPath).exists()) {
            showError();
        } else {
            initVideoMetaData();
            preparePlayer();
            setListeners();
            initProgress();
            initHandlers();
            initScripts(scriptList);
        }
    }

    /**
     * Only a false value changes anything: it shows the play overlay. onClick hides the overlay
     * and starts playback.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (!autoPlay) {
            playImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the duration and frame size from the file. Any exception is logged and swallowed,
     * which leaves videoDuration at its previous value, 0 the first time. The retriever is
     * released in finally on every path.
     */
    private void initVideoMetaData() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();

        try {
            retr.setDataSource(videoPath);

            String videoDurationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!Utils.isStringEmpty(videoDurationStr)) {
                videoDuration = Integer.parseInt(videoDurationStr);
                Log.d(TAG, "intVideoMetaData, videoDuration=" + videoDuration);
            }

            String videoWidthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeightStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!Utils.isStringEmpty(videoWidthStr) && !Utils.isStringEmpty(videoHeightStr)) {
                int videoWidth = Integer.parseInt(videoWidthStr);
                int videoHeight = Integer.parseInt(videoHeightStr);
                Log.d(TAG, "initVideoMetaData, video size=" + videoWidth + "/" + videoHeight);

                resizeVideoView(videoWidth, videoHeight);
            }

        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                Log.e(TAG, ex.getMessage());
            }
        } finally {
            try {
                retr.release();
            } catch (java.io.IOException e) {
                Log.e(TAG, "release: " + e.getMessage());
            }
        }
    }

    /**
     * Scales the view height to the screen width while keeping the aspect ratio. For example, a
     * 1280x720 video on a 1080 px wide screen gives 720*1080/1280 = 607 with integer division.
     * Zero sizes are skipped to avoid dividing by zero, and an unchanged size is skipped. The view
     * must already have layout params.
     */
    private void resizeVideoView(final int videoWidth, final int videoHeight) {
        if (videoWidth != 0 && videoHeight != 0
                && (videoWidth != videoMetaWidth || videoHeight != videoMetaHeight)) {
            videoMetaWidth = videoWidth;
            videoMetaHeight = videoHeight;

            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int newHeight = (videoMetaHeight * width) / videoMetaWidth;

            getLayoutParams().height = newHeight;
            requestLayout();
        }
    }

    /**
     * Cues with a null start or end time are skipped, and times that do not split into exactly
     * three parts are dropped. A non-numeric part throws NumberFormatException out of initData.
     * For example, "00:01:05" gives (0*60+1)*1000+5 = 1005.
     */
    private void initScripts(List<ScriptViewModel> scriptList) {
        if (scriptList != null) {
            for (ScriptViewModel scriptViewModel : scriptList) {
                String startTime = scriptViewModel.getStartTime();
                String endTime = scriptViewModel.getEndTime();
                String text = scriptViewModel.getTxt();

                if (startTime == null || endTime == null) {
                    continue;
                }

                ScriptObject scriptObject = new ScriptObject();
                scriptObject.text = text;

                String[] start = startTime.split(":");
                String[] end = endTime.split(":");

                if (start.length == 3 && end.length == 3) {
                    int hour = Integer.parseInt(start[0]);
                    int minute = Integer.parseInt(start[1]);
                    int second = Integer.parseInt(start[2]);

                    scriptObject.starttime = (hour * 60 + minute) * 1000 + second;

                    hour = Integer.parseInt(end[0]);
                    minute = Integer.parseInt(end[1]);
                    second = Integer.parseInt(end[2]);

                    scriptObject.endtime = (hour * 60 + minute) * 1000 + second;

                    scriptMap.put(scriptObject.starttime, scriptObject);
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so initData must run on a
     * looper thread. Because the handlers touch views, that must be the UI thread.
     */
    private void initHandlers() {
        controlBarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (isShowControlBar) {
                    getControlBarAnimators();
                    if (msg.what == SHOWING_CONTROLBAR_WITH_ANIMATION_CODE
                            || msg.what == SHOWING_CONTROLBAR_CODE) {
                        if (controlBarLayout.getVisibility() != View.VISIBLE) {
                            // The shared set's duration is reset to 500 ms on every show, then set
                            // to 0 for the instant variant, so an earlier instant show does not
                            // carry over.
                            animateShowControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
                            if (msg.what == SHOWING_CONTROLBAR_CODE) {
                                animateShowControlBar.setDuration(0);
                            }
                            animateShowControlBar.start();
                        }
                        // Every show schedules a hide 3 s later. Any newer handleControlBar call
                        // cancels the pending hide and restarts the cycle.
                        handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                    } else if (msg.what == HIDDING_CONTROLBAR_WITH_ANIMATION_CODE) {
                        if (controlBarLayout.getVisibility() == View.VISIBLE) {
                            animateHideControlBar.start();
                        }
                    }
                }
            }
        };

        // The timer thread only posts messages, and this handler applies them on its own thread.
        // It reads a fresh position from the player and updates the seek bar, the progress bar and
        // the listener.
        progressHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {

                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        currentPosition = (int) exoPlayer.getCurrentPosition();
                        videoSeekBar.setProgress(currentPosition);
                        progressBar.setProgress(currentPosition);

                        if (onProgressListener != null) {
                            onProgressListener.onProgress(currentPosition);
                        }
                        break;
                    case MSG_UPDATE_SUBTITILE:
                        String subText = (String) msg.obj;
                        setSubtitle(subText);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Builds both animator sets once. The show set slides the bar up from its own height to 0 and
     * moves the subtitle from height minus 5 dp to 0; when it starts, the bar becomes visible and
     * the progress bar hides. The hide set reverses both moves; when it ends, the bar becomes
     * INVISIBLE and its translation resets to 0 so the next show starts from a known offset.
     */
    final void getControlBarAnimators() {
        if (animateShowControlBar == null || animateHideControlBar == null) {
            ObjectAnimator headerAnimatorShow =
                    ObjectAnimator.ofFloat(controlBarLayout, "translationY",
                            controlBarLayout.getHeight(), 0);
            headerAnimatorShow.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    showControlBar();
                    hideProgressBar();
                }
            });
            ObjectAnimator subtileAnimatorHide = ObjectAnimator.ofFloat(subtitleTextview, "translationY",
                    controlBarLayout.getHeight() - Utils.dp2px(mContext.getResources(), 5.0F), 0);

            animateShowControlBar = new AnimatorSet();
            animateShowControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
            animateShowControlBar.playTogether(headerAnimatorShow, subtileAnimatorHide);

            ObjectAnimator headerAnimatorHide =
                    ObjectAnimator.ofFloat(controlBarLayout, "translationY",
                            0, controlBarLayout.getHeight());
            headerAnimatorHide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showProgressBar();
                    controlBarLayout.setVisibility(View.INVISIBLE);
                    controlBarLayout.setTranslationY(0);
                }
            });
            ObjectAnimator subtileAnimatorShow = ObjectAnimator.ofFloat(subtitleTextview, "translationY",
                    0, controlBarLayout.getHeight() - Utils.dp2px(mContext.getResources(), 5.0F));

            animateHideControlBar = new AnimatorSet();
            animateHideControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
            animateHideControlBar.playTogether(headerAnimatorHide, subtileAnimatorShow);
        }
    }

    private void setListeners() {
        videoSeekBar.setOnSeekBarChangeListener(this);
        replayLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        playImageView.setOnClickListener(this);

        // A touch-down on the video shows the bar if it is hidden, and a move while it is visible
        // pushes the hide back another 3 s. Returning true consumes events from the texture view.
        textureView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == textureView) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (controlBarLayout.getVisibility() != View.VISIBLE) {
                                handleControlBar(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE, 0);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (controlBarLayout.getVisibility() == View.VISIBLE) {
                                handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                            }
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Central dispatcher for all playback actions, which does nothing in the error state. On pause
     * the timer is cancelled before the player pauses, and the position is saved. On resume the
     * timer is scheduled before start; early ticks are harmless because the timer only posts while
     * isPlaying is true. FINISH and STOP both show the replay overlay and clear the subtitle.
     */
    private void doAction(int action) {
        if (videoStatus == STATUS_ERROR) {
            return;
        }

        switch (action) {
            case ACTION_START:
                Log.d(TAG, "action start");
                executeStart();
                if (onProgressListener != null) {
                    onProgressListener.onVideoStarted();
                }
                break;
            case ACTION_PAUSE:
                Log.d(TAG, "action pause");
                handleControlBar(SHOWING_CONTROLBAR_CODE, 0);
                playButton.setImageResource(R.drawable.icon_play_scrubber);
                cancelUpdateProgressAndSubtitle();
                exoPlayer.pause();
                currentPosition = (int) exoPlayer.getCurrentPosition();
                break;
            case ACTION_RESUME:
                Log.d(TAG, "action resume");
                muteAudioFocus();
                handleControlBar(SHOWING_CONTROLBAR_CODE, 0);
                playButton.setImageResource(R.drawable.icon_pause_scrubber);
                scheduleUpdateProgressAndSubtitle();
                exoPlayer.start();
                break;
            case ACTION_REPLAY:
                Log.d(TAG, "action replay");
                executeStart();
                if (onProgressListener != null) {
                    onProgressListener.onReplay(this);
                }
                break;
            case ACTION_FINISH:
                showReplay(true);
                setSubtitle(null);
                break;
            case ACTION_STOP:
                Log.d(TAG, "action stop");
                exoPlayer.stopPlayback();

                showReplay(true);
                setSubtitle(null);
                break;
        }
    }

    /**
     * Always seeks to 0 before starting, so both start and replay play from the beginning. Turning
     * FINISHED back into PREPARED lets onCompletion fire again at the next end.
     */
    private void executeStart() {
        if (videoStatus == STATUS_FINISHED) {
            videoStatus = STATUS_PREPARED;
        }
        muteAudioFocus();
        scheduleUpdateProgressAndSubtitle();
        handleControlBar(SHOWING_CONTROLBAR_CODE, 0);

        resetProgress(0);
        exoPlayer.start();

        playButton.setImageResource(R.drawable.icon_pause_scrubber);
        subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber_active);
    }

    /**
     * Visible only when subtitles are enabled and requested. INVISIBLE keeps the layout space and
     * is the state that onClick checks to toggle back.
     */
    private void showSubtitle(boolean isShow) {
        if (isShowSubtitle && isShow) {
            subtitleTextview.setVisibility(VISIBLE);
        } else {
            subtitleTextview.setVisibility(INVISIBLE);
        }
    }

    /**
     * Skips the update when the text is unchanged, which avoids redundant view updates on each 10
     * ms tick. Null or empty text clears both the text and its background.
     */
    final void setSubtitle(String txt) {
        if (!subtitleTextview.getText().toString().equals(txt)) {
            if (!TextUtils.isEmpty(txt)) {
                subtitleTextview.setText(txt);
                subtitleTextview.setBackgroundColor(Color.parseColor("#88000000"));
            } else {
                subtitleTextview.setText("");
                subtitleTextview.setBackgroundColor(0);
            }
        }
    }

    /**
     * Removes every pending control-bar message, so the most recent request wins. Does nothing
     * before initHandlers or after release.
     */
    final void handleControlBar(int id, long delay) {
        if (controlBarHandler != null) {
            controlBarHandler.removeMessages(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE);
            controlBarHandler.removeMessages(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE);
            controlBarHandler.removeMessages(SHOWING_CONTROLBAR_CODE);

            Message message = new Message();
            message.what = id;
            controlBarHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Keeps the seek bar, the progress bar, the player and currentPosition on the same value.
     */
    private void resetProgress(int progess) {
        videoSeekBar.setProgress(progess);
        progressBar.setProgress(progess);
        exoPlayer.seekTo((long) progess);
        currentPosition = progess;
    }

    private void muteAudioFocus() {
        ((EFDroidApp) mContext.getApplicationContext()).muteAudioFocus();
    }

    /**
     * All clicks are ignored in the error state. The play button checks the player's actual state,
     * not the icon, to decide between pausing and resuming, and updates isManuallyPaused to match.
     */
    @Override
    public void onClick(View v) {
        if (videoStatus == STATUS_ERROR) {
            return;
        }

        switch (v.getId()) {
            case R.id.playImageView:
                playImageView.setVisibility(GONE);
                start();
                break;
            case R.id.playButton:
                if (exoPlayer.isPlaying()) {
                    isManuallyPaused = true;
                    pause();
                    if (onProgressListener != null) {
                        Log.d(TAG, "onManuallyPauseVideo");
                        onProgressListener.onManuallyPauseVideo();
                    }
                } else if (exoPlayer.isPaused()) {
                    isManuallyPaused = false;
                    resume();
                    if (onProgressListener != null) {
                        Log.d(TAG, "onManuallyResumeVideo");
                        onProgressListener.onManuallyResumeVideo();
                    }
                }
                break;
            case R.id.subtitleButton:
                if (subtitleTextview.getVisibility() == VISIBLE) {
                    showSubtitle(false);
                    subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber);
                } else if (subtitleTextview.getVisibility() == INVISIBLE) {
                    showSubtitle(true);
                    subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber_active);
                }
                // The show is posted after a 3 s delay and replaces any pending hide. Because it
                // then schedules its own hide 3 s later, a tap at time 0 keeps a visible bar on
                // screen until about 6 s.
                handleControlBar(SHOWING_CONTROLBAR_CODE, DELAY_FOR_CONTROLBAR);
                break;
            // Hides the overlay before replay. replay itself does nothing while backgrounded, so
            // the overlay can disappear without playback restarting.
            case R.id.replayLayout:
                showReplay(false);
                replay();
                break;
        }
    }

    /**
     * Only drags by the user are handled. Each one restarts the hide timer and seeks, then
     * re-reads the player position. The replay overlay is shown when that position has reached the
     * duration and hidden otherwise.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
            resetProgress(progress);
            if (onProgressListener != null) {
                Log.d(TAG, "onSeekTo:" + progress);
                onProgressListener.onSeekTo(progress);
            }
            currentPosition = (int) exoPlayer.getCurrentPosition();
            showReplay(currentPosition >= exoPlayer.getDuration());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Uses the metadata duration, which stays 0 if the metadata read failed until onPrepared sets
     * the real maximum.
     */
    public void initProgress() {
        videoSeekBar.setProgress(0);
        videoSeekBar.setMax(videoDuration);
        progressBar.setProgress(0);
        progressBar.setMax(videoDuration);
    }

    /**
     * Terminal state: doAction, onClick and pause check for it, and the progress timer cancels
     * itself when it sees it.
     */
    public void showError() {
        errorTextView.setVisibility(VISIBLE);
        videoStatus = STATUS_ERROR;
    }

    /**
     * Runs on the Timer's background thread and is created only when no timer exists, so repeated
     * resumes do not stack timers. While playing it posts a progress message and, if cues exist,
     * scans them in start order for the first whose start..end range contains the current
     * position. When none matches it posts null, which clears the subtitle. An
     * IllegalStateException from the player triggers release.
     */
    private void scheduleUpdateProgressAndSubtitle() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                public void run() {
                    try {
                        if (videoStatus == STATUS_ERROR) {
                            progressTimer.cancel();
                            return;
                        }

                        if (exoPlayer.isPlaying()) {
                            if (progressHandler != null) {
                                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

                                if (scriptMap.size() > 0) {
                                    int currentTime = (int) exoPlayer.getCurrentPosition();
                                    String subText = null;

                                    for (Integer key : scriptMap.keySet()) {
                                        ScriptObject scriptObject = scriptMap.get(key);

                                        if (currentTime >= scriptObject.starttime
                                                && currentTime <= scriptObject.endtime) {
                                            subText = scriptObject.text;
                                            break;
                                        }
                                    }
                                    Message message = progressHandler.obtainMessage(MSG_UPDATE_SUBTITILE, subText);
                                    progressHandler.sendMessage(message);
                                }
                            }
                        }
                    } catch (IllegalStateException e) {
                        release();
                    }
                }
            }, UPDATE_FREQUENCY, UPDATE_FREQUENCY);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is set to null to make
     * the next schedule create a new one.
     */
    private void cancelUpdateProgressAndSubtitle() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setReplayBlurb(String blurb) {
        replayTextView.setText(blurb);
    }

    /**
     * A subtitle cue whose start and end values come from initScripts and are compared against the
     * player position.
     */
    class ScriptObject {
        public int starttime;
        public int endtime;
        public String text;
    }

    final void showControlBar() {
        if (isShowControlBar) {
            controlBarLayout.setVisibility(VISIBLE);
        } else {
            controlBarLayout.setVisibility(GONE);
        }
    }

    final void showProgressBar() {
        if (isShowProgressBar) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Shows the progress bar only when it is enabled and there is no control bar; in every other
     * case it is hidden.
     */
    final void hideProgressBar() {
        if (isShowProgressBar && !isShowControlBar) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its layout space. It never appears
     * when replay is disabled.
     */
    public void showReplay(boolean isShow) {
        if (isShowReplay && isShow) {
            replayLayout.setVisibility(VISIBLE);
        } else {
            replayLayout.setVisibility(INVISIBLE);
        }
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /**
     * Prepares the player with the file Uri and a user agent. The surface is attached here only if
     * the texture is already available; otherwise onSurfaceTextureAvailable attaches it.
     */
    private void preparePlayer() {
        if (videoPath != null) {
            Log.d(TAG, "preparePlayer");
            exoPlayer.prepare(getContext(),
                    MediaHelper.getUserAgent(getContext(), getClass().getSimpleName()),
                    Uri.parse(videoPath));

            if (textureView.isAvailable()) {
                exoPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
            }
        }
    }

    /**
     * The size and duration are applied only on the first prepare, but the status is set to
     * PREPARED on every prepare, including one triggered by a recreated surface.
     */
    @Override
    public void onPrepared(ExoVideoPlayer player) {
        Log.d(TAG, "onPrepared");

        if (!firstTimePrepared) {
            firstTimePrepared = true;

            resizeVideoView(player.getVideoWidth(), player.getVideoHeight());

            videoDuration = (int) player.getDuration();
            videoSeekBar.setMax(videoDuration);
            progressBar.setMax(videoDuration);
            Log.d(TAG, "video size=" + player.getVideoWidth() + "/" + player.getVideoHeight()
                    + ", videoDuration=" + player.getDuration());
        }
        videoStatus = STATUS_PREPARED;
    }

    /**
     * The status guard makes repeated completion callbacks act only once until executeStart resets
     * the status.
     */
    @Override
    public void onCompletion(ExoVideoPlayer player) {
        Log.d(TAG, "onCompletion");
        if (videoStatus != STATUS_FINISHED) {
            videoStatus = STATUS_FINISHED;
            doAction(ACTION_FINISH);
            if (onProgressListener != null) {
                Log.d(TAG, "onVideoFinished");
                onProgressListener.onVideoFinished();
            }
        }
    }

    @Override
    public void onError(ExoVideoPlayer player, int what, int extra) {
        // Mark this as internal error.
        videoStatus = STATUS_ERROR;
        showError();
    }

    /**
     * Brings the player out of background mode. After an earlier destroy it prepares again through
     * preparePlayer, which attaches the surface when the texture reports available; otherwise it
     * just wraps the new texture in a Surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");

        exoPlayer.setBackgrounded(false);

        if (isSurfaceTextureDestroyed) {
            preparePlayer();
        } else {
            exoPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself. The player is put
     * into background mode until a new texture arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        isSurfaceTextureDestroyed = true;
        if (exoPlayer != null) {
            exoPlayer.setBackgrounded(true);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
