// Stand-in for com.daimajia.swipe.SwipeLayout (the AndroidSwipeLayout library, not served by Maven
// Central): the members ReferralAdapter calls, and a row that a horizontal drag opens.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose last child (the surface) follows a drag toward the drag edge and uncovers the first
 * child (the bottom view, laid out at that edge). On release it settles open when more than half of
 * the bottom view shows, closed otherwise.
 */
public class SwipeLayout extends FrameLayout {

    /** How the bottom view appears: PullOut moves it in together with the surface. */
    public enum ShowMode { PullOut }

    /** The edge the bottom view sits at; the surface is dragged away from it. */
    public enum DragEdge { Right }

    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartOffset;
    private boolean mDragging;
    /** Surface shift in pixels: 0 closed, minus the bottom view's width fully open. */
    private float mOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
        mShowMode = showMode;
        applyOffset();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        applyOffset();
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private void applyOffset() {
        View surface = getSurfaceView(), bottom = getBottomView();
        if (surface == null || bottom == null) {
            return;
        }
        mOffset = Math.max(-bottom.getWidth(), Math.min(0, mOffset));
        surface.setTranslationX(mOffset);
        // PullOut: the bottom view starts just past the right edge and slides in with the surface.
        bottom.setTranslationX(mShowMode == ShowMode.PullOut ? bottom.getWidth() + mOffset : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    mOffset = mStartOffset + dx;
                    applyOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    View bottom = getBottomView();
                    mOffset = (bottom != null && mOffset < -bottom.getWidth() / 2f) ? -bottom.getWidth() : 0;
                    applyOffset();
                }
                mDragging = false;
                break;
        }
        return mDragging;
    }
}
