/*
 * Sets its own height, once attached, to half of what is left after subtracting three 15 dp
 * margins from the display width. For example, on a 1080 px screen at density 3, (1080 − 135) / 2
 * gives 472, because integer division truncates the .5.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalsafen.util.PixelConverter;

public class CustomLinearLayoutAppComat extends LinearLayoutCompat {
    private static final int MARGIN = 15;

    public CustomLinearLayoutAppComat(Context context) {
        super(context);
    }

    public CustomLinearLayoutAppComat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayoutAppComat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // three card margins, remaining width split in half
        final int cardWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels
                - PixelConverter.convertDpToPixels(getContext(), MARGIN * 3)) / 2;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = cardWidth;
        setLayoutParams(params);
    }
}
