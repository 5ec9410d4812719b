/*
 * Sets its own height, once attached, to the full display width minus 15 dp on each side. For
 * example, on a 1080 px wide screen at density 3 the height is 1080 − 90 = 990 px. The width comes
 * from the system display metrics, not from the parent, and the view must already have layout
 * params when it is attached.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalsafen.util.PixelConverter;

public class CustomBigCardImageView extends RoundedImageView {
    private static final int MARGIN = 15;

    public CustomBigCardImageView(Context context) {
        super(context);
    }

    public CustomBigCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBigCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // card margin on both sides
        final int cardWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels
                - PixelConverter.convertDpToPixels(getContext(), 2 * MARGIN));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = cardWidth;
        setLayoutParams(params);
    }
}
