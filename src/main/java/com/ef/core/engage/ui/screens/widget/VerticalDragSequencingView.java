/*
 * A single-column GridView that lets the user reorder string rows by press-and-drag. A touch-down
 * on an unlocked row's indicator area snapshots the row into a bitmap and schedules
 * LongClickRunnable after 50 ms, which hides the row and floats the snapshot in a WindowManager
 * overlay. While dragging, onTouchEvent moves the overlay vertically, onSwapItem reorders the
 * DragAdapter list around locked entries and animates the shifted rows, and ScrollRunnable scrolls
 * near the edges. Locked entries are the trailing LAST_ITEM_TAG sentinel and, if setIsCorrectList
 * ran before setAdapter, every correct item.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 竖向的滚动拖拽排序view
 */
public class VerticalDragSequencingView extends GridView {
	/**
	 * One column makes every row a full-width item, so pointToPosition and the reorder animations
	 * only deal with vertical positions.
	 */
	private static final int COLUMNS = 1;
	private static final long DRAG_RESPONSE_MS = 50;
	/**
	 * Sentinel appended to every list; its row is invisible bottom padding and it is locked so
	 * nothing is swapped past it. A real item with this same text would be treated the same way.
	 */
	private static final String LAST_ITEM_TAG="last_item_tag";
	private static final long SWAP_ANIMATION_DURATION=300;
	private static final long SHAKE_ANIMATION_DURATION=1000;
	public static final float INCORRECT_ORDER_ROTATION_DEGREE=-2f;
	/**
	 * Told after each swap animation ends; may be null.
	 */
	DragListener dragListener;

	int mDownX;
	int mDownY;
	/**
	 * Last y seen in onTouchEvent during a drag, read by ScrollRunnable to pick the scroll
	 * direction.
	 */
	int moveY;
	/**
	 * Adapter position of the dragged row; -1 when the touch-down missed every row, and moved to
	 * the target only when the swap animation is set up.
	 */
	int mDragPosition;

	Bitmap mDragBitmap;
	private Context context;
	private DragAdapter mDragAdapter;

	private WindowManager.LayoutParams mWindowLayoutParams;

	private ImageView mDragImageView;
	/**
	 * mPoint2Item* hold the touch point inside the touched row, and mOffset2* hold this view's
	 * offset on screen (raw minus local coordinates); createDragImage combines them into screen
	 * coordinates.
	 */
	private int mPoint2ItemTop;
	private int mPoint2ItemLeft;
	private int mOffset2Top;
	private int mOffset2Left;
	private WindowManager mWindowManager;
	/**
	 * True between LongClickRunnable running and the next up or cancel event.
	 */
	boolean draggable=false;
	View mStartDragItemView = null;
	/**
	 * False while a reorder animation runs, so onSwapItem ignores moves until it ends.
	 */
	boolean mAnimationEnd=true;

	/**
	 * Set at each touch-down to one fifth and four fifths of the view height.
	 */
	int mDownScrollBorder;
	int mUpScrollBorder;
	private Set<String> lockedSet=new HashSet<>();
	private static final int speed = 20;

	Handler mHandler = new Handler();
	List<String> isCorrectList=new ArrayList<>();

	public void setIsCorrectList(List<String> isCorrectList)
	{
		// Adds to the existing entries instead of replacing them; the items are only locked when
		// setAdapter runs afterwards.
		this.isCorrectList.addAll(isCorrectList);
	}

	public void setDragListener(DragListener dragListener)
	{
		this.dragListener=dragListener;
	}

	private int verticalSpacing;
	private Runnable mLongClickRunnable=new LongClickRunnable(this);

	/**
	 * Reused by pointToPosition to avoid allocating a Rect on every lookup.
	 */
	private Rect mTouchFrame;

