/*
 * A row item that, once attached, sets its own height to a third of the full display width minus a
 * 73dp margin.
 */
package com.jalsafen.scratchandwin.aphone.game;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalsafen.util.PixelConverter;

public class GameItemLinearLayout extends LinearLayoutCompat {

  private static final int MARGIN = 73;

  public GameItemLinearLayout(Context context) {
    super(context);
  }

  public GameItemLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GameItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Uses the system display metrics, not the parent's width. For example, at 1080px wide and 3x
    // density: (1080 − 219) / 3 = 287px tall.
    int screenWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels - PixelConverter.convertDpToPixels(getContext(), MARGIN)) / 3;
    ViewGroup.LayoutParams params = getLayoutParams();
    params.height = screenWidth;
    setLayoutParams(params);
  }

}
