/*
 * Draws one circle per page of the attached pager, filled for the selected page and outlined for
 * the rest, and redraws when the pager selects a new page. Until setViewPager is called, or while
 * the pager has no adapter, nothing is drawn.
 */
package com.jalsafen.scratchandwin.aphone.walkthrough;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of circles under a {@link ViewPager}, one per page, with the current page's circle filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final float RADIUS_DP = 4f;
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is converted from dp to pixels using the screen density. The outline stroke is
     * half the radius and circle centres sit four radii apart, so at density 2 the radius is 8,
     * the stroke 4 and the spacing 32.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        mPagePaint.setStyle(Paint.Style.STROKE);
        mPagePaint.setStrokeWidth(mRadius / 2);
        mPagePaint.setColor(Color.WHITE);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // The current page is read here because onPageSelected fires only on later changes.
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        final int count = mViewPager.getAdapter().getCount();
        final float spacing = mRadius * 4;
        // The row is centred in the view
        float cx = (getWidth() - spacing * (count - 1)) / 2f;
        final float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mSelectedPaint : mPagePaint);
            cx += spacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter plus stroke width covers the outline's half-stroke on each side, and the parent
        // decides the width.
        final int desiredHeight = (int) (mRadius * 2 + mPagePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected position counts here; scroll offsets are ignored.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
