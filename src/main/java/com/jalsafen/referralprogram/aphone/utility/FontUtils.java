/*
 * Loads six Stag typefaces from assets into static fields and hands them to custom text views by
 * name. initFonts must run first; it reads each asset path from a string resource. getTypeface
 * then reads the font name from the view's XML attributes and compares it with those same resource
 * strings to pick a cached typeface. If getTypeface is called before initFonts, it returns null,
 * and the views keep their default typeface.
 */
package com.jalsafen.referralprogram.aphone.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jalsafen.referralprogram.aphone.R;

public class FontUtils {
    public static int FONT_REGULAR = 1;
    public static int FONT_LIGTH = 0;

    private static Typeface mStagBold;
    private static Typeface mStagBook;
    private static Typeface mStagLight;
    private static Typeface mStagMedium;
    private static Typeface mStagBlack;
    private static Typeface mStagSemiBold;
    private static FontUtils mInstance = null;

    private FontUtils() {

    }

    public static void initFonts(Context context) {
        try {
            if (mInstance == null) {
                mInstance = new FontUtils();
            }
            // The loads run in sequence inside one try. If one asset fails, the loads after it are
            // skipped, and those fields keep their earlier value, which is null on the first call.
            mStagMedium = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_medium));
            mStagLight = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_light));
            mStagBook = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_book));
            mStagBlack = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_black));
            mStagBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_bold));
            mStagSemiBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.stag_semibold));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("Recycle")
    public static Typeface getTypeface(Context context, AttributeSet attrs) {
        String mediumFont = context.getString(R.string.stag_medium);
        String lightFont = context.getString(R.string.stag_light);
        String bookFont = context.getString(R.string.stag_book);
        String blackFont = context.getString(R.string.stag_black);
        String boldFont = context.getString(R.string.stag_bold);
        String semiBoldFont = context.getString(R.string.stag_semibold);
        // Book is the fallback, both when no font attribute is set and when the name matches none
        // of the six resource strings.
        Typeface returnTypeface = mStagBook;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Index 0 is the first attribute of the CustomTextView styleable. For example, a value
        // equal to the stag_light resource string selects mStagLight.
        String fontName = array.getString(0);
        if (fontName != null) {
            if (fontName.equals(mediumFont)) {
                returnTypeface = mStagMedium;
            } else if (fontName.equals(lightFont)) {
                returnTypeface = mStagLight;
            } else if (fontName.equals(bookFont)) {
                returnTypeface = mStagBook;
            } else if (fontName.equals(blackFont)) {
                returnTypeface = mStagBlack;
            } else if (fontName.equals(boldFont)) {
                returnTypeface = mStagBold;
            } else if (fontName.equals(semiBoldFont)) {
                returnTypeface = mStagSemiBold;
            }
        } else {
            returnTypeface = mStagBook;
        }
        return returnTypeface;
    }
}
