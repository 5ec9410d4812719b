/*
 * Supplies the three fixed tabs of a pager: position 0 is the winners circle, 1 is the daily
 * bonus, and 2 or higher is rewards. Each fragment is created once and kept in a field, so later
 * getItem calls return the same instance. On first creation the fragment gets a bundle whose
 * "name" argument is that position's page title.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusFragment;
import com.jalsafen.scratchandwin.aphone.rewards.RewardsFragment;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersCircleFragment;

public class TabbedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the number of switch cases in getItem and getPageTitle.
     */
    private static final int TAB_COUNT = 3;
    private final Context mContext;
    private RewardsFragment mRewardsFragment = null;
    private WinnersCircleFragment mWinnerCircleFragment = null;
    private DailyBonusFragment mDailyBonusFragment = null;

    public TabbedFragmentPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = context;
    }


    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The title is looked up on every call, but the bundle is attached only when a fragment is
        // first created.
        bundle.putString("name", getPageTitle(position).toString());
        Fragment retFragment = null;
        switch (position) {
            case 0:
                // Later calls for this position return the cached instance and skip newInstance
                // and setArguments.
                if (mWinnerCircleFragment == null) {
                    mWinnerCircleFragment = WinnersCircleFragment.newInstance();
                    mWinnerCircleFragment.setArguments(bundle);
                }
                retFragment = mWinnerCircleFragment;
                break;

            case 1:
                if (mDailyBonusFragment == null) {
                    mDailyBonusFragment = DailyBonusFragment.newInstance();
                    mDailyBonusFragment.setArguments(bundle);
                }
                retFragment = mDailyBonusFragment;
                break;

            // Catches position 2 and any other value, so an out-of-range position still yields the
            // rewards fragment.
            default:
                if (mRewardsFragment == null) {
                    mRewardsFragment = RewardsFragment.newInstance();
                    mRewardsFragment.setArguments(bundle);
                }
                retFragment = mRewardsFragment;

        }

        return retFragment;
    }


    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence retPageTitle;
        switch (position) {
            case 0:
                retPageTitle = mContext.getString(R.string.winners_circle);
                break;

            case 1:
                retPageTitle = mContext.getString(R.string.daily_bonus);
                break;

            case 2:
                retPageTitle = mContext.getString(R.string.rewards);
                break;

            default:
                // Positions outside 0–2 get the empty_string resource, so the title is never null.
                retPageTitle = mContext.getString(R.string.empty_string);
        }
        return retPageTitle;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
