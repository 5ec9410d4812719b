package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.support.v7.widget.RecyclerView;

import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;
import com.jalsafen.scratchandwin.aphone.databinding.DailyBonusItemLayoutBinding;

/**
 * Holds one row binding; each bind swaps in a new item view model and stops the previous one's
 * timer.
 */
public class DailyBonusItemViewHolder extends RecyclerView.ViewHolder {

    private final DailyBonusItemLayoutBinding mDailyBonusItemLayoutBinding;

    /**
     * <p>
     * Constructor for this view holder where an inflated layout of the row is passed on which
     * binding will be done.
     *
     * @param dailyBonusItemLayoutBinding The inflated binding.
     */
    DailyBonusItemViewHolder(DailyBonusItemLayoutBinding dailyBonusItemLayoutBinding) {
        super(dailyBonusItemLayoutBinding.getRoot());
        this.mDailyBonusItemLayoutBinding = dailyBonusItemLayoutBinding;
    }

    /**
     * Binds the individual daily bonus item in the row
     *
     * @param dailyBonus The daily bonus item to bind to the layout
     */
    public void bind(DailyBonus dailyBonus, boolean isDailyBonusForToday,
                     IDailyBonusFragmentNavigator navigator) {

        // Cancel any existing timer on this holder if present
        cancelTimer();

        // Set this daily bonus object to view model and then use the view model for updating
        // the view/daily bonus item being displayed
        DailyBonusItemViewModel itemViewModel = new DailyBonusItemViewModel(dailyBonus,
                isDailyBonusForToday);
        itemViewModel.setNavigator(navigator);
        mDailyBonusItemLayoutBinding.setItemViewModel(itemViewModel);

        // Executes pending bindings if any
        mDailyBonusItemLayoutBinding.executePendingBindings();
    }

    /**
     * Safe to call before the first bind, when the binding has no item view model yet.
     */
    void cancelTimer() {
        DailyBonusItemViewModel itemViewModel = mDailyBonusItemLayoutBinding.getItemViewModel();
        if (itemViewModel != null) {
            itemViewModel.cancelTimer();
        }
    }
}
