/*
 * Hosts the home screen. Both view models must be set before onCreateView, which binds them,
 * starts the carousel request and sets today's date without null checks. onActivityCreated then
 * loads games and installs an empty GamesListAdapter on the card list. Pull-to-refresh reloads
 * games and carousel, and between onResume and onPause the app bar offset decides whether swiping
 * is allowed.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentHomeBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.util.PerkLogger;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
														    , AppBarLayout.OnOffsetChangedListener {

	private FragmentHomeBinding mViewDataBinding;
	private HomeFragmentViewModel mHomeFragmentViewModel;
	private CarousalViewModel mCarousalViewModel;
	public static final String TAG = "HomeFragment";

	/**
	 * Returns a fragment without view models; both setViewModel overloads must be called before
	 * its view is created.
	 */
	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	public HomeFragment() {
		// Required empty public constructor
		PerkLogger.d(TAG, "Constructor");
	}

	/**
	 * The two overloads differ only by argument type; onCreateView calls methods on both stored
	 * models without null checks.
	 */
	public void setViewModel(@NonNull HomeFragmentViewModel homeFragmentViewModel) {
		mHomeFragmentViewModel = homeFragmentViewModel;
	}
	public void setViewModel(@NonNull CarousalViewModel carousalViewModel){
		mCarousalViewModel = carousalViewModel;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater
							, @Nullable ViewGroup container
							, @Nullable Bundle savedInstanceState) {
		PerkLogger.d(TAG, "onCreateView()");;
		View v = inflater.inflate(R.layout.fragment_home
								, container
								, false);

        /* Bind views */
		if (mViewDataBinding == null) {
			mViewDataBinding = FragmentHomeBinding.bind(v);
		}

		mViewDataBinding.setViewmodel(mHomeFragmentViewModel);
		mViewDataBinding.setCarousal(mCarousalViewModel);
		/* Make API Call for Carousal data */
		mCarousalViewModel.makeCarousalCall();
		/* Show today's date */
		mHomeFragmentViewModel.setDate();

		/* Setup 'SwipeRefresh' listener */
		mViewDataBinding.swiperefresh.setOnRefreshListener(this);

		/* ** Set the color scheme resources for the pull-down-to-refresh. ** */
		mViewDataBinding.swiperefresh.setColorSchemeResources( R.color.colorPrimary
															, android.R.color.holo_green_dark
														    , android.R.color.holo_orange_dark
														    , android.R.color.holo_blue_dark);

		return mViewDataBinding.getRoot();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		PerkLogger.d(TAG, "onCreate()");;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		PerkLogger.d(TAG, "onViewCreated()");;
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		PerkLogger.d(TAG, "onActivityCreated()");;
		super.onActivityCreated(savedInstanceState);

		if (mHomeFragmentViewModel != null) {
			// loadGames returns at once while a load is already running or when no network is
			// detected, so this call may do nothing.
			mHomeFragmentViewModel.loadGames(); // Fetch the latest games!
		}

		// Runs even when no view model is set; the list always starts with an empty adapter.
		setupViews();
	}

	private void setupViews() {
		/* Setup Context check */
		if (this.getContext() == null) {
			PerkLogger.e(TAG, "Unable to proceed due to null context");
			return;
		}
        /* Setup Views/Adapters */
		LinearLayoutManager layoutManager =
				new CustomLinearLayoutManager(this.getContext());
		mViewDataBinding.idCardsList.setLayoutManager(layoutManager);

		// Set the default animator
		mViewDataBinding.idCardsList.setItemAnimator(new DefaultItemAnimator());
		// The adapter starts with an empty list; setItems in HomeFragmentListBinding can later
		// replace its items through replaceData.
		RecyclerView.Adapter adapter = new GamesListAdapter(new ArrayList<>(0));
		// The navigator is set only when the host activity is a HomeActivity; under any other host
		// the adapter gets none.
		if (getActivity() instanceof HomeActivity) {
			((GamesListAdapter) adapter).setNavigator((HomeActivity) getActivity());
		}
		mViewDataBinding.idCardsList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		PerkLogger.d(TAG, "onStart()");;
		super.onStart();
	}

	@Override
	public void onResume() {
		// The offset listener is added here and removed in onPause, so it is active only while the
		// fragment is resumed and is not registered twice across resume cycles.
		PerkLogger.d(TAG, "onResume()");;
		super.onResume();

        /* Add a custom listener for the 'AppBar-layout' to control the 'SwipeRefreshLayout' behaviour */
		mViewDataBinding.idFragmentHomeContainer.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause() {
		PerkLogger.d(TAG, "onPause()");;
		super.onPause();

		/* Remove the listener for the 'AppBar-layout' before pausing the fragment */
		mViewDataBinding.idFragmentHomeContainer.removeOnOffsetChangedListener(this);
	}

	@Override
	public void onStop() {
		PerkLogger.d(TAG, "onStop()");;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		PerkLogger.d(TAG, "onDestroy()");;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		PerkLogger.d(TAG, "onDestroyView()");;
		super.onDestroyView();
	}

	@Override
	public void onAttach(Context context) {
		PerkLogger.d(TAG, "onAttach()");;
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		PerkLogger.d(TAG, "onDetach()");;
		super.onDetach();
	}

	@Override
	public void onRefresh() {
		// Both reloads are requested independently; loadGames ignores the request while a load is
		// running or offline.
		if (mHomeFragmentViewModel != null) {
			mHomeFragmentViewModel.loadGames(); // Reload the latest games!
		}
		if (mCarousalViewModel != null) {
			mCarousalViewModel.makeCarousalCall();
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		/*
		 * We use this listener to keep track of the 'verticalOffset' and use that to decide if
		 * the 'SwipeRefresh' layout should be enabled or disabled. The former would be in the 'max'
		 * position (expanded) of the 'Toolbar', in which case the 'SwipeRefresh' should be enabled.
		 * While, when not, it should be disabled.
		 */

		if (verticalOffset == 0) {
			// Enabling is posted to run later on the view's message queue, while disabling happens
			// at once: an offset of 0 (bar fully expanded) queues setEnabled(true), and any other
			// offset, such as -40, disables swiping immediately.
			mViewDataBinding.swiperefresh.post(new Runnable() {
									  @Override
									  public void run() {
										  mViewDataBinding.swiperefresh.setEnabled(true);
									  }
			  });
		} else {
			mViewDataBinding.swiperefresh.setEnabled(false);
		}
	}

	/**
	 * Returning false from supportsPredictiveItemAnimations tells RecyclerView not to run
	 * predictive animations for this list's item changes.
	 */
	private static class CustomLinearLayoutManager extends LinearLayoutManager {
		CustomLinearLayoutManager(Context context) {
			super(context);
		}
		@Override
		public boolean supportsPredictiveItemAnimations() {
			return false;
		}
	}
}
