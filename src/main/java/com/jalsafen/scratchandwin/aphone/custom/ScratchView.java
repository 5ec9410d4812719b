package com.jalsafen.scratchandwin.aphone.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;

/**
 * The scratch foil of the game screens: it draws the foil drawable over what lies beneath, clears
 * it along the finger's path (a stroke of setPathStoke pixels) and reports after each move how
 * much of the foil, in percent, is scratched off. While scratching it plays the game's scratch
 * sound when that is switched on.
 */
public class ScratchView extends View {

	/** Receives the scratched share of the foil. */
	public interface OnScratchCallback {
		void onScratch(float percentage);
	}

	/* The foil is sampled on a grid of this many cells a side to measure the scratched share */
	private static final int SAMPLES = 40;

	private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Drawable surface;
	private Bitmap foil;
	private Canvas foilCanvas;
	private OnScratchCallback callback;
	private UIUtilities uiutils;
	private boolean playSound = false;
	private float lastX, lastY;

	public ScratchView(Context context) {
		super(context);
		init();
	}

	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScratchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clearPaint.setStyle(Paint.Style.STROKE);
		clearPaint.setStrokeJoin(Paint.Join.ROUND);
		clearPaint.setStrokeCap(Paint.Cap.ROUND);
		clearPaint.setColor(Color.TRANSPARENT);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setStrokeWidth(100);
	}

	public void setOnScratchCallback(OnScratchCallback callback) {
		this.callback = callback;
	}

	public void setPathStoke(int width) {
		clearPaint.setStrokeWidth(width);
	}

	/** The game screen's sound player, for the scratch sound. */
	public void setGameActivity(Activity activity, UIUtilities uiutils) {
		this.uiutils = uiutils;
	}

	public void setScratchSurfaceDrawable(Drawable drawable) {
		surface = drawable;
		resetView();
	}

	/** Whether scratching plays the scratch sound. */
	public void playScratchSound(boolean play) {
		playSound = play;
		if (!play && uiutils != null) {
			uiutils.stopscrsound();
		}
	}

	/** Lays a whole foil again. */
	public void resetView() {
		path.reset();
		if (getWidth() > 0 && getHeight() > 0) {
			foil = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			foilCanvas = new Canvas(foil);
			if (surface != null) {
				surface.setBounds(0, 0, getWidth(), getHeight());
				surface.draw(foilCanvas);
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (foil != null) {
			canvas.drawBitmap(foil, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (foilCanvas == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.reset();
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				foilCanvas.drawPath(path, clearPaint);
				if (playSound && uiutils != null) {
					uiutils.startscrsound();
				}
				invalidate();
				if (callback != null) {
					callback.onScratch(scratchedPercentage());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				path.lineTo(x, y);
				foilCanvas.drawPath(path, clearPaint);
				path.reset();
				if (uiutils != null) {
					uiutils.stopscrsound();
				}
				invalidate();
				break;
			default:
				break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** The share of the sampled foil points that are cleared, 0 to 100. */
	private float scratchedPercentage() {
		int cleared = 0;
		int w = foil.getWidth();
		int h = foil.getHeight();
		for (int i = 0; i < SAMPLES; i++) {
			for (int j = 0; j < SAMPLES; j++) {
				int px = (int) ((i + 0.5f) * w / SAMPLES);
				int py = (int) ((j + 0.5f) * h / SAMPLES);
				if (Color.alpha(foil.getPixel(px, py)) == 0) {
					cleared++;
				}
			}
		}
		return cleared * 100f / (SAMPLES * SAMPLES);
	}
}
