/*
 * Feeds the bonus list to a RecyclerView and marks one row as today's bonus: the item whose time
 * to unlock is exactly zero with the highest day. Each new list goes through setList, which
 * recomputes that row, reports its claimed state to the navigator and rebinds every row. Weak
 * references to each created holder let it cancel the item countdown timers once the list becomes
 * empty or null.
 */
package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;
import com.jalsafen.scratchandwin.aphone.databinding.DailyBonusItemLayoutBinding;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * An adapter to set the daily bonus data {@link DailyBonus} and to display them in a
 * {@link android.support.v7.widget.RecyclerView} to populate the Daily bonus data to the
 * user.
 */
public class DailyBonusListAdapter extends RecyclerView.Adapter<DailyBonusItemViewHolder> {

    private static final String LOG_TAG = "DailyBonusListAdapter";

    private List<DailyBonus> mDailyBonusList;

    /**
     * Stays -1 until a list with an unlocked item arrives; setList assigns it only when such an
     * item is found, so otherwise it keeps its earlier value.
     */
    private int mAvailableToClaimPosition = -1;

    /**
     * Null during the constructor's setList call, which therefore notifies nobody.
     */
    private IDailyBonusFragmentNavigator mNavigator;

    /**
     * Weak, so this list does not keep recycled holders reachable; entries are dropped only by
     * cancelTimers.
     */
    private final List<WeakReference<DailyBonusItemViewHolder>>
            mDailyBonusItemViewHolders = new ArrayList<>();

    DailyBonusListAdapter(@NonNull List<DailyBonus> dailyBonusList) {
        setList(dailyBonusList);
    }

    void setNavigator(IDailyBonusFragmentNavigator navigator) {
        this.mNavigator = navigator;
    }

    @Override
    public DailyBonusItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DailyBonusItemLayoutBinding dailyBonusItemLayoutBinding =
                DailyBonusItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);

        DailyBonusItemViewHolder dailyBonusItemViewHolder =
                new DailyBonusItemViewHolder(dailyBonusItemLayoutBinding);
        mDailyBonusItemViewHolders.add(new WeakReference<>(dailyBonusItemViewHolder));

        return dailyBonusItemViewHolder;
    }

    @Override
    public void onBindViewHolder(DailyBonusItemViewHolder holder, int position) {
        // Example: days 1 to 7 in order with days 1 to 3 unlocked gives position 2, so only the
        // day 3 row is bound as today's.
        holder.bind(mDailyBonusList.get(position), position == mAvailableToClaimPosition,
                mNavigator);
    }

    @Override
    public int getItemCount() {
        // setList accepts null, for example when the binding passes an observable that has not
        // been set yet, and null shows zero rows.
        return mDailyBonusList != null ? mDailyBonusList.size() : 0;
    }

    /**
     * Bind all the daily bonus items (data) to be displayed in a {@link List} against a
     * {@link RecyclerView} in the data binding layout and update the UI as available.
     *
     * @param dailyBonusList the Daily bonus data to bind to the UI
     */
    private void setList(@NonNull List<DailyBonus> dailyBonusList) {
        boolean dailyBonusForTodayClaimed = false;
        mDailyBonusList = dailyBonusList;

        if (mDailyBonusList != null) {
            DailyBonus highestUnlockedDailyBonus = null;
            for (DailyBonus dB : mDailyBonusList) {
                // Only exactly zero counts as unlocked; with equal days the first one in the list
                // is kept because the comparison is strict.
                if (dB.getTimeToUnlock() == 0) {
                    if (highestUnlockedDailyBonus == null ||
                            dB.getDay() > highestUnlockedDailyBonus.getDay()) {
                        highestUnlockedDailyBonus = dB;
                    }
                }
            }

            if (highestUnlockedDailyBonus != null) {
                dailyBonusForTodayClaimed = highestUnlockedDailyBonus.isClaimed();
                mAvailableToClaimPosition = mDailyBonusList.indexOf(highestUnlockedDailyBonus);
                PerkLogger.d(LOG_TAG, "mAvailableToClaimPosition set to: " +
                        mAvailableToClaimPosition + " dailyBonusForTodayClaimed: " +
                        dailyBonusForTodayClaimed);
            }
        }

        // Acts only on an empty or null list; with a non-empty list the old timers are left to
        // each holder's bind, which cancels its previous timer.
        cancelTimers();

        if (mNavigator != null) {
            mNavigator.notifyDailyBonusDataSetChanged(dailyBonusForTodayClaimed);
        }

        // Rebinding every row gives each holder a new item view model and a new timer when its
        // item is within a day of unlocking.
        notifyDataSetChanged();
    }

    private void cancelTimers() {
        // Cancel any timers / references to view holders
        if (mDailyBonusList == null || mDailyBonusList.isEmpty()) {
            for (WeakReference<DailyBonusItemViewHolder> viewHolder : mDailyBonusItemViewHolders) {
                if (viewHolder == null) {
                    continue;
                }

                DailyBonusItemViewHolder holder = viewHolder.get();
                if (holder != null) {
                    holder.cancelTimer();
                }
            }

            mDailyBonusItemViewHolders.clear();
        }
    }


    void replaceData(@NonNull List<DailyBonus> dailyBonusList) {
        setList(dailyBonusList);
    }
}
