/*
 * Every constructor ends in init, so the grobold face is applied whether the view is inflated or
 * built in code.
 */
package com.jalsafen.scratchandwin.aphone.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the game's "grobold" face (assets/fonts/grobold.ttf).
 */
public class GrowBoldTextView extends TextView {

	public GrowBoldTextView(Context context) {
		super(context);
		init(context);
	}

	public GrowBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GrowBoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The layout editor's preview skips the asset load. Each real instance reads the font from
		// assets again; nothing caches it.
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/grobold.ttf"));
		}
	}
}
