package com.jalsafen.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support library version of PerkWebFragment; both forward the same lifecycle calls to the
 * delegate.
 */
public class PerkWebSupportFragment extends Fragment {

    private final PerkWebViewDelegate presenter = new PerkWebViewDelegate();

    private static final String KEY_PAGE_URL = "perk_web_page_url";
    private static final String KEY_ACCESS_TOKEN = "perk_web_access_token";
    private static final String KEY_IS_REWARDS_PAGE = "perk_web_is_rewards_page";

    private String pageUrl;
    private String accessToken;
    private boolean isRewardsPage;

    public PerkWebSupportFragment() {
    }

    public void configure(@NonNull final String pageUrl,
                          @Nullable final String accessToken,
                          final boolean isRewardsPage) {
        this.pageUrl = pageUrl;
        this.accessToken = accessToken;
        this.isRewardsPage = isRewardsPage;
        presenter.setParameters(pageUrl, accessToken, isRewardsPage);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PAGE_URL, pageUrl);
        outState.putString(KEY_ACCESS_TOKEN, accessToken);
        outState.putBoolean(KEY_IS_REWARDS_PAGE, isRewardsPage);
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
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PAGE_URL) != null) {
            configure(savedInstanceState.getString(KEY_PAGE_URL),
                    savedInstanceState.getString(KEY_ACCESS_TOKEN),
                    savedInstanceState.getBoolean(KEY_IS_REWARDS_PAGE));
        }
        // The web view is created in onCreateView, before this, so the bridge and page load can
        // use it here.
        presenter.initWebView(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The delegate needs the activity to close the fragment and to send the close broadcast.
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
        // Destroys the web view and sends the page closed broadcast.
        presenter.releaseWebView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the delegate holds none after detach.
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
