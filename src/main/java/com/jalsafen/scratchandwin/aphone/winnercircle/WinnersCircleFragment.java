/*
 * Shows the winners screen. It inflates the data-bound layout and, when the host is a
 * TabbedActivity, creates a WinnerCircleViewModel wired to that activity. Once the activity is
 * created it installs an empty WinnerCircleRecyclerViewAdapter on the list. It then asks the view
 * model to load data on every resume.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentWinnerCircleBinding;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity;

import java.util.ArrayList;

public class WinnersCircleFragment extends Fragment {
  private WinnerCircleViewModel mViewModel;

  private FragmentWinnerCircleBinding mFragmentWinnerCircleBinding;

  public static WinnersCircleFragment newInstance() {
    return new WinnersCircleFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mFragmentWinnerCircleBinding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_winner_circle, container, false);

    // The host is cast to TabbedActivity only after this check, because it serves as the view
    // model's navigator.
    if (getActivity() instanceof TabbedActivity) {
      mViewModel = new WinnerCircleViewModel(getActivity().getApplicationContext());
      mViewModel.setNavigator((TabbedActivity) getActivity());
      mFragmentWinnerCircleBinding.setViewModel((mViewModel));
    }

    return mFragmentWinnerCircleBinding.getRoot();
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupListAdapter();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the screen refreshes the list. loadData itself skips
    // the fetch when a request is running or the device is offline.
    mViewModel.loadData();
  }

  private void setupListAdapter() {
    if (getActivity() == null) {
      return;
    }

    // Starts with an empty list. WinnersListBinding.setItems later replaces its data through
    // replaceData, and it casts the RecyclerView's adapter to exactly this type.
    WinnerCircleRecyclerViewAdapter winnerCircleRecyclerViewAdapter
        = new WinnerCircleRecyclerViewAdapter(new ArrayList<>(0), getActivity());
    mFragmentWinnerCircleBinding.idWinnerCircleRecyclerView.setLayoutManager(
        new LinearLayoutManager(getContext()));
    mFragmentWinnerCircleBinding.idWinnerCircleRecyclerView.setAdapter(
        winnerCircleRecyclerViewAdapter);
  }
}
