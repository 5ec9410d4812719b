/*
 * An AppCompat edit text that takes its typeface from FontUtils, based on the XML attributes it is
 * inflated with. Constructors that receive attributes pass defStyleAttr to init as the style
 * argument; the two-argument constructor passes 0. The one-argument constructor sets no custom
 * font.
 */
package com.jalsafen.referralprogram.aphone.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.jalsafen.referralprogram.aphone.utility.FontUtils;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet set, int style) {
        Typeface customFont = FontUtils.getTypeface(context, set);
        // The result is null when FontUtils has not loaded its fonts, and the view then keeps its
        // default typeface.
        if (customFont != null) {
            if (style == -1) {
                setTypeface(customFont);
            } else {
                setTypeface(customFont, style);
            }
        }
    }
}
