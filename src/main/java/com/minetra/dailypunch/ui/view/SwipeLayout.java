package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row with two children: child 0 is the row's content, child 1 its menu, laid out just
 * right of the content. Dragging left reveals the menu, dragging right hides it; on release the
 * row snaps open or closed, whichever is nearer. Only one row is open at a time: while another
 * row is open (SwipeLayoutManager), touching this one closes that row and does nothing else.
 */
public class SwipeLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    /**
     * The current touch began while another row was open; it only closed that row.
     */
    private boolean mBlocked;
    /**
     * How far the row scrolls when open: the part of the menu outside the row.
     */
    private int mMenuRange;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        MarginLayoutParams contentLp = (MarginLayoutParams) content.getLayoutParams();
        MarginLayoutParams menuLp = (MarginLayoutParams) menu.getLayoutParams();
        int contentLeft = getPaddingLeft() + contentLp.leftMargin;
        int contentTop = getPaddingTop() + contentLp.topMargin;
        content.layout(contentLeft, contentTop,
                contentLeft + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        int menuLeft = content.getRight() + contentLp.rightMargin + menuLp.leftMargin;
        int menuTop = getPaddingTop() + menuLp.topMargin;
        menu.layout(menuLeft, menuTop, menuLeft + menu.getMeasuredWidth(), menuTop + menu.getMeasuredHeight());
        mMenuRange = Math.max(0, menu.getRight() + menuLp.rightMargin + getPaddingRight() - (right - left));
        if (getScrollX() > mMenuRange) {
            scrollTo(mMenuRange, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mBlocked = !SwipeLayoutManager.getInstance().isCouldSwipe(this);
                if (mBlocked) {
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mBlocked) {
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging && startDragIfHorizontal(ev)) {
            // The row's own click handling sees the gesture end here.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mDragging) {
            super.onTouchEvent(ev);
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = Math.round(getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuRange, scrollX)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getScrollX() > mMenuRange / 2) {
                    openDeleteMenu();
                } else {
                    closeDeleteMenu();
                }
                break;
        }
        return true;
    }

    /**
     * Starts dragging once the finger has moved past the touch slop more sideways than up or down.
     */
    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void openDeleteMenu() {
        scrollTo(mMenuRange, 0);
        SwipeLayoutManager.getInstance().setOpenInstance(this);
    }

    /**
     * Hides the menu; if this row was the open one, no row is open any more.
     */
    public void closeDeleteMenu() {
        scrollTo(0, 0);
        if (SwipeLayoutManager.getInstance().isOpenInstance(this)) {
            SwipeLayoutManager.getInstance().setOpenInstance(null);
        }
    }
}
