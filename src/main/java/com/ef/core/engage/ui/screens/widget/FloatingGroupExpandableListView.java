/*
 * Keeps the group that owns the topmost visible row drawn as a pinned "floating" copy at the top
 * of an expandable list, and adds a header and a footer row whose buttons report a move to the
 * previous or next level. onScroll rebuilds the floating view on every scroll, hides the real
 * group row once it slides above the top padding, and lays the copy out so the next group's row
 * pushes it up. dispatchDraw paints the copy, its selector and its group indicator over the rows,
 * and dispatchTouchEvent routes touches over the copy to it first. The copy is never added as a
 * child, so the list's private AttachInfo, selector state and indicator are reached through
 * ReflectionUtils. Pulling past the top or bottom reveals the header or footer by growing their
 * padding in onTouchEvent, while onScroll tracks the pull state and snaps flings back.
 */
package com.ef.core.engage.ui.screens.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

import unnamed.AppLogger;

import java.util.List;

public class FloatingGroupExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {
	private static final int[] EMPTY_STATE_SET = {};
	private static final int[] GROUP_EXPANDED_STATE_SET = { android.R.attr.state_expanded };
	private static final int[] GROUP_EMPTY_STATE_SET = { android.R.attr.state_empty };
	private static final int[] GROUP_EXPANDED_EMPTY_STATE_SET = {
			android.R.attr.state_expanded, android.R.attr.state_empty };
	/**
	 * Indexed by a two-bit value: bit 1 adds state_expanded and bit 2 adds state_empty, so index 3
	 * carries both; drawFloatingGroupIndicator picks its entry from here.
	 */
	private static final int[][] GROUP_STATE_SETS = { EMPTY_STATE_SET, //0
			GROUP_EXPANDED_STATE_SET, // 1
			GROUP_EMPTY_STATE_SET, // 2
			GROUP_EXPANDED_EMPTY_STATE_SET // 3
	};

	/**
	 * mRefreshState moves through all four values for the header pull; mRefreshStateBottom, for
	 * the footer, is only ever set to TAP_TO_REFRESH or REFRESHING.
	 */
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	
	
	/**
	 * Called after each layout of the floating view with its vertical offset, which is 0 when it
	 * sits at the top padding and negative while the next group pushes it up.
	 */
	public interface OnScrollFloatingGroupListener {
		void onScrollFloatingGroupListener(View floatingGroupView,
				int floatingGroupScrollY);
	}
	
	/**
	 * Scaled touch slop in pixels; a move closer than this to the down point is not treated as a
	 * pull.
	 */
	private int mTouchSlopDist;
	private Button mRefreshButtonTop;
	private Button mRefreshButtonBottom;
	private RelativeLayout mRefreshViewBottom;
	/**
	 * Measured height of the header row, written by the global layout listener from addHeader; it
	 * stays 0 until the header has been laid out with a positive height, and both pull thresholds
	 * are half of it.
	 */
	int mRefreshViewHeight;
	/**
	 * Paddings captured right after inflating, so the pull code can grow them and the reset
	 * methods can put them back.
	 */
	private int mRefreshOriginalTopPadding;
	private int mRefreshOriginalBottomPadding;
	private int mRefreshState;
	private int mRefreshStateBottom;
	LinearLayout mRefreshView;
	private LayoutInflater mInflater;
	private boolean mBounceHack;
	private int mCurrentScrollState;
	private ScaleAnimation scaleAnimation;
	private boolean bottomReached;
	/**
	 * First visible position recorded by onScroll when the last visible row is the one just above
	 * the footer; releasing a short footer pull scrolls back to the row after it.
	 */
	private int visibleItemForScrolledBottom = 0;

	/**
	 * Used to control headerView creation. default is true. if false, there will be no
	 * headerView for this ExpandableListView
	 */
	private boolean mHeaderEnabled = true;
	/**
	 * Used to control footerView creation. default is true. if false, there will be no
	 * footerView for this ExpandableListView
	 */
	private boolean mFooterEnabled = true;
	
	
	/**
	 * The previous-level callback is fired by the header button and the next-level callback by the
	 * footer button.
	 */
	public interface OnLevelChangeEventListener {
		void onChangeToPreviousLevel();
		void onChangeToNextLevel();
	}
	
	OnLevelChangeEventListener levelChangeEventListener;
	
	public void setLevelChangeEventListener(
			OnLevelChangeEventListener levelChangeEventListener) {
		this.levelChangeEventListener = levelChangeEventListener;
	}
			
	
	/** The view for the floating group. */
	View mFloatingGroupView;

	/** The absolute position of the group for the floating view. */
	int mFloatingGroupPosition;

	/** Disable or enable the creation of the floating group. */
	private boolean mFloatingGroupEnabled = true;

	/** Listener to notify when the floating group is being scroll. */
	private OnScrollFloatingGroupListener mOnScrollFloatingGroupListener;

	/** Rect for the selector. */
	private final Rect mSelectorRect = new Rect();

	/** Rect for the indicator. */
	private final Rect mIndicatorRect = new Rect();

	/** The parent's listener for the scroll events. */
	private OnScrollListener mOnScrollListener;

	/** The parent's listener for the group click events. */
	private OnGroupClickListener mOnGroupClickListener;

	/** The parent's adapter. */
	ExpandableListAdapter mAdapter;

	/** The parent's dataset observer. */
	private DataSetObserver mDataSetObserver;

	/** Used by ViewGroup */
	private int mWidthMeasureSpec;

	/** Used to get attach info from the parent */
	private Object mViewAttachInfo;

