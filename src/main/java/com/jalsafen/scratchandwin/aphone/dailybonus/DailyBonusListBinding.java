/*
 * Data binding adapters for the daily bonus layout: setItems forwards a bound list into the
 * adapter already on the RecyclerView, and bindSrcCompat sets an ImageView's drawable.
 */
package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;

import java.util.List;

/**
 * Binding adapters for bindings in the Daily bonus Fragment
 */
public final class DailyBonusListBinding {

    private DailyBonusListBinding() {

    }

    @BindingAdapter("dailyBonusItems")
    public static void setItems(RecyclerView recyclerView, List<DailyBonus> dailyBonuses) {
        // The cast requires the adapter to be a DailyBonusListAdapter or null; before the fragment
        // installs one, the list is dropped.
        DailyBonusListAdapter adapter = (DailyBonusListAdapter)recyclerView.getAdapter();
        if (adapter != null) {
            adapter.replaceData(dailyBonuses);
        }
    }


    @BindingAdapter("imgSrcCompat")
    public static void bindSrcCompat(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
