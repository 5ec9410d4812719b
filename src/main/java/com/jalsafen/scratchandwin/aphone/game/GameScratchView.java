/*
 * An image view with a scratch-off foil layer. The foil is drawn into an offscreen bitmap sized to
 * the view. Touch strokes are burned into that bitmap with a CLEAR-mode paint, which punches
 * transparent holes through which the view's own image shows. After each stroke segment, a
 * background task counts zero bytes in the layer to estimate the revealed fraction and reports it
 * to an IRevealListener. The listener also gets onRevealed once the fraction is exactly 1. A
 * looping scratch sound plays during a touch when sound is on and the view is clickable.
 */
package com.jalsafen.scratchandwin.aphone.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.util.PerkLogger;

import java.nio.ByteBuffer;

public class GameScratchView extends AppCompatImageView {

  // set up bitmap and path
  private Bitmap mScratchBitmap;

  // touch equals path
  private Path mTouchPath;

  // reveal equals path
  private Path mErasePath;

  /**
   * Minimum movement in pixels, on either axis, before the erase path is extended.
   */
  private static final float TOUCH_TOLERANCE = 4f;

  private Canvas mCanvas;

  // erase paint mode
  private Paint mErasePaint;

  // temp, store previous mX event location
  private float mX, mY;

  private static final float CIRCLE_RADIUS = 30f;

  /**
   * Fraction 0..1 written by the reveal task. Once it reaches 1f, checkRevealed stops starting
   * tasks until reset zeroes it.
   */
  private float mRevealPercent;

  private Paint mGradientBgPaint;

  private Paint mBitmapPaint;

  private Bitmap mUpdateBitmap;

  private BitmapDrawable mDrawable;

  /**
   * Number of reveal tasks started and not yet finished, changed only while synchronized on the
   * view. checkRevealed caps it at two.
   */
  private int mThreadCount;

  public static final float STROKE_WIDTH = 36f;

  private IRevealListener mRevealListener;

  private static final int ERASE_PAINT_DEFAULT_COLOR = Color.RED;

  private MediaPlayer scratchMediaPlayer;

  public GameScratchView(Context context) {
    super(context);
    init();
  }

  public GameScratchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GameScratchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void setStrokeWidth(int size) {
    mErasePaint.setStrokeWidth(size * STROKE_WIDTH);
  }

  private void init() {
    mTouchPath = new Path();

    // erase paint with round stroke caps
    mErasePaint = new Paint();
    mErasePaint.setAntiAlias(true);
    mErasePaint.setDither(true);
    mErasePaint.setColor(ERASE_PAINT_DEFAULT_COLOR);
    mErasePaint.setStyle(Paint.Style.STROKE);
    mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
    mErasePaint.setStrokeCap(Paint.Cap.ROUND);
    // 6 × 36 gives a 216-pixel-wide eraser stroke.
    setStrokeWidth(6);

    // gradient paint color
    mGradientBgPaint = new Paint();
    mErasePath = new Path();

    // bitmap paint set dither
    mBitmapPaint = new Paint(Paint.DITHER_FLAG);

    // Default foil. setBitmap replaces it, and reset redraws whichever bitmap was set last.
    mUpdateBitmap = BitmapFactory.decodeResource(getResources(),
      R.drawable.foil);

    mDrawable = new BitmapDrawable(getResources(), mUpdateBitmap);

    // A CLEAR transfer mode makes every stroke with this paint set pixels to transparent instead
    // of painting colour.
    setEraserMode();
  }

  /**
   * Zeroing the percent is what lets checkRevealed run again after a full reveal. invalidate is
   * not called here.
   */
  public void reset() {
    mRevealPercent = 0f;
    setBitmap(mUpdateBitmap);
  }