	/** Variables to handle the floating group clicks */
	private int mFloatingGroupScrollY;
	/**
	 * True when the floating view is not clickable by itself, in which case this list drives the
	 * selector for taps over it in dispatchTouchEvent.
	 */
	private boolean mSelectorEnabled;

	/** Variables from ListView */
	private Drawable mSelector;
	/**
	 * Set on ACTION_DOWN over the floating view and cleared on DOWN or CANCEL and whenever
	 * positionSelectorOnFloatingGroup runs, so the selector is placed at most once per press.
	 */
	private boolean mShouldPositionSelector;
	/**
	 * Mirror of the super flag, which this class can't read, to choose the selector drawing order
	 * in dispatchDraw.
	 */
	private boolean mDrawSelectorOnTop;
	/**
	 * Copied from AbsListView at the start of every dispatchDraw.
	 */
	private int mSelectorPosition;
	private Runnable mPositionSelectorOnTapAction;
	private Runnable mClearSelectorOnTapAction;

	/** Variables to handle the gestures on the floating group view */
	private GestureDetector mGestureDetector;
	/**
	 * Whether super's onTouchEvent or onInterceptTouchEvent took the current gesture; once either
	 * is true, dispatchTouchEvent sends the rest of it straight to super until the next DOWN or
	 * CANCEL.
	 */
	private boolean mHandledByOnTouchEvent;
	private boolean mHandledByOnInterceptTouchEvent;

	/**
	 * Y of the last ACTION_DOWN; every pull distance in onTouchEvent is measured from it.
	 */
	private int mLastMotionY;
	/**
	 * True once the footer button's scale animation has started during the current drag, so it
	 * plays only once per drag.
	 */
	boolean hasOnGoingAnimForMotionMove = false;
	/**
	 * Set when a drag has grown the footer padding; ACTION_UP only settles the footer when it is
	 * set.
	 */
	boolean isBottomScrollingHandled = false;
	/**
	 * True once a move beyond the touch slop happened since the last DOWN; ACTION_UP ignores the
	 * pull logic otherwise.
	 */
	boolean moveToScrollEnabled = false;

