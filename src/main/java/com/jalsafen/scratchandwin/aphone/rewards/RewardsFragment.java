/*
 * Inflates the rewards layout and binds a RewardsFragmentViewModel whose navigator is the host
 * activity cast to TabbedActivity. It then embeds a web page fragment from PerkWebViewController
 * in the layout's fragment_container as a child fragment. That web fragment is built with the
 * REDEMPTION_GIFT_CARDS page type and the stored user access token.
 */
package com.jalsafen.scratchandwin.aphone.rewards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentRewardsBinding;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.webview.PerkPageType;
import com.jalsafen.webview.PerkWebViewController;

/**
 * A {@link Fragment} that shows the gift card redemption web page.
 */
public class RewardsFragment extends Fragment {

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentRewardsBinding dataBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_rewards, container, false);
        RewardsFragmentViewModel viewModel = new RewardsFragmentViewModel();
        // The host must be a TabbedActivity, because the cast fails for any other activity.
        viewModel.setNavigator((TabbedActivity)getActivity());
        dataBinding.setViewModel(viewModel);

        // Runs before the root view is returned. The transaction below uses the child fragment
        // manager, so the web page lives inside this fragment's own container.
        loadWebview();

        return dataBinding.getRoot();
    }

    private void loadWebview() {

        Context context = getContext();
        // Embedding is skipped when the host is not a TabbedActivity or the fragment has no
        // context, which leaves the container empty.
        if (getActivity() instanceof TabbedActivity && context != null) {

            Fragment perkWebPageFragment = PerkWebViewController.INSTANCE
                    .getPerkWebPageFragment(getActivity(),
                            PerkPageType.REDEMPTION_GIFT_CARDS,
                            PerkUserManager.getUserAccessToken(context), null, null);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // replace keeps a single web fragment in the container each time the view is created,
            // instead of stacking another one.
            fragmentTransaction.replace(R.id.fragment_container, perkWebPageFragment);
            fragmentTransaction.commit();
        }
    }
}
