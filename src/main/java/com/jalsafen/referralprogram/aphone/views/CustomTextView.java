/*
 * A plain TextView that sets its typeface the same way CustomEditText does. FontUtils picks the
 * font from the XML attributes, and defStyleAttr, or 0 for the two-argument constructor, is passed
 * as the style argument. The one-argument constructor applies no custom font.
 */
package com.jalsafen.referralprogram.aphone.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.utility.FontUtils;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet set, int style) {
        Typeface customFont = FontUtils.getTypeface(context, set);
        if (customFont != null) {
            if (style == -1) {
                setTypeface(customFont);
            } else {
                setTypeface(customFont, style);
            }
        }
    }
}