	public FloatingGroupExpandableListView(Context context) {
		super(context);
		init();
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FloatingGroupExpandableListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public View getFloatingGroupView() {
		return mFloatingGroupView;
	}

	public int getFloatingGroupPosition() {
		return mFloatingGroupPosition;
	}

	private void init() {
		// Goes to super because the overridden setOnScrollListener only stores the client's
		// listener; this class must receive the events itself and forwards them.
		super.setOnScrollListener(this);

		// Posted after the tap timeout on DOWN over the floating view, so a quick tap does not
		// flash the pressed selector.
		mPositionSelectorOnTapAction = new Runnable() {
			@Override
			public void run() {
				positionSelectorOnFloatingGroup();
				setPressed(true);
				if (mFloatingGroupView != null) {
					mFloatingGroupView.setPressed(true);
				}
			}
		};

		// Posted after the pressed-state duration on UP to take the pressed look off again.
		mClearSelectorOnTapAction = new Runnable() {
			@Override
			public void run() {
				setPressed(false);
				if (mFloatingGroupView != null) {
					mFloatingGroupView.setPressed(false);
				}
				invalidate();
			}
		};

		mGestureDetector = new GestureDetector(getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public void onLongPress(MotionEvent e) {
						// A long-clickable floating view handles its own long press, so only a
						// plain one gets the list's context menu here.
						if (mFloatingGroupView == null
								|| mFloatingGroupView.isLongClickable()) {
							return;
						}

						// Built for the floating group's packed position and id, then handed to
						// ReflectionUtils for AbsListView's mContextMenuInfo field before
						// showContextMenu, so the menu is for that group and not for whatever row
						// lies beneath.
						ExpandableListContextMenuInfo menuInfo = new ExpandableListContextMenuInfo(
								mFloatingGroupView, getPackedPositionForGroup(mFloatingGroupPosition),
								mAdapter.getGroupId(mFloatingGroupPosition));

						ReflectionUtils.setFieldValue(AbsListView.class,
								"mContextMenuInfo",
								FloatingGroupExpandableListView.this, menuInfo);
						showContextMenu();
					}
				});

		Context c = getContext();
		mInflater = LayoutInflater.from(c);
		mTouchSlopDist = ViewConfiguration.get(c).getScaledTouchSlop();
		// Must come after mInflater is set, since addHeader and addFooter inflate through it.
		initHeaderFooter();
	}
	

	
	/**
	 * Passing true shows both rows and false makes both GONE; both views must already exist.
	 */
	private void setHeaderFooterVisibility(boolean hideHeaderFooter){
		mRefreshView.setVisibility(hideHeaderFooter?View.VISIBLE:View.GONE);
		mRefreshViewBottom.setVisibility(hideHeaderFooter?View.VISIBLE:View.GONE);
	}
	
	
	/**
	 * Measures a detached view with its own params, or full width by wrap-content height when it
	 * has none: a positive height is exact, anything else is unbounded.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A zero parent spec with no padding is passed, so the width comes from the params alone
		// and no parent size bounds it.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setChangeLevelTitle(String titleHeader, String titleFooter){
		
		// Note the pairing: titleFooter drives the header row with the previous-level button, and
		// titleHeader drives the footer row with the next-level button; an empty or null text
		// removes that row and turns its pull handling off.
		mRefreshView.setVisibility(View.GONE);
		mRefreshViewBottom.setVisibility(View.GONE);
		if(TextUtils.isEmpty(titleFooter)){
			mHeaderEnabled = false;
			if(getHeaderViewsCount() > 0) removeHeaderView(mRefreshView);
		}else{
			mHeaderEnabled = true;
			// addHeader is only called when the list has no header views at all, and it inflates a
			// fresh mRefreshView and registers another layout listener.
			if(getHeaderViewsCount()==0) addHeader();
			mRefreshButtonTop.setText(titleFooter.trim());
		}
		
		if(TextUtils.isEmpty(titleHeader)){
			mFooterEnabled = false;
			if(getFooterViewsCount() > 0) removeFooterView(mRefreshViewBottom);
		}else{
			mFooterEnabled = true;
			if(getFooterViewsCount()==0) addFooter();
			mRefreshButtonBottom.setText(titleHeader.trim());
		}
		setHeaderFooterVisibility(false);
		resetHeaderFooterViewState();
	}
	
	
	private void initHeaderFooter() {
		// Grows the button from nothing to full size around its center over 250 ms and keeps the
		// end state; started when a pull passes its threshold.
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
		scaleAnimation.setDuration(250);
		scaleAnimation.setFillAfter(true);
		addHeader();
		addFooter();
		// Both rows start out hidden and without dividers until a pull or one of the show methods
		// reveals them.
		setHeaderFooterVisibility(false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}

	
	@SuppressLint("NewApi")
	private void addHeader(){
		
		mRefreshView = (LinearLayout) mInflater.inflate(
				R.layout.view_listitem_change_level, null);
		// The button stays hidden until a pull or onRefresh makes it visible.
		mRefreshView.findViewById(R.id.button).setVisibility(View.GONE);
		mRefreshButtonTop = (Button)mRefreshView.findViewById(R.id.button);
		mRefreshButtonTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(levelChangeEventListener!=null)
					levelChangeEventListener.onChangeToPreviousLevel();
			}
		});

		mRefreshOriginalTopPadding = mRefreshView.getPaddingTop();

		// Both states go back to idle whenever the header is rebuilt.
		mRefreshState = TAP_TO_REFRESH;
		mRefreshStateBottom = TAP_TO_REFRESH;

		addHeaderView(mRefreshView);
		
		// Read the header height once it has been laid out
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Layout passes that leave the header at zero height are skipped, so the
						// listener stays registered until a real height is known.
						if (mRefreshView.getMeasuredHeight() > 0) {
							mRefreshViewHeight = mRefreshView.getMeasuredHeight();
							AppLogger.log(">>> RefreshView height: " + mRefreshViewHeight);
							mRefreshView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
					}
				});
	}

	private void addFooter(){
		
		mRefreshViewBottom = (RelativeLayout) mInflater.inflate(
				R.layout.view_listitem_change_level_bottom, null);
		// The footer button starts visible and asks for the next level.
		mRefreshButtonBottom = (Button)mRefreshViewBottom.findViewById(R.id.buttonNext);
		mRefreshButtonBottom.setVisibility(View.VISIBLE);
		mRefreshButtonBottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(levelChangeEventListener!=null)
					levelChangeEventListener.onChangeToNextLevel();
			}
		});

		mRefreshOriginalBottomPadding = mRefreshViewBottom.getPaddingBottom();
		addFooterView(mRefreshViewBottom);
	}
	
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The observer is dropped together with the window; setAdapter registers a new one.
		super.onDetachedFromWindow();

		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mDataSetObserver = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Kept so createFloatingGroupView can measure the detached floating view under the same
		// width constraints as the rows.
		mWidthMeasureSpec = widthMeasureSpec;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The selector position and bounds live in private AbsListView fields, so they are read
		// again on every draw.
		mSelectorPosition = (Integer) ReflectionUtils.getFieldValue(
				AbsListView.class, "mSelectorPosition", this);
		mSelectorRect.set((Rect) ReflectionUtils.getFieldValue(
				AbsListView.class, "mSelectorRect", this));

		// Draw the default selector, the floating selector and the indicator
		if (!mDrawSelectorOnTop) {
			drawDefaultSelector(canvas);
		}

		super.dispatchDraw(canvas);

		if (mFloatingGroupEnabled && mFloatingGroupView != null) {
			if (!mDrawSelectorOnTop) {
				drawFloatingGroupSelector(canvas);
			}

			// Restrict rendering to the padded bounds of the list
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(),
					getWidth() - getPaddingRight(), getHeight()
							- getPaddingBottom());

			if (mFloatingGroupView.getVisibility() == View.VISIBLE) {
				// The floating view is drawn as if it were a child, clipped to the padded area so
				// a pushed-up copy doesn't cover the top padding.
				drawChild(canvas, mFloatingGroupView, getDrawingTime());
			}

			drawFloatingGroupIndicator(canvas);
			canvas.restore();

			if (mDrawSelectorOnTop) {
				drawDefaultSelector(canvas);
				drawFloatingGroupSelector(canvas);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean retValue = true;

		// ACTION_DOWN and ACTION_CANCEL start a fresh gesture, so the routing flags and the
		// pending selector request are cleared.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_CANCEL) {
			mHandledByOnInterceptTouchEvent = false;
			mHandledByOnTouchEvent = false;
			mShouldPositionSelector = false;
		}

		if (mHandledByOnInterceptTouchEvent || mHandledByOnTouchEvent) {
			retValue = super.dispatchTouchEvent(event);
		} else {
			if (mFloatingGroupView != null) {
				int windowOffset[] = new int[2];
				getLocationInWindow(windowOffset);
				// The floating view's layout bounds are relative to this list, so the list's
				// window offset is added; for example a list at window y 200 with the copy laid
				// out from 0 to 96 gives y 200 to 296, which is compared with the event's raw
				// coordinates.
				RectF rect = new RectF(windowOffset[0]
						+ mFloatingGroupView.getLeft(), windowOffset[1]
						+ mFloatingGroupView.getTop(), windowOffset[0]
						+ mFloatingGroupView.getRight(), windowOffset[1]
						+ mFloatingGroupView.getBottom());

				if (rect.contains(event.getRawX(), event.getRawY())) {
					// Process the touch event for the selector
					if (mSelectorEnabled) {
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							mShouldPositionSelector = true;
							removeCallbacks(mPositionSelectorOnTapAction);
							postDelayed(mPositionSelectorOnTapAction,
									ViewConfiguration.getTapTimeout());
							break;

						case MotionEvent.ACTION_UP:
							positionSelectorOnFloatingGroup();
							setPressed(true);
							if (mFloatingGroupView != null) {
								mFloatingGroupView.setPressed(true);
							}
							removeCallbacks(mClearSelectorOnTapAction);
							postDelayed(
									mClearSelectorOnTapAction,
									ViewConfiguration.getPressedStateDuration());
							break;
						}
					}

					// If the floating view consumes the event, the list still feeds its gesture
					// detector for long presses and its intercept logic, and the call returns
					// true; otherwise the list handles the event as usual.
					if (mFloatingGroupView.dispatchTouchEvent(event)) {
						mGestureDetector.onTouchEvent(event);
						// Lets super decide whether to take over, for example when a drag that
						// starts on the floating view becomes a scroll; its answer is stored and
						// routes the rest of the gesture to super.
						onInterceptTouchEvent(event);
					} else {
						retValue = super.dispatchTouchEvent(event);
					}
				} else {
					retValue = super.dispatchTouchEvent(event);
				}
			} else {
				retValue = super.dispatchTouchEvent(event);
			}
		}

		return retValue;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Recorded so dispatchTouchEvent can skip the floating view for the rest of a gesture
		// super has claimed.
		mHandledByOnInterceptTouchEvent = super.onInterceptTouchEvent(ev);
		return mHandledByOnInterceptTouchEvent;
	}
	
	private void resetFooterPadding() {
		// Only the bottom padding is restored; the other three sides keep their current values.
		mRefreshViewBottom.setPadding(mRefreshViewBottom.getPaddingLeft(), mRefreshViewBottom.getPaddingTop(), mRefreshViewBottom.getPaddingRight(), mRefreshOriginalBottomPadding);
	}

	
	/**
	 * Invoke this method to prepare Header and Footer views to their fresh state
	 * which will reset footer menu views visiblity back to HIDDEN state
	 * 
	 */
	public void resetHeaderFooterViewState() {
		mBounceHack = false;
		hasOnGoingAnimForMotionMove = false;
		mRefreshStateBottom = TAP_TO_REFRESH;
		mRefreshState = TAP_TO_REFRESH;
		setHeaderFooterVisibility(false);	
		resetHeaderPadding();	
		resetFooterPadding();	
		// When the header row is still showing at position 0, selecting position 1 scrolls it out
		// of view.
		if(mHeaderEnabled && getFirstVisiblePosition() == 0){
			setSelection(1);
		}

		// getAdapter returns the list adapter whose count includes header and footer rows, so
		// count minus 1 is the footer's position; the footer is scrolled away only once onScroll
		// has recorded a row above it.
		if(mFooterEnabled && getLastVisiblePosition() == (getAdapter().getCount()-1) && visibleItemForScrolledBottom >0){
			scrollToItemAboveFooter();
		}
	}

