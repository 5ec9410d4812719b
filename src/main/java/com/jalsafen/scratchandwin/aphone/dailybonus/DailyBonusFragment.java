/*
 * Shows the daily bonus list and runs the claim flow for it. onCreateView binds the layout and,
 * only when the host is a TabbedActivity, creates the view model with that activity as its
 * navigator; onActivityCreated then installs an empty list adapter whose navigator is this
 * fragment. Data reloads on each resume and whenever an item's countdown reaches zero. A claim
 * chains two ad activities, starting the second only when the first returns the ad-finished
 * result, and asks the view model to claim only after the second also finishes.
 */
package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentDailyBonusBinding;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.util.ArrayList;

public class DailyBonusFragment extends Fragment
        implements IDailyBonusFragmentNavigator {
    public static final String LOG_TAG = "DailyBonusFragment";

    /**
     * Stays null when the host is not a TabbedActivity, so every use below is guarded by a null
     * check or by isContextAndNetworkCorrect.
     */
    private DailyBonusViewModel mViewModel;
    private FragmentDailyBonusBinding mFragmentDailyBonusBinding;

    public DailyBonusFragment() {
    }

    public static DailyBonusFragment newInstance() {
        return new DailyBonusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_bonus, container, false);

        // The binding is made only on the first call; a later onCreateView inflates a new rootView
        // but returns the root of the binding made first.
        if (mFragmentDailyBonusBinding == null) {
            mFragmentDailyBonusBinding = FragmentDailyBonusBinding.bind(rootView);
        }

        // Any other host leaves the layout without a view model, and setupViews then only logs an
        // error.
        if (getActivity() instanceof TabbedActivity) {
            mViewModel = new DailyBonusViewModel(getActivity().getApplicationContext());
            mViewModel.setNavigator((TabbedActivity)getActivity());
            mFragmentDailyBonusBinding.setViewModel(mViewModel);
        }

        return mFragmentDailyBonusBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData returns at once while a load or claim is already in flight, so resuming during
        // a request starts nothing new.
        if (isContextAndNetworkCorrect()) {
            mViewModel.loadData();
        }
    }

    private void setupViews() {
        if (getContext() == null) {
            return;
        }

        // The recycler gets its adapter even with no network at creation, so later data from the
        // view model reaches the binding adapter.
        if (mViewModel != null) {
            mFragmentDailyBonusBinding.idBonusRecyclerView
                    .setLayoutManager(new LinearLayoutManager(getContext()));
            mFragmentDailyBonusBinding.idBonusRecyclerView
                    .setItemAnimator(new DefaultItemAnimator());

            // Built with no navigator yet, so the constructor's setList reports to nobody; later
            // lists from the binding adapter go through replaceData and reach this fragment.
            DailyBonusListAdapter adapter = new DailyBonusListAdapter(new ArrayList<>(0));
            adapter.setNavigator(this);
            mFragmentDailyBonusBinding.idBonusRecyclerView.setAdapter(adapter);

            // Set the divider between the items + margin to be added to starting and end of divider
            final DividerItemDecoration itemDecoration =
                    new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getContext().getResources()
                    .getDrawable(R.drawable.daily_bonus_divider_with_padding));
            mFragmentDailyBonusBinding.idBonusRecyclerView.addItemDecoration(itemDecoration);
        } else {
            PerkLogger.e(LOG_TAG, "Unable to proceed due to null view model");
        }
    }

    @Override
    public void handleRewardUnlocked() {
        // Called from an item view model's TimerTask, so this runs on that Timer's thread rather
        // than the main thread.
        if (isContextAndNetworkCorrect()) {
            mViewModel.loadData();
        }
    }

    @Override
    public void handleClaimNowClick() {
        // First step of the claim chain; its result arrives in onActivityResult with
        // AD_ACTIVITY_REQ_CODE.
        startAdActivity("login_bonus", AppConstants.AD_ACTIVITY_REQ_CODE);
    }

    private void startAdActivity(String adPlacementId, int startReqCode) {
        if (getContext() != null) {
            Intent intent;
            intent = new Intent(getContext(), SnwAdActivity.class);
            intent.putExtra("ad placement", adPlacementId);
            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult rather than only to the activity.
            startActivityForResult(intent, startReqCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8778/8779: start/end ad request codes, 1110: ad finished
        if (AppConstants.AD_ACTIVITY_REQ_CODE == requestCode &&
                AppConstants.AD_ACTIVITY_RESULT_CODE == resultCode) {
            // First ad finished, so the closing ad is started under the second request code; any
            // other result code ends the chain here without a claim.
            startAdActivity("login_bonus_end",
                    AppConstants.AD_ACTIVITY_REQ_CODE_2);
        } else if (AppConstants.AD_ACTIVITY_REQ_CODE_2 == requestCode &&
                AppConstants.AD_ACTIVITY_RESULT_CODE == resultCode) {
            if (isContextAndNetworkCorrect()) {
                // Only this branch claims: both ads must have returned the ad-finished result
                // code.
                mViewModel.claimDailyBonus();
            }
        }
    }

    private boolean isContextAndNetworkCorrect() {
        // True only when the fragment has a context, a view model exists and the network is
        // available; a false result makes callers skip the request silently.
        return !(getContext() == null || mViewModel == null ||
                AppUtility.isNetworkNotAvailable(getContext()));
    }

    @Override
    public void notifyDailyBonusDataSetChanged(boolean dailyBonusForTodayClaimed) {
        if (mViewModel != null) {
            // Called by the adapter each time it takes a new list, with the claimed state of the
            // highest unlocked day, or false when none is unlocked.
            mViewModel.mBonusForTodayClaimed.set(dailyBonusForTodayClaimed);
        }
    }

    @Override
    public void onDestroy() {
        // Clear all daily bonus items so that their timers are stopped
        if (mFragmentDailyBonusBinding != null &&
                mFragmentDailyBonusBinding.idBonusRecyclerView != null &&
                mFragmentDailyBonusBinding.idBonusRecyclerView.getAdapter() instanceof DailyBonusListAdapter) {
            ((DailyBonusListAdapter)mFragmentDailyBonusBinding.idBonusRecyclerView.getAdapter())
                    .replaceData(new ArrayList<>(0));
        }
        // An empty list is the only case in which the adapter's cancelTimers stops holder timers;
        // it also makes the adapter report false for today's claim back to this fragment.
        super.onDestroy();
    }
}
