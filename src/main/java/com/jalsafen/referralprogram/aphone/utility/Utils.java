package com.jalsafen.referralprogram.aphone.utility;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Colour helpers of the referral screens.
 */
public class Utils {

    /**
     * Fills a view's background with the colour. Shape (GradientDrawable) and colour backgrounds
     * are mutated first, so views sharing one drawable resource, such as list rows, keep their own
     * colour. Other drawable types are left as they are.
     */
    public static void setBackgroundColor(Drawable drawable, int color) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable.mutate()).setColor(color);
        }
    }

    /**
     * True for a colour string Color.parseColor takes in hex form: #RRGGBB or #AARRGGBB.
     */
    public static boolean validateHexColor(String color) {
        return color != null && color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }
}