	private void resetHeaderPadding() {
		mRefreshView.setPadding(mRefreshView.getPaddingLeft(),
				mRefreshOriginalTopPadding,
				mRefreshView.getPaddingRight(),
				mRefreshView.getPaddingBottom());
	}

	private void resetHeader() {
		// Does nothing when already idle, so repeated scroll events don't keep resetting the
		// padding.
		if (mRefreshState != TAP_TO_REFRESH) {
			mRefreshState = TAP_TO_REFRESH;

			resetHeaderPadding();
		}
	}

	public void prepareForRefresh() {
		resetHeaderPadding();

		// REFRESHING blocks the header pull handling in onScroll and onTouchEvent until
		// resetHeader or resetHeaderFooterViewState sets it back to idle.
		mRefreshState = REFRESHING;
		
		// Scroll to top only if the header is the first visible item
		if (getFirstVisiblePosition() == 0){
			invalidateViews();
			setSelection(0);
		}
	}

	public void onRefresh() {
		mRefreshButtonTop.setVisibility(View.VISIBLE);
	}

	public void onRefreshComplete() {
		resetHeader();

		// If refresh view is visible when loading completes, scroll down to the
		// next item.
		if (getFirstVisiblePosition() == 0) {
			invalidateViews();
			setSelection(1);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			final int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		if (mFloatingGroupEnabled && mAdapter != null
				&& mAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
			// Rebuilt on every scroll because the group under the top edge and the push offset
			// change with each pixel.
			createFloatingGroupView(firstVisibleItem);
		}

		
		if(mFooterEnabled){
			// For example with 12 rows counting the footer, first visible 8 and 3 visible: 11 >=
			// 11 marks the bottom as reached, and since 11 equals 11 the last visible row is the
			// one above the footer, so 8 is recorded.
			if((firstVisibleItem + visibleItemCount >= totalItemCount - 1)
					&& totalItemCount > 0){
				if((firstVisibleItem + visibleItemCount) == totalItemCount-1){
					visibleItemForScrolledBottom = firstVisibleItem;
				}
				bottomReached = true;
			}else{
				bottomReached = false;
			}
		}
		
		
		if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			
			if ((mRefreshState != REFRESHING) && mHeaderEnabled) {
				
				if (firstVisibleItem == 0) {

					// The threshold is half the header height plus 20 px; with a header of 100 px
					// a bottom edge at 60 with its top above the list means a partial pull, while
					// a bottom edge at 90 plays the button animation and arms release.
					if (((mRefreshView.getBottom() < (mRefreshViewHeight / 2) + 20) && mRefreshView
							.getTop() < 0) || mRefreshState == RELEASE_TO_REFRESH) {
						// A header already in RELEASE_TO_REFRESH falls back to PULL_TO_REFRESH
						// only when it shrinks under the threshold; otherwise its state is kept.
						if (mRefreshView.getBottom() < (mRefreshViewHeight / 2) + 20) {
							if (mRefreshState != PULL_TO_REFRESH) {
								mRefreshState = PULL_TO_REFRESH;
							}
						}
					} else {
						 mRefreshButtonTop.clearAnimation();
						 mRefreshButtonTop.startAnimation(scaleAnimation);


						mRefreshState = RELEASE_TO_REFRESH;
					}
				} else {
					// Once the header row is off screen the pull is abandoned.
					resetHeader();
				}
			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_FLING) {
			// A fling never leaves the header or footer half shown: it is snapped past the header
			// with setSelection(1), or back above the footer.
			if (firstVisibleItem == 0 && mHeaderEnabled && mRefreshState != REFRESHING) {

				setSelection(1);
				mBounceHack = true;
			}else if(mCurrentScrollState==OnScrollListener.SCROLL_STATE_FLING && bottomReached && mFooterEnabled && mRefreshStateBottom != REFRESHING){
				scrollToItemAboveFooter();			
				mBounceHack = true;
			}
		}
	}
	
	private void scrollToItemAboveFooter() {
		// Asks for the last row, the footer, to have its top at the list's bottom edge, so the
		// rows above it fill the view.
		setSelectionFromTop(getAdapter().getCount() - 1, getHeight());	
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, int scrollState) {
		
		mCurrentScrollState = scrollState;
		// Cleared on every state change, so only a later onScroll can mark the bottom as reached
		// again.
		bottomReached = false;
		
		if (mCurrentScrollState == SCROLL_STATE_IDLE) {
			mBounceHack = false;
		}

		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int y = (int) ev.getY();
		// Pull handling runs before super, and super always gets the event afterwards.
		mBounceHack = false;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moveToScrollEnabled = false;
				mLastMotionY = y;
				isBottomScrollingHandled = false;
				break;
	
				
			case MotionEvent.ACTION_MOVE:
				
				// Walks the batched historical samples of this move, growing the header or footer
				// padding for each one.
				int historySize = ev.getHistorySize();
				for (int h = 0; h < historySize; h++) {
					
					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					
					int historicalY = (int) ev.getHistoricalY(h);
					
					// Ignore moves within the touch slop
					if (Math.abs(y - mLastMotionY) < mTouchSlopDist) {
						moveToScrollEnabled = false;
						break;
					}

					moveToScrollEnabled = true;
					if (historicalY > mLastMotionY  && mRefreshState != REFRESHING && mHeaderEnabled) {
						// Padding grows at two thirds of the drag minus the header height; with a
						// 100 px header a 250 px drag gives (250 - 100) / 1.5 = 100, while a 40 px
						// drag gives -40 and keeps part of the header hidden.
						int topPadding = (int) ((historicalY - mLastMotionY - mRefreshViewHeight) / 1.5);

						

						if(mRefreshView.getVisibility()!=View.VISIBLE)	mRefreshView.setVisibility(View.VISIBLE);
						if(mRefreshButtonTop.getVisibility()!=View.VISIBLE) mRefreshButtonTop.setVisibility(View.VISIBLE);
						
						mRefreshView.setPadding(mRefreshView.getPaddingLeft(),
								topPadding,
								mRefreshView.getPaddingRight(),
								mRefreshView.getPaddingBottom());
						
					} else if(historicalY < mLastMotionY  && mRefreshStateBottom != REFRESHING && mFooterEnabled
							&& bottomReached && mCurrentScrollState==OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
							&& getLastVisiblePosition() == (getAdapter().getCount()-1)){
						// Grows one pixel per pixel dragged up on top of the original; an 80 px
						// drag with an original of 20 gives 100.
						int bottomPadding = (int)(mLastMotionY - historicalY)+mRefreshOriginalBottomPadding;
						if(mRefreshViewBottom.getVisibility()!=View.VISIBLE)	mRefreshViewBottom.setVisibility(View.VISIBLE);
						mRefreshViewBottom.setPadding(mRefreshViewBottom.getPaddingLeft(),
									mRefreshViewBottom.getPaddingTop(),
									mRefreshViewBottom.getPaddingRight(),
									bottomPadding);
						// The threshold is half the header's measured height plus the original
						// padding, e.g. 50 + 20 = 70 with a 100 px header.
						if(bottomPadding >= mRefreshViewHeight/2+mRefreshOriginalBottomPadding && !hasOnGoingAnimForMotionMove){
							mRefreshButtonBottom.clearAnimation();
							mRefreshButtonBottom.startAnimation(scaleAnimation);
							hasOnGoingAnimForMotionMove = true;
						}
						
						isBottomScrollingHandled = true;
					}
				}
				break;
	
			case MotionEvent.ACTION_UP:
				
				if(!isVerticalScrollBarEnabled()) 
					setVerticalScrollBarEnabled(true);
				if(moveToScrollEnabled){
					if (getFirstVisiblePosition() == 0 && mRefreshState != REFRESHING && mHeaderEnabled) {
						
						// Anything short of an armed release resets the header and scrolls it away
						// when its bottom is under half its height or its top is at or above the
						// list's top.
						if (((mRefreshView.getBottom() < (mRefreshViewHeight / 2) && mRefreshView
								.getTop() < 0) || mRefreshState != RELEASE_TO_REFRESH)) {
							if (mRefreshView.getBottom() < (mRefreshViewHeight / 2)
									|| mRefreshView.getTop() <= 0) { 
								resetHeader();
								setSelection(1);
								
							} 
						}else {
							
							// A release after arming keeps the header shown with its button, in
							// REFRESHING, until a reset.
							mRefreshState = REFRESHING;
							prepareForRefresh();
							onRefresh();
						}
					}else if(bottomReached && mFooterEnabled && mRefreshStateBottom != REFRESHING && getLastVisiblePosition() == (getAdapter().getCount()-1) && isBottomScrollingHandled){
						
						
						if (hasOnGoingAnimForMotionMove) {
							hasOnGoingAnimForMotionMove = false;
						}

						// Released past the same threshold used in the move: the footer stays and
						// is selected; otherwise the padding shrinks back and the list returns to
						// the row after the recorded one.
						if(mRefreshViewBottom.getPaddingBottom() >= mRefreshViewHeight/2+mRefreshOriginalBottomPadding){
							mRefreshStateBottom = REFRESHING;
							resetFooterPadding();
							setSelection(getAdapter().getCount() - 1);
						}else{
							mRefreshStateBottom = TAP_TO_REFRESH;
							resetFooterPadding();
							setSelection(visibleItemForScrolledBottom+1);
						}
						isBottomScrollingHandled = false;
					}
					moveToScrollEnabled = false;
				
				}
				
				break;
			default:
				break;		
			
		}
		
		mHandledByOnTouchEvent = super.onTouchEvent(ev);
		return mHandledByOnTouchEvent;
	}