	public VerticalDragSequencingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this.context = context;
		setNumColumns(COLUMNS);
		verticalSpacing=getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_item_vertical_spacing);
		lock(LAST_ITEM_TAG);
	}

	public VerticalDragSequencingView(Context context) {
		this(context, null);
	}

	public VerticalDragSequencingView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}


	/**
	 * Appends the sentinel to the caller's list, so the list must be modifiable. The adapter keeps
	 * this same list and reorders it in place, so the caller's list reflects the user's order.
	 */
	public void setAdapter(List<String> list)
	{
		list.add(LAST_ITEM_TAG);
		mDragAdapter = new DragAdapter(context, list);
		setAdapter(mDragAdapter);

		for(String item:isCorrectList)
		{
			lock(item);
		}

	}

	/**
	 * 设置不可用状态
	 */
	final void setInactiveItems() {
		// getChildCount counts only the visible rows, and indexes here are child indexes, not
		// adapter positions.
		int visibleLastIndex = getChildCount();
		for(int i = 0; i < visibleLastIndex;i++) {
			setInactiveItem(i);
		}
	}


	private void resetItemsBackground() {
		int visibleLastIndex = getChildCount();

		for (int i = 0; i < visibleLastIndex; i++) {
			View view = getChildAt(i);
			TextView textView = (TextView) view.findViewById(R.id.textView);

			// setAdapter locks every correct item, so those rows take this branch; the correct
			// styling below only applies to items added to isCorrectList after setAdapter.
			if(isLocked(textView.getText().toString()))
			{
				view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
			}
			else if(isCorrectList.contains(textView.getText().toString()))
			{
				setCorrectOption(view);
			}
			else {
				view.setBackgroundResource(R.drawable.blue_round_bg);
			}
		}
	}

	/**
	 * 设置不可拖动状态
	 * @param index
	 */
	public void setInactiveItem(int index) {
		View view = getChildAt(index);
		if (view != null) {
			TextView textView = (TextView) view.findViewById(R.id.textView);

			if(isCorrectList.contains(textView.getText().toString()))
			{
				setCorrectOption(view);
			}
			else {
				view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
			}

		}
	}



	/**
	 * 根据x,y的坐标，点击到的item的时候
	 * @param desX
	 * @param desY
	 * @return
	 */
	public int pointToPosition(int desX,int desY,boolean inverse){
		final int firstVisiblePosition = getFirstVisiblePosition();

		Rect frame = mTouchFrame;
		if (frame == null) {
			mTouchFrame = new Rect();
			frame = mTouchFrame;
		}

		final int childCount = getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains(desX, desY)) {
					int offset=frame.bottom-desY;
					int childHeight=child.findViewById(R.id.indicatorLayout).getHeight();
					int childWidth=child.findViewById(R.id.indicatorLayout).getWidth();
					int youbianxianHeight=(child.getHeight()-childHeight)/2;
					int padding=getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_item_padding);
					if(inverse) {
						if (offset < childHeight + youbianxianHeight && offset > youbianxianHeight) {
							return firstVisiblePosition + i;
						}
					}
					else if(!inverse)
					{
						if(desX>padding&&desX<childWidth&&offset < childHeight + youbianxianHeight && offset > youbianxianHeight)
						{
							return firstVisiblePosition + i;
						}
					}
				}

			}
		}

		return -1;
	}

	/**
	 * 判断点击事件是否在child view内
	 *
	 * @param child
	 * @param x
	 *            点击事件x坐标
	 * @param y
	 *            点击事件y坐标
	 * @return
	 */
	private boolean isTouchInItem(View child, int x, int y) {
		if (child == null) {
			return false;
		}

		int leftOffset = child.getLeft();
		int topOffset = child.getTop();

		if (x < leftOffset || x > leftOffset + child.getWidth()) {
			return false;
		}

		if (y < topOffset || y > topOffset + child.getHeight()) {
			return false;
		}

		return true;
	}

	/**
	 * Sees every event before onTouchEvent and always passes it on. It arms the drag on down,
	 * cancels a pending start if the finger leaves the row before the delay, and clears both
	 * runnables on up or cancel.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = (int) ev.getX();
				mDownY = (int) ev.getY();
				mDragPosition=pointToPosition(mDownX,mDownY,false);
				if(mDragPosition==-1)
				{
					return super.dispatchTouchEvent(ev);
				}
				// Locked rows, including the sentinel, never arm a drag.
				if(isLocked(mDragAdapter.getItem(mDragPosition).toString()))
				{
					return super.dispatchTouchEvent(ev);
				}

				// The runnable runs on this thread only after this method returns, so the fields
				// set below are ready when it reads them.
				mHandler.postDelayed(mLongClickRunnable, DRAG_RESPONSE_MS);

				mStartDragItemView = getChildAt(mDragPosition
						- getFirstVisiblePosition());


				mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
				mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
				mOffset2Top = (int) (ev.getRawY() - mDownY);
				mOffset2Left = (int) (ev.getRawX() - mDownX);

				mDownScrollBorder = getHeight() / 5;
				mUpScrollBorder = getHeight() * 4 / 5;

				mStartDragItemView.setDrawingCacheEnabled(true);

				// The cache is copied because it is destroyed on the next line.
				mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());

				mStartDragItemView.destroyDrawingCache();

				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();

				// Once the drag has started this no longer matters, because draggable stays true
				// until up or cancel.
				if (!isTouchInItem(mStartDragItemView, moveX, moveY)) {
					mHandler.removeCallbacks(mLongClickRunnable);

				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mHandler.removeCallbacks(mLongClickRunnable);
				mHandler.removeCallbacks(mScrollRunnable);
				break;

		}
		return super.dispatchTouchEvent(ev);
	}

	private int moveX;


	/**
	 * Consumes events only while a drag is active and its overlay exists; otherwise the grid
	 * handles them normally, for example scrolling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (draggable && mDragImageView != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					moveX = (int) ev.getX();
					moveY = (int) ev.getY();
					onDragItem(moveX, moveY);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					onStopDrag();
					draggable = false;
					break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 创建拖动的镜像
	 *
	 * @param bitmap
	 * @param downX
	 *            按下的点相对父控件的X坐标
	 * @param downY
	 *            按下的点相对父控件的Y坐标
	 */
	 final void createDragImage(Bitmap bitmap, int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
		mWindowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
		mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top;
		mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(bitmap);
		mWindowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	private void removeDragImage() {
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

	private void onDragItem(int moveX, int moveY) {
		// Only y follows the finger, so the overlay slides vertically with a fixed x.
		mWindowLayoutParams.y = moveY - mPoint2ItemTop + mOffset2Top;
		mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新镜像的位置
		onSwapItem(moveX, moveY);
		mHandler.post(mScrollRunnable);
	}

	/**
	 * 交换item,并且控制item之间的显示与隐藏效果
	 *
	 * @param moveX
	 * @param moveY
	 */
	private void onSwapItem(int moveX, int moveY) {
		final int tempPosition = pointToPosition(moveX, moveY,true);


		// Moves are ignored while a swap animation runs, when over the same position and when over
		// no row.
		if (tempPosition != mDragPosition && tempPosition != AdapterView.INVALID_POSITION&&mAnimationEnd) {
			if(isLocked(mDragAdapter.getItem(tempPosition).toString()))
			{
				return;
			}
			// setHideItem calls notifyDataSetChanged, so the row now holding the dragged item is
			// rebound invisible.
			mDragAdapter.reorderItems(mDragPosition, tempPosition);
			mDragAdapter.setHideItem(tempPosition);

			final ViewTreeObserver observer = getViewTreeObserver();
			// Waits for the relayout so getChildAt returns the rebound rows; the listener removes
			// itself so it runs only once.
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					observer.removeOnPreDrawListener(this);
					animateReorder(mDragPosition, tempPosition);
					mDragPosition = tempPosition;
					return true;
				}
			});
		}
	}

	/**
	 * @param view
	 * @param startX x轴移动起点
	 * @param endX x轴移动终点
	 * @param startY y轴移动起点
	 * @param endY y轴移动终点
	 * @return
     */
	private AnimatorSet createTranslationAnimations(View view, float startX, float endX, float startY, float endY) {
		ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
		ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY",startY,endY);
		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.playTogether(animX, animY);
		return animSetXY;
	}

	/**
	 * 交换动画效果
	 *
	 * @param oldPosition
	 * @param newPosition
	 */
	final void animateReorder(int oldPosition, int newPosition) {
		boolean isForward = newPosition > oldPosition;
		List<Animator> resultList = new LinkedList<Animator>();
		if (isForward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());


				if (view != null) {
					int height=0;
					//查询到需要进行动画移动的位置
					int index=pos+1;
					for(;index<=newPosition;index++)
					{
						if(!isLocked(mDragAdapter.getItem(index).toString()))
						{
							break;
						}

						height+=view.getHeight()+verticalSpacing;
					}
					// No unlocked row before the target, so the scan position stays where it was.
					if(index>newPosition)
					{
						index=pos;
					}
					resultList.add(createTranslationAnimations(view, 0, 0, view.getHeight()+height, 0));
					pos=index;

				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());

				if (view != null) {
					int height=0;
					//逆序查询，到需要进行动画移动的位置
					int index=pos-1;
					for(;index>=newPosition;index--)
					{
						if(!isLocked(mDragAdapter.getItem(index).toString()))
						{
							break;
						}

						height+=view.getHeight()+verticalSpacing;
					}
					if(index<newPosition)
					{
						index=pos;
					}
					resultList.add(createTranslationAnimations(view, 0, 0, -(view.getHeight()+height), 0));
					pos=index;
				}
			}
		}

		AnimatorSet resultSet = new AnimatorSet();
		resultSet.playTogether(resultList);
		resultSet.setDuration(SWAP_ANIMATION_DURATION);
		resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
		resultSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Blocks further swaps until the animation finishes.
				mAnimationEnd = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimationEnd = true;
				if(dragListener!=null)
				{
					dragListener.onSwapFinished();
				}
			}
		});
		resultSet.start();
	}

	/**
	 * Shows the row at the final drag position, clears the hidden position, removes the overlay
	 * and restyles the visible rows.
	 */
	private void onStopDrag() {
		View view = getChildAt(mDragPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		mDragAdapter.setHideItem(-1);
		removeDragImage();
		resetItemsBackground();
	}



	/**
	 * Package-visible so ScrollRunnable can repost and remove this same instance.
	 */
	Runnable mScrollRunnable = new ScrollRunnable(this);



	/**
	 * Backs the grid with the shared string list; mHidePosition marks the row drawn invisible
	 * during a drag, -1 for none.
	 */
	class DragAdapter extends BaseAdapter {
		public List<String> list;
		private LayoutInflater mInflater;
		private int mHidePosition = -1;

		public DragAdapter(Context context, List list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated each time instead of reusing convertView, so visibility and
			// background changes never carry over to another row.
			convertView = mInflater.inflate(R.layout.vertical_sequencing_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.textView);
			String item = list.get(position);
			textView.setText(item);
			// The sentinel row is invisible but keeps a minimum height, leaving space at the
			// bottom of the list.
			if(item.equals(LAST_ITEM_TAG))
			{
				convertView.setVisibility(View.INVISIBLE);
				textView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_padding_bottom));
			}
			if (position == mHidePosition) {
				convertView.setVisibility(View.INVISIBLE);
			}

			if(isLocked(item))
			{
				convertView.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
			}

//			如果是正确的
			if(isCorrectList.contains(item)){
				VerticalDragSequencingView.this.setCorrectOption(convertView);
			}
			return convertView;
		}


