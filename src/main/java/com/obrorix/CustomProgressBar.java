/*
 * Draws a circular progress ring: a grey full circle with a blue arc over it, whose length follows
 * a percentage given to setProgress.
 */
package com.obrorix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CustomProgressBar extends View {
    /**
     * The oval is fixed at 20 to 300 px, and the 40 px stroke is centred on its edge, so the ring
     * covers 0 to 320 px whatever size the view has.
     */
    RectF mRectF = new RectF(20, 20, 300, 300);
    Paint mPaintProgress;
    Paint mPaintBackground;
    int mnCurrentProgress = 0;

    public CustomProgressBar(Context context) {
        super(context);
        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(40);
        mPaintProgress.setStrokeCap(Paint.Cap.ROUND);
        mPaintProgress.setColor(Color.parseColor("#63e4ff"));
        mPaintBackground = new Paint();
        mPaintBackground.setAntiAlias(true);
        mPaintBackground.setStyle(Paint.Style.STROKE);
        mPaintBackground.setStrokeWidth(40);
        mPaintBackground.setStrokeCap(Paint.Cap.ROUND);
        mPaintBackground.setColor(Color.parseColor("#4b4b4b"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so the progress arc paints over it; both arcs start at
        // angle 0, the right-hand side, and sweep clockwise.
        canvas.drawArc(mRectF, 0, 360, false, mPaintBackground);
        // This uses integer math: progress 25 gives 360*25/100 = 90 degrees, a quarter of the
        // ring.
        canvas.drawArc(mRectF, 0, 360 * mnCurrentProgress / 100, false,
                mPaintProgress);
        super.onDraw(canvas);
    }

    public void setProgress(int nProgress) {
        mnCurrentProgress = nProgress;
        // invalidate schedules a new onDraw, so the new value shows on the next frame.
        invalidate();
    }
}