	@Override
	public void setSelector(Drawable sel) {
		// A transparent drawable goes to super so AbsListView draws no selector of its own; the
		// given one is drawn by drawSelector for both rows and the floating view, and it must not
		// be null.
		super.setSelector(new ColorDrawable(0));
		if (mSelector != null) {
			mSelector.setCallback(null);
			unscheduleDrawable(mSelector);
		}

		mSelector = sel;
		mSelector.setCallback(this);
	}

	@Override
	public void setDrawSelectorOnTop(boolean onTop) {
		super.setDrawSelectorOnTop(onTop);
		mDrawSelectorOnTop = onTop;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mDataSetObserver = null;
		}

		// The observer moves from the old adapter to the new one; any data change drops the
		// floating view until the next onScroll rebuilds it.
		mAdapter = adapter;

		if (mAdapter != null && mDataSetObserver == null) {
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					mFloatingGroupView = null;
				}

				@Override
				public void onInvalidated() {
					mFloatingGroupView = null;
				}
			};
			// Register the observer
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// A new adapter starts with both header and footer hidden.
		setHeaderFooterVisibility(false);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The parent is the only one who can use the real listener
		mOnScrollListener = l;
	}

	@Override
	public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
		super.setOnGroupClickListener(onGroupClickListener);
		// Kept as well as passed to super.
		mOnGroupClickListener = onGroupClickListener;
	}
	

	/**
	 * Enables or disables the creation of the floating group view.
	 * 
	 * @param enabled
	 *            true to create the floating view of the group, otherwise
	 *            false
	 */
	public void setFloatingGroupEnabled(boolean enabled) {
		mFloatingGroupEnabled = enabled;
	}

	/**
	 * Register a callback to be invoked when the floating group is being scroll.
	 * 
	 * @param listener
	 *            The callback that will run
	 */
	public void setOnScrollFloatingGroupListener(
			OnScrollFloatingGroupListener listener) {
		mOnScrollFloatingGroupListener = listener;
	}

	/**
	 * Create the floating view of the group.
	 * @param firstVisibleItemFlatPos
	 *            the first visible position
	 */
	private void createFloatingGroupView(int firstVisibleItemFlatPos) {
		// Drop the previous floating view
		mFloatingGroupView = null;

		// Get the requested group
		mFloatingGroupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisibleItemFlatPos));

		// Make all children visible again
		for (int i = 0; i < getChildCount(); i++) {
			// Rows hidden by an earlier pass carry the tag, so they are shown again before
			// deciding which row to hide now.
			View child = getChildAt(i);
			if (child.getTag(R.id.fgelv_tag_changed_visibility) != null) {
				child.setVisibility(VISIBLE);
				child.setTag(R.id.fgelv_tag_changed_visibility, null);
			}
		}

		if (mFloatingGroupEnabled) {
			// Check if we need to scroll the floating group
			int childGroupPos = getFlatListPosition(getPackedPositionForGroup(mFloatingGroupPosition))
					- firstVisibleItemFlatPos;
			// The offset is the group row's index among the visible children; when it is negative,
			// for example group row at flat 5 with first visible 7, the row has scrolled off and
			// only the copy is shown.
			if (childGroupPos >= 0 && childGroupPos < getChildCount()) {
				View groupView = getChildAt(childGroupPos);
				// While the real group row is still at or below the top padding no copy is needed,
				// and the method returns with no floating view.
				if (groupView.getTop() >= getPaddingTop()) {
					return;
				} else if (groupView.getTop() < getPaddingTop()
						&& groupView.getVisibility() == View.VISIBLE) {
					// A group row partly above the top is hidden and tagged so the copy alone is
					// seen in its place.
					groupView.setVisibility(INVISIBLE);
					groupView.setTag(R.id.fgelv_tag_changed_visibility, true);
				}
			}

			// A negative group position yields no floating view.
			if (mFloatingGroupPosition >= 0) {
				// Let the adapter inflate or create the group view
				mFloatingGroupView = mAdapter.getGroupView(
						mFloatingGroupPosition, true, mFloatingGroupView, this);

				// Set if the group view can be clicked or not
				if (mFloatingGroupView.isClickable() == false) {
					// mFloatingGroupView was cleared above, so the adapter gets no view to reuse.
					// A non-clickable copy gets an empty click listener, making it clickable so it
					// consumes taps, while the list draws the selector for it.
					mSelectorEnabled = true;

					mFloatingGroupView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} else {
					mSelectorEnabled = false;
				}

				// Retrieve the AttachInfo from the main ViewGroup and set the
				// same information in the group view
				loadAttachInfo();
				setAttachInfo(mFloatingGroupView);
			}

			if (mFloatingGroupView != null) {
				// Measure the floating view to solve the requirements
				AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mFloatingGroupView
						.getLayoutParams();
				if (lp == null) {
					lp = (AbsListView.LayoutParams) generateDefaultLayoutParams();
				}
				// Width follows the list's measure spec minus its horizontal padding, as for
				// normal rows.
				int widthSpec = ViewGroup.getChildMeasureSpec(mWidthMeasureSpec,
						getPaddingLeft() + getPaddingRight(), lp.width);
				int heightSpec;
				int lpHeight = lp.height;
				if (lpHeight > 0) {
					heightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
							MeasureSpec.EXACTLY);
				} else {
					heightSpec = MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED);
				}

				mFloatingGroupView.measure(widthSpec, heightSpec);
				
				// Push-up offset: with top padding 0, copy height 96 and divider 2, a next group
				// row at top 60 gives 60 - 98 = -38, so the copy's bottom sits just above the
				// divider before that row.
				int nextChildGroupPos = getFlatListPosition(getPackedPositionForGroup(mFloatingGroupPosition+1))
						- firstVisibleItemFlatPos;
				int clipFloatingGroupPos=0;

				if (nextChildGroupPos >= 0 && nextChildGroupPos < getChildCount()) {
					View nextGroupView = getChildAt(nextChildGroupPos);
					
					if(nextGroupView!=null && nextGroupView.getTop() < (getPaddingTop()+mFloatingGroupView.getMeasuredHeight()+getDividerHeight())){
						clipFloatingGroupPos = nextGroupView.getTop()-(getPaddingTop()+mFloatingGroupView.getMeasuredHeight()+getDividerHeight());
					}
				}
				int groupLeft = getPaddingLeft();
				int groupTop = getPaddingTop()+clipFloatingGroupPos;
				int groupRight = mFloatingGroupView.getMeasuredWidth() + groupLeft;
				int groupBottom = mFloatingGroupView.getMeasuredHeight() + groupTop;

				// Put the group in the top
				mFloatingGroupView.layout(groupLeft, groupTop, groupRight,
						groupBottom);
				
				// Stored and reported so listeners can follow the push-up; it is 0 while no next
				// group is close.
				mFloatingGroupScrollY = clipFloatingGroupPos;
				
				if (mOnScrollFloatingGroupListener != null) {
					mOnScrollFloatingGroupListener.onScrollFloatingGroupListener(
							mFloatingGroupView, mFloatingGroupScrollY);
				}
			}
		}
	}

	/**
	 * Loads the ViewGroup AttachInfo from the private field.
	 */
	private void loadAttachInfo() {
		// Read once and cached, since the list's AttachInfo does not change while it is attached.
		if (mViewAttachInfo == null) {
			mViewAttachInfo = ReflectionUtils.getFieldValue(View.class,
					"mAttachInfo", this);
		}
	}

	/**
	 * Sets the AttachInfo value of the view and all of its children.
	 * 
	 * @param view
	 *            the view.
	 */
	private void setAttachInfo(View view) {
		// Applies the cached value to the given view and recursively to every view below it; null
		// views are skipped.
		if (view != null) {
			if (mViewAttachInfo != null) {
				ReflectionUtils.setFieldValue(View.class, "mAttachInfo", view,
						mViewAttachInfo);
			}

			// Call this method recursively for all the (child-)views
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					setAttachInfo(viewGroup.getChildAt(i));
				}
			}
		}
	}

	final void positionSelectorOnFloatingGroup() {		
		// Acts only when a DOWN over the copy asked for it, handing AbsListView's private
		// positionSelector the group's flat position and the copy, so the selector takes the
		// copy's bounds.
		if (mShouldPositionSelector && mFloatingGroupView != null) {
			int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(mFloatingGroupPosition));

			ReflectionUtils
					.invokeMethod(AbsListView.class, "positionSelector",
							new Class[] { int.class, View.class }, this,
							groupFlatPosition, mFloatingGroupView);

			invalidate();
		}
		// Cleared and the pending tap runnable removed in every case, so the delayed action and
		// the UP path can't both place the selector for one press.
		mShouldPositionSelector = false;
		removeCallbacks(mPositionSelectorOnTapAction);
	}

	private void drawDefaultSelector(Canvas canvas) {
		// Nothing is drawn when the selected row is outside the visible children.
		if (mSelectorPosition - getFirstVisiblePosition() < 0
				|| mSelectorPosition - getFirstVisiblePosition() >= getChildCount()) {
			return;
		}

		if (mSelectorRect != null && !mSelectorRect.isEmpty()) {
			int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(mFloatingGroupPosition));
			// When the selection is the floating group's row, drawFloatingGroupSelector draws it
			// on the copy instead, so it isn't drawn twice.
			if (mFloatingGroupView == null
					|| mSelectorPosition != groupFlatPosition) {
				drawSelector(canvas);
			}
		}
	}

	private void drawFloatingGroupSelector(Canvas canvas) {
		if (mSelectorRect != null && !mSelectorRect.isEmpty()) {
			int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(mFloatingGroupPosition));
			if (mSelectorPosition == groupFlatPosition) {
				// Only reached from dispatchDraw while a copy exists; the rect is moved onto the
				// copy's bounds before drawing.
				mSelectorRect.set(mFloatingGroupView.getLeft(),
						mFloatingGroupView.getTop(), mFloatingGroupView.getRight(),
						mFloatingGroupView.getBottom());
				drawSelector(canvas);
			}
		}
	}

	private void drawSelector(Canvas canvas) {
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth()
				- getPaddingRight(), getHeight() - getPaddingBottom());

		// A pressed list uses its full drawable state; otherwise the selector is drawn with no
		// states.
		if (isPressed()) {
			mSelector.setState(getDrawableState());
		} else {
			mSelector.setState(EMPTY_STATE_SET);
		}

		mSelector.setBounds(mSelectorRect);
		mSelector.draw(canvas);
		canvas.restore();
	}

	private void drawFloatingGroupIndicator(Canvas canvas) {
		Drawable mGroupIndicator = (Drawable) ReflectionUtils.getFieldValue(
				ExpandableListView.class, "mGroupIndicator", this);

		if (mGroupIndicator != null) {
			boolean hasChildren = mAdapter.getChildrenCount(mFloatingGroupPosition) > 0;
			// The expanded bit is always set: a group with children gets index 1 (expanded), one
			// without gets 3 (expanded and empty).
			int stateSetIndex = (hasChildren ? 0 : 2) | 1; // Always show the
														// "folder"

			mGroupIndicator.setState(GROUP_STATE_SETS[stateSetIndex]);
			int mIndicatorLeft = (Integer) ReflectionUtils.getFieldValue(
					ExpandableListView.class, "mIndicatorLeft", this);
			int mIndicatorRight = (Integer) ReflectionUtils.getFieldValue(
					ExpandableListView.class, "mIndicatorRight", this);
			// Horizontal bounds come from ExpandableListView's private indicator fields shifted by
			// the left padding, and vertical bounds from the copy, so the indicator moves with it.
			mIndicatorRect.set(mIndicatorLeft + getPaddingLeft(),
					mFloatingGroupView.getTop(), mIndicatorRight
							+ getPaddingLeft(), mFloatingGroupView.getBottom());
			mGroupIndicator.setBounds(mIndicatorRect);
			mGroupIndicator.draw(canvas);
		}
	}
	
	private void disableHeaderView(){
		mHeaderEnabled = false;
		// Turns header pulls off and removes the header row if any header is present.
		if(getHeaderViewsCount() > 0) removeHeaderView(mRefreshView);
	}
	
	/***
	 * Shows Retry message on footer view
	 */
	public void showFooterView(String buttonName,boolean hasErrorMessage,String title){
		disableHeaderView();
		enableFooterView(buttonName);
		if(mRefreshViewBottom.getVisibility()!=View.VISIBLE) mRefreshViewBottom.setVisibility(View.VISIBLE);
		// REFRESHING keeps the footer from being reset by the pull and fling logic while the
		// button and optional error text are shown.
		mRefreshStateBottom = REFRESHING;
		resetFooterPadding();
		int flHeader = hasErrorMessage? View.VISIBLE : View.GONE;
		TextView errorTextView = (TextView) mRefreshViewBottom.findViewById(R.id.error_upfront); 
		errorTextView.setVisibility(flHeader);
		errorTextView.setText(title);
		// Scrolls smoothly to the last row, the footer, so the message comes into view.
		smoothScrollToPosition(getAdapter().getCount() - 1);
	}
	
	private void enableFooterView(String buttonName){
		mFooterEnabled = true;
		// Adds a footer only when the list has none, then shows the button with the given text and
		// hides the error list layout.
		if(getFooterViewsCount()==0) addFooter();
		mRefreshButtonBottom.setText(buttonName);
		mRefreshButtonBottom.setVisibility(View.VISIBLE);
		mRefreshViewBottom.findViewById(R.id.error_msg_layout).setVisibility(View.GONE);
		mBounceHack = false;
		hasOnGoingAnimForMotionMove = false;
	}
	
	
	public void showMessageOnFooter(CharSequence title, List<ErrorMessageLayout.ErrorItem> errorText) {
		disableHeaderView();
		if (getFooterViewsCount() == 0)
			addFooter();
		// Only the message and the error list are shown here; the button and the upfront error
		// text are hidden.
		mRefreshButtonBottom.setVisibility(View.GONE);
		mRefreshViewBottom.findViewById(R.id.error_upfront).setVisibility(
				View.GONE);
		// adjust top-bottom margin
		mRefreshViewBottom.setPadding(mRefreshViewBottom.getPaddingLeft(),
				mRefreshOriginalBottomPadding / 2,
				mRefreshViewBottom.getPaddingRight(), mRefreshOriginalBottomPadding / 2);
		LinearLayout errorMsg = (LinearLayout) mRefreshViewBottom
				.findViewById(R.id.error_msg_layout);
		errorMsg.setVisibility(View.VISIBLE);
		((TextView) errorMsg.findViewById(R.id.message_text)).setText(title);
		((ErrorMessageLayout) errorMsg

		.findViewById(R.id.error_msg_view)).addItems(errorText);
		// REFRESHING keeps footer pulls and fling snaps from moving the message away.
		mRefreshStateBottom = REFRESHING;
	}
	
}
