/*
 * Framework Fragment that only relays its lifecycle to a PerkWebViewDelegate, which owns the web
 * view. The delegate's calls follow the lifecycle order: onAttach stores the activity,
 * onCreateView inflates the web view, onActivityCreated attaches the bridge and loads the URL set
 * by configure or restored from saved state, and onDestroyView releases the view and broadcasts
 * that the page closed before onDetach drops the activity.
 */
package com.jalsafen.webview.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link Fragment} to launch the web view page.
 */
public class PerkWebFragment extends Fragment  {

    private final PerkWebViewDelegate presenter = new PerkWebViewDelegate();

    public PerkWebFragment() {
    }

    /**
     * PerkWebViewController may call this on a fragment it found by tag; the new values only reach
     * the web view the next time onActivityCreated runs.
     */
    public void configure(@NonNull final String pageUrl,
                          @Nullable final String accessToken,
                          final boolean isRewardsPage) {
        presenter.setParameters(pageUrl, accessToken, isRewardsPage);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the page here is what lets onActivityCreated restore it when the system recreates
        // the fragment.
        presenter.saveParameters(outState);
    }

    /**
     * Method to handle the back press in web view fragment.
     *
     * @return True if the web view consumed the back press. False otherwise.
     */
    public boolean handleBackPress() {
        return presenter.canGoBack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.initWebView(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        presenter.attachActivity(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return presenter.inflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.releaseWebView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.attachActivity(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeWebView();
    }
}
