/*
 * Base view for one ad: subclasses implement load, play, pause, skip and dispose, while this class
 * wraps their content with close and mute buttons, opens the creative's click-through on tap, and
 * drives play and pause from on-screen visibility and the host activity's lifecycle. Visibility is
 * checked on every scroll and layout, lifecycle callbacks are registered while the view is
 * attached to a window, and detaching calls dispose.
 */
package com.brarevio.v3.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarevio.internal.vast.Creative;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public abstract class SpotXAdView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, Application.ActivityLifecycleCallbacks {

    public static final String TAG = SpotXAdView.class.getSimpleName();

    /**
     * At least half of the view's area must be on screen for isVisible to return true.
     */
    private static final double MINIMUM_VIEWABLE_PERCENTAGE = .5;

    protected Button _muteButton;
    protected SpotXAd ad;
    protected SpotXAdGroup adGroup;
    private final SpotXAd.Friend friend = SpotXAd.friend(this);

    protected static final String MUTE_TEXT = "\uD83D\uDD08";
    protected static final String UNMUTE_TEXT = "\uD83D\uDD0A";

    public int skippableTime = 0;
    public boolean muted = false;

    private View _closeButton;
    private Activity _activity;

    /**
     * The close button only calls skip; ending the ad is left to the subclass's skip.
     */
    protected OnClickListener _onClickCloseButton = new OnClickListener() {
        @Override
        public void onClick(View view) {
            skip();
        }
    };

    /**
     * Toggles the muted field first, then passes its new value to mute.
     */
    protected OnClickListener _onClickMuteButton = new OnClickListener() {
        @Override
        public void onClick(View view) {
            muted = !muted;
            mute(muted);
        }
    };

    /**
     * Set only by enableTouch; it returns true for every event, so the view consumes all touches,
     * and only ACTION_UP leads to a click-through.
     */
    private final View.OnTouchListener _onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                final Creative creative = friend.getVastAd(ad).getCreative();
                if (creative != null) {
                    final String clickThroughUrl = creative.clickThrough;
                    // onClick is reported only when some browser activity actually started.
                    if (launchBrowserActivity(clickThroughUrl)) {
                        adGroup.trigger.onClick(ad);
                    }
                }
            }
            return true;
        }
    };


    /**
     * The standard View constructors are private, so every instance is built with an ad and its
     * group.
     */
    private SpotXAdView(Context context) {
        super(context);
    }

    private SpotXAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SpotXAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    private SpotXAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SpotXAdView(Context context, SpotXAd ad, SpotXAdGroup adGroup) {
        super(context);

        this.ad = ad;
        this.adGroup = adGroup;
        this.muted = adGroup.muted;
    }

    public abstract void load();

    public abstract void play();

    public abstract void pause();

    public abstract void skip();

    public abstract void dispose();

    /**
     * Wraps the subclass's content in a full-size RelativeLayout with an invisible close button at
     * top right and a mute button at bottom right, replacing anything this view held before.
     */
    protected void setContentView(View contentView) {
        RelativeLayout frameLayout = new RelativeLayout(contentView.getContext());
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(contentLP);

        frameLayout.addView(contentView);

        // close button
        Button closeButton = new Button(contentView.getContext());
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setText("\u274E");
        closeButton.setVisibility(INVISIBLE);
        // Button sizes are raw pixels, so the buttons appear smaller on denser screens.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(80, 80);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeParams);
        frameLayout.addView(closeButton);
        closeButton.setOnClickListener(_onClickCloseButton);

        _closeButton = closeButton;

        // mute button
        Button muteButton = new Button(contentView.getContext());
        muteButton.setPadding(0, 0, 0, 0);
        muteButton.setBackgroundColor(Color.TRANSPARENT);
        muteButton.setText("");
        muteButton.setTextSize(25);
        muteButton.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(200, 200);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        muteButton.setLayoutParams(muteParams);
        frameLayout.addView(muteButton);
        muteButton.setOnClickListener(_onClickMuteButton);

        _muteButton = muteButton;

        removeAllViews();

        addView(frameLayout);
    }

    /**
     * Posts to the main looper so it can be called from any thread; setContentView must have run
     * first, since it creates the button. Hiding uses GONE, not the initial INVISIBLE.
     */
    protected void showCloseButton(final boolean show) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _closeButton.setVisibility(show ? VISIBLE : GONE);
            }
        });
    }

    protected void showMuteButton(final boolean show) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _muteButton.setVisibility(show ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Only updates the button's text and tag; it does not change the muted field, which the click
     * listener sets before calling this.
     */
    protected void mute(boolean mute) {
        final String newText = mute ? MUTE_TEXT : UNMUTE_TEXT;
        _muteButton.setText(newText);
        _muteButton.setTag(mute);
    }

    public void enableTouch() {
        this.setOnTouchListener(_onTouchListener);
    }

    /**
     * Only http and https URLs pass URLUtil.isNetworkUrl; anything else returns false without
     * pausing. The ad is paused before the browser starts, and if the first intent cannot be
     * started the in-app browser is tried, so with use_in_app_browser set, both attempts use it.
     */
    private boolean launchBrowserActivity(final String clickThroughUrl) {
        boolean launched = false;

        final boolean uriOk = URLUtil.isNetworkUrl(clickThroughUrl);
        if (uriOk) {
            Intent intent;
            // getConfigurationBoolean returns false for an unset key, so the system browser is the
            // default.
            if (SpotX.getConfigurationBoolean("use_in_app_browser")) {
                intent = getInAppBrowserIntent(clickThroughUrl);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(clickThroughUrl));
            }

            pause(); // pause the ad

            // launch the browser, falling back to the in-app browser
            launched = startIntent(intent);
            if (!launched) {
                launched = startIntent(getInAppBrowserIntent(clickThroughUrl));
            }
        }
        return launched;
    }

    /**
     * Builds an explicit intent to InAppBrowserActivity, carrying the URL under
     * in_app_browser_url.
     */
    private Intent getInAppBrowserIntent(String url) {
        Intent intent = new Intent(getContext(), InAppBrowserActivity.class);
        intent.putExtra("in_app_browser_url", url);
        return intent;
    }

    /**
     * Any exception from startActivity, such as no activity matching the intent, is reported as
     * false.
     */
    private boolean startIntent(Intent intent) {
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
        // The context must be an Activity; resumes of other activities are ignored by comparing
        // against this reference.
        _activity = (Activity) getContext();
        _activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Unregisters the callbacks before dispose, so no lifecycle callback reaches the view after
     * dispose.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (_activity != null) {
            _activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            _activity = null;
        }
        getViewTreeObserver().removeOnScrollChangedListener(this);
        dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Layout can only pause; playback restarts from a later scroll or activity resume.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isVisible()) {
            pause();
        }
    }

    /**
     * Runs on every scroll of the view tree, so play is called again on each scroll while the view
     * is visible, and subclasses see repeated calls.
     */
    @Override
    public void onScrollChanged() {
        if (isVisible()) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Compares the on-screen rectangle of the full view with the part actually visible; a 400x300
     * view covers 120000 pixels, so 400x150 visible (60000) counts but 400x140 (56000) does not. A
     * view that is not VISIBLE, is fully clipped or has no overlap returns false.
     */
    public boolean isVisible() {
        boolean isVisible = false;
        if (getVisibility() == VISIBLE) {
            Rect globalRect = new Rect();
            if (getGlobalVisibleRect(globalRect)) {
                int[] xy = new int[]{0, 0};
                getLocationOnScreen(xy);
                Rect viewRect = new Rect(xy[0], xy[1], xy[0] + getWidth(), xy[1] + getHeight());
                final double areaViewRatio = (double) getWidth() * getHeight();
                Rect intersection = new Rect();
                if (intersection.setIntersect(globalRect, viewRect)) {
                    double visibleRatio = (double) intersection.width() * intersection.height();
                    isVisible = visibleRatio >= (areaViewRatio * MINIMUM_VIEWABLE_PERCENTAGE);
                }
            }
        }

        return isVisible;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (_activity == activity) {
            play();
        }
    }

    /**
     * Pauses on any activity's pause, not only the host's, unlike onActivityResumed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        pause();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Only the host's destruction unregisters here; _activity is cleared in onDetachedFromWindow.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (_activity == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
