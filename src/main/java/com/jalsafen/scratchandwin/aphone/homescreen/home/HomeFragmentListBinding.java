package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.databinding.BindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Static helper methods for 'Binding' the data with the Recycler View i.e. for HomeFragment.
 */

public final class HomeFragmentListBinding {
	private HomeFragmentListBinding() {

	}

    /**
     * Binds the data to list items of the 'HomeFragment'. The adapter items are updated
     * after 'replacing' the dataset items with the new ones.
     * @param mRecyclerView The "RecyclerView" for the 'HomeFragment'.
     * @param mItems        The List item.
     */
    @BindingAdapter("homeScreenItems")
	public static void setItems(RecyclerView mRecyclerView, List<Object> mItems) {
		// The cast assumes the list adapter is a GamesListAdapter; before setupViews runs there is
		// no adapter and the data is ignored.
		GamesListAdapter adapter = (GamesListAdapter) mRecyclerView.getAdapter();
		if (adapter != null) {
			adapter.replaceData(mItems);
		}
	}

    /**
     * Layout association for 'Swipe-Refresh' layout listener. Updates the refreshing status on the
     * UI when manual pull action does get triggered.
     * @param mSwipeRefreshLayout The 'Swipe-Refresh' layout for the 'HomeFragment'.
     * @param loading       Tells regarding the state of loading for the 'mSwipeRefreshLayout'.
     */
	@BindingAdapter("swipeRefresh")
	public static void setRefreshed(SwipeRefreshLayout mSwipeRefreshLayout, boolean loading) {
		// Only the end of loading is pushed to the layout; a true value leaves the spinner state
		// to the user's pull gesture.
		if (!loading) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}
}
