/*
 * Keeps one bold typeface, loaded from assets, in a static field. initFonts must run before
 * getTypeface, which returns null until then or when loading failed.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jalsafen.scratchandwin.aphone.R;

public class FontUtils {

	private static FontUtils mInstance;
	public static int FONT_LIGTH = 0;
	public static int FONT_REGULAR = 1;

	private static Typeface mGrowBold;

	/**
	 * Returns the bold typeface loaded by initFonts, whatever the attributes.
	 */
	@SuppressLint("Recycle")
	public static Typeface getTypeface(Context context, AttributeSet attrs) {
		return mGrowBold;
	}

	/**
	 * initialize all fonts passing the application context
	 */
	public static void initFonts(Context context) {
		try {
			if (mInstance == null) {
				mInstance = new FontUtils();
			}
			// The asset path comes from the growbold string resource; calling initFonts again
			// reloads and replaces the typeface.
			mGrowBold = Typeface.createFromAsset(context.getAssets(),
					context.getString(R.string.growbold));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private FontUtils() {

	}
}