  /**
   * Before onSizeChanged has created the layer, the bitmap is only stored. onSizeChanged draws it
   * later. Otherwise the whole layer is wiped and the bitmap is stretched over it.
   */
  public void setBitmap(Bitmap bitmap) {
    mUpdateBitmap = bitmap;
    mDrawable = new BitmapDrawable(getResources(), mUpdateBitmap);
    Paint p = new Paint();
    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    if (mScratchBitmap != null) {
      Rect r = new Rect(0, 0, mScratchBitmap.getWidth(), mScratchBitmap.getHeight());
      mCanvas.drawRect(r, p);
      mDrawable.setBounds(r);
      mDrawable.draw(mCanvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Bitmap.createBitmap rejects a zero dimension, so the previous layer is kept.
    if (w == 0 || h == 0) {
      return;
    }
    // A new layer on every size change, so earlier scratches are lost and the foil is redrawn
    // whole.
    mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    mCanvas = new Canvas(mScratchBitmap);

    // update drawable
    Rect imageBounds = new Rect(0, 0, mScratchBitmap.getWidth(), mScratchBitmap.getHeight());
    mDrawable.setBounds(imageBounds);

    // Add linear gradient background
    int firstColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
    int secondColor = ContextCompat.getColor(getContext(), android.R.color.transparent);

    Shader shader = new LinearGradient(0, 0, 0, getHeight(), firstColor,
      secondColor, Shader.TileMode.MIRROR);
    mGradientBgPaint.setShader(shader);

    mCanvas.drawRect(imageBounds, mGradientBgPaint);
    mDrawable.draw(mCanvas);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The layer is drawn over the image that super.onDraw painted, followed by the short tail of
    // the current stroke.
    canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
    canvas.drawPath(mErasePath, mErasePaint);
  }

  private void touchStart(float x, float y) {
    mErasePath.reset();
    mErasePath.moveTo(x, y);
    mX = x;
    mY = y;
    if (PerkPreferencesManager.INSTANCE.isSoundOn() && isClickable()) {
      // The player is created once and reused; later touches only resume it.
      if (scratchMediaPlayer == null) {
        scratchMediaPlayer = MediaPlayer.create(getContext(), R.raw.scratch_sound);
        // MediaPlayer.create returns null when it fails. The exception is swallowed, the field
        // stays null, and creation is retried on the next touch.
        try {
          scratchMediaPlayer.start();
          scratchMediaPlayer.setLooping(true);
        } catch (NullPointerException e) {

        }
      } else {
        if (!scratchMediaPlayer.isPlaying()) {
          scratchMediaPlayer.setLooping(true);
          scratchMediaPlayer.start();
        }
      }
    }
  }

  /**
   * After release the field is null again, so a later touch creates a new player.
   */
  public void releaseMediaPlayer() {
    if (scratchMediaPlayer != null) {
      scratchMediaPlayer.release();
      scratchMediaPlayer = null;
    }
  }

  /**
   * Needs the layer from onSizeChanged. Erasing every pixel makes the next check find all bytes
   * zero, so the listener receives 1.0 and onRevealed.
   */
  public void clear() {
    Paint p = new Paint();
    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    Rect r = new Rect(0, 0, mScratchBitmap.getWidth(), mScratchBitmap.getHeight());
    mCanvas.drawRect(r, p);
    checkRevealed();
    invalidate();
  }

  private void touchMove(float x, float y) {
    // From (100,100): a finger at (102,103) moves less than 4 on both axes, so nothing is added.
    // At (105,100), dx is 5 and a curve runs to the midpoint (102.5,100).
    float dx = Math.abs(x - mX);
    float dy = Math.abs(y - mY);

    // only extend the path once the finger moved past the tolerance
    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
      mErasePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
      mX = x;
      mY = y;
      drawPath();
    }
    // track the finger as a circle
    mTouchPath.reset();
    mTouchPath.addCircle(mX, mY, CIRCLE_RADIUS, Path.Direction.CW);
  }

  /**
   * Burns the segment into the layer, then restarts the path at the last point so only a short
   * tail stays live. Every segment starts a reveal check.
   */
  private void drawPath() {
    mErasePath.lineTo(mX, mY);
    mCanvas.drawPath(mErasePath, mErasePaint);
    mTouchPath.reset();
    mErasePath.reset();
    mErasePath.moveTo(mX, mY);
    checkRevealed();

  }

  public void reveal() {
    setClickable(false);
    clear();
  }

  /**
   * Paused rather than stopped, so the next touchStart can resume the same player.
   */
  private void touchUp() {
    if (scratchMediaPlayer != null && scratchMediaPlayer.isPlaying()) {
      scratchMediaPlayer.setLooping(false);
      scratchMediaPlayer.pause();
    }
    drawPath();
  }

  /**
   * onTouchEvent returns this value. After reveal() disables clicking, a down event reports as
   * unhandled and the rest of that gesture is not delivered here.
   */
  @Override
  public boolean performClick() {
    super.performClick();
    return isClickable();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStart(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        touchMove(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        touchUp();
        invalidate();
        break;
    }
    // Every handled event, including each move, passes through performClick and so fires any click
    // listener.
    return performClick();
  }

  public int getColor() {
    return mErasePaint.getColor();
  }

  private Paint getErasePaint() {
    return mErasePaint;
  }

  private void setEraserMode() {
    final PorterDuffXfermode xFerMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    getErasePaint().setXfermode(xFerMode);
  }

  public void setRevealListener(IRevealListener mRevealListener) {
    this.mRevealListener = mRevealListener;
  }

  /**
   * Exact equality: true only when every byte of the layer counted as zero.
   */
  public boolean isRevealed() {
    return mRevealPercent == 1f;
  }

  /**
   * The layer is copied off the main thread before counting. The count is decremented in finally,
   * so a failed task still frees its slot.
   */
  @SuppressLint("StaticFieldLeak")
  private class CheckRevealAsyncTask extends AsyncTask<Integer, Void, Float> {

    @Override
    protected Float doInBackground(Integer... bitmaps) {
      try {
        Bitmap mutableBitmap = Bitmap.createBitmap(mScratchBitmap, 0, 0, mScratchBitmap.getWidth(), mScratchBitmap.getHeight());
        return getTransparentPixelPercent(mutableBitmap);
      } finally {
        synchronized (GameScratchView.this) {
          mThreadCount--;
        }
      }
    }

    @Override
    public void onPostExecute(Float revealProgress) {
      // Runs on the main thread. Once one result reaches 1, later results are ignored, so
      // onRevealed fires only once per reveal.
      if (!isRevealed()) {
        float prevReveal = mRevealPercent;
        mRevealPercent = revealProgress;
        if (prevReveal != revealProgress && mRevealListener != null) {
          mRevealListener.onRevealPercentChangedListener(GameScratchView.this, revealProgress);
        }

        if (isRevealed() && mRevealListener != null) {
          mRevealListener.onRevealed(GameScratchView.this);
        }
      }
    }
  }

  /**
   * Checks run only while unrevealed and only when a listener is set.
   */
  private void checkRevealed() {
    if (!isRevealed() && (mRevealListener != null)) {
      synchronized (this) {
        // Two tasks are already running, so this check is dropped. The next stroke segment will
        // try again.
        if (mThreadCount > 1) {
          PerkLogger.d("Captcha", "Count greater than 1");
          return;
        } else {
          mThreadCount++;
        }
      }
      new CheckRevealAsyncTask().execute();
    }
  }

  /**
   * Counts zero bytes across all channels, not fully transparent pixels. For a 100×100 ARGB_8888
   * layer with 400 row bytes, the buffer has 40000 bytes, and 10000 zero bytes give 0.25.
   */
  public float getTransparentPixelPercent(Bitmap bitmap) {
    if (bitmap == null) {
      return 0;
    }

    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
    bitmap.copyPixelsToBuffer(buffer);
    byte[] array = buffer.array();
    int count = 0;
    for (byte b : array) {
      if (b == 0) {
        count++;
      }
    }
    return (float) count / (float) array.length;
  }


  /**
   * onRevealPercentChangedListener fires only when the new fraction differs from the previous one.
   */
  public interface IRevealListener {
    void onRevealPercentChangedListener(GameScratchView siv, float percent);

    void onRevealed(GameScratchView siv);
  }

}