//		被锁住的元素保持原位，只与未锁住的元素交换位置
		public void reorderItems(int oldPosition, int newPosition) {
			String temp = list.get(oldPosition);
			if(oldPosition < newPosition) {
				for (int pos = oldPosition; pos < newPosition; pos++) {
					for (int i=pos+1;i<=newPosition;i++) {
						String item = list.get(i);
						if (!isLocked( item)) {
							Collections.swap(list, pos, i);
							pos=i-1;
							break;
						}
					}
				}
			}else if(oldPosition>newPosition){
				for(int pos=oldPosition;pos>newPosition;pos--){
					for (int i=pos-1;i>=newPosition;i--) {
						final String item = list.get(i);
						if (!isLocked(item)) {
							Collections.swap(list, pos, i);
							pos=i+1;
							break;
						}
					}
				}
			}
			// The moved item is written last, whatever the swaps left at the target.
			list.set(newPosition, temp);

		}

		public void setHideItem(int hidePosition) {
			this.mHidePosition = hidePosition;
			notifyDataSetChanged();
		}

	}

	public interface DragListener
	{
		void onSwapFinished();
	}

	/**
	 * Positions count the sentinel, which is always last.
	 */
	public String getItemByPosition(int position)
	{
		return mDragAdapter.getItem(position).toString();
	}

	/**
	 * Each visible row whose text matches a failure entry animates its rotation toward -2 degrees.
	 * CycleInterpolator(5) turns this into five swings between about +2 and -2 over one second,
	 * ending back at the start angle. Rows scrolled out of view are not shaken.
	 */
	public void shake(List<String>failureMessageList)
	{
		int visibleLastIndex = getChildCount();
		List<Animator> resultList = new ArrayList<Animator>();
		for(String item:failureMessageList){
			for(int i = 0; i < visibleLastIndex;i++) {
				final View child=getChildAt(i);
				if(child!=null)
				{
					TextView textView = (TextView) child.findViewById(R.id.textView);
					if(item.equals(textView.getText().toString()))
						resultList.add(ObjectAnimator.ofFloat(child,"rotation", INCORRECT_ORDER_ROTATION_DEGREE));
				}
			}
		}
		AnimatorSet resultSet = new AnimatorSet();
		resultSet.playTogether(resultList);
		resultSet.setDuration(SHAKE_ANIMATION_DURATION);
		resultSet.setInterpolator(new CycleInterpolator(5));
		resultSet.start();

	}

	public void lock(String item)
	{
		lockedSet.add(item);
	}

	public boolean isLocked(String item)
	{
		return lockedSet.contains(item);
	}


	/**
	 * Gives a correct row the bordered background, hides its drag indicator and recolours its
	 * text.
	 */
	final void setCorrectOption(View convertView)
	{
		convertView.setBackgroundResource(R.drawable.blue_round_border);
		convertView.findViewById(R.id.indicatorLayout).setVisibility(View.INVISIBLE);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setTextColor(getResources().getColor(R.color.horizontal_sequencing_item_bg_color));
	}

	/**
	 * Correct rows are restyled and only the row whose text equals item is greyed; the item is not
	 * locked, so it can still be dragged.
	 */
	public void setInactiveItem(String item)
	{
		int visibleLastIndex = getChildCount();

		for (int i = 0; i < visibleLastIndex; i++) {
			View view = getChildAt(i);
			if (view != null) {
				TextView textView = (TextView) view.findViewById(R.id.textView);
				String text=textView.getText().toString();


				if(isCorrectList.contains(text)){
					setCorrectOption(view);
				}else if(text.equals(item)){
					view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);

				}

			}
		}

	}
}
