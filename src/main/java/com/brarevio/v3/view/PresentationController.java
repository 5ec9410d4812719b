/*
 * Plays an ad group in a host view: the constructor queues each playable ad with a view, play
 * starts the first unit, and each complete, error or skip event pops the next one while preloading
 * the unit after it. Group start and end are raised through the group's trigger, and the
 * controller stops observing the group when the queue runs out. Subclasses hook in through
 * willPresentAd before each ad is shown.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brarevio.internal.controllers.html.VPAIDAdView;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.internal.videoview.VideoAdView;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * Handles all presentation logic.
 */
public abstract class PresentationController
    implements SpotXAdGroup.Observer, Application.ActivityLifecycleCallbacks {

  private final SpotXAd.Friend friend = SpotXAd.friend(this);
  private final SpotXAdGroup _adGroup;
  private final View _view;

  private AdUnit _currentAdUnit;
  private ArrayDeque<AdUnit> _adUnitQueue;

  /**
   * When the host activity is already finishing, nothing is registered and the queue stays null,
   * so play only raises group start and group complete, with no ads.
   */
  PresentationController(@NonNull SpotXAdGroup adGroup, @NonNull View view) {
    Assert.test(view != null, "view must not be null");
    Assert.test(adGroup != null, "adGroup must not be null");

    _view = view;
    _adGroup = adGroup;

    Activity activity = (Activity) view.getContext();

    // We will not proceed if the activity is already finishing
    if (!activity.isFinishing()) {
      adGroup.registerObserver(this);
      activity.getApplication().registerActivityLifecycleCallbacks(this);
      _adUnitQueue = createAdUnits(adGroup);
    }
  }

  /**
   * Ads for which createAdViewForAd returns null are dropped, so the queue can be shorter than the
   * group, or empty.
   */
  private ArrayDeque<AdUnit> createAdUnits(SpotXAdGroup adGroup) {
    ArrayDeque<AdUnit> adUnitQueue = new ArrayDeque<>();

    for (SpotXAd ad : adGroup) {
      SpotXAdView adView = createAdViewForAd(ad);
      if (adView != null) {
        adUnitQueue.add(new AdUnit(ad, adView));
      }
    }

    return adUnitQueue;
  }

  private AdUnit getNextAdUnit(ArrayDeque<AdUnit> deque) {
    return deque != null && deque.size() > 0 ? deque.removeFirst() : null;
  }

  private AdUnit peekNextAdUnit(ArrayDeque<AdUnit> deque) {
    return deque != null && deque.size() > 0 ? deque.peekFirst() : null;
  }

  /**
   * Resumes the current ad if there is one; otherwise it starts the next queued unit, which on the
   * first call also begins the group.
   */
  public void play() {
    if (_currentAdUnit != null && _currentAdUnit.view != null) {
      _currentAdUnit.view.play();
    } else {
      playNextAd();
    }
  }

  public void pause() {
    if (_currentAdUnit != null && _currentAdUnit.view != null) {
      _currentAdUnit.view.pause();
    }
  }

  public void skip() {
    if (_currentAdUnit != null && _currentAdUnit.view != null) {
      _currentAdUnit.view.skip();
    }
  }

  /**
   * Returns the presenting view cast to the requested type
   *
   * @return the associated view
   */
  protected <T extends View> T getView(Class<T> classOfT) {
    return (T) _view;
  }

  /**
   * The first call, made with no current unit, raises group start and loads the first unit before
   * it is played; later calls come from the complete, error and skip callbacks.
   */
  private void playNextAd() {
    final AdUnit nextAdUnit = getNextAdUnit(_adUnitQueue);

    if (_currentAdUnit == null) {
      _adGroup.trigger.onGroupStart();

      if (nextAdUnit != null) {
        nextAdUnit.view.load();
      }
    }

    if (nextAdUnit != null) {
      _currentAdUnit = nextAdUnit;
      playAd(_currentAdUnit);

      // Loads the following unit ahead of time so it is ready when the current one ends; it stays
      // in the queue until the next call pops it.
      AdUnit nextUp = peekNextAdUnit(_adUnitQueue);

      if (nextUp != null) {
        nextUp.view.load();
      }
    } else {
      _currentAdUnit = null;

      _view.removeAd();
      _adGroup.trigger.onGroupComplete();
      // The controller was registered only if its queue was built; it is unregistered once.
      if (_adUnitQueue != null) {
        _adGroup.unregisterObserver(this);
        _adUnitQueue = null;
      }
    }
  }

  private void playAd(AdUnit adUnit) {
    willPresentAd(adUnit.ad, adUnit.view);
    _view.showAd(adUnit.view);
    adUnit.view.play();
  }

  /**
   * Returns null when the activity is finishing or the ad has no VAST data; otherwise the first
   * media file, in the map's iteration order, that is MP4 video or VPAID JavaScript decides the
   * view type.
   */
  private SpotXAdView createAdViewForAd(SpotXAd ad) {
    Activity activity = (Activity) _view.getContext();

    // We will not proceed if the activity is finishing
    if (activity.isFinishing()) {
      return null;
    }

    Ad vastAd = friend.getVastAd(ad);
    if (vastAd == null) {
      return null;
    }

    for (Map.Entry<String, MediaFile> entry : vastAd.getCreative().mediaFiles.entrySet()) {
      MediaFile mediaFile = entry.getValue();

      if (mediaFile.type.equals("video/mp4")) {
        return new VideoAdView(activity, ad, _adGroup);
      }

      if (mediaFile.apiFramework.equals("VPAID") && mediaFile.type.equals(
          "application/javascript")) {
        return new VPAIDAdView(activity, ad, _adGroup);
      }
    }

    return null;
  }

  protected abstract void willPresentAd(SpotXAd ad, SpotXAdView adView);

  @Override
  public void onGroupStart() {

  }

  @Override
  public void onGroupComplete() {

  }

  @Override
  public void onStart(SpotXAd ad) {
    // Touch is enabled only once the ad reports that it has started, so taps before that do not
    // open the click-through.
    _currentAdUnit.view.enableTouch();
  }

  @Override
  public void onComplete(SpotXAd ad) {
    playNextAd();
  }

  @Override
  public void onError(SpotXAd ad, Error error) {
    playNextAd();
  }

  @Override
  public void onTimeUpdate(SpotXAd ad, int time) {

  }

  @Override
  public void onClick(SpotXAd ad) {

  }

  @Override
  public void onSkip(SpotXAd ad) {
    playNextAd();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  /**
   * Only SpotXActivity destruction is acted on; clearing the queue before skipping means any later
   * playNextAd finds no further unit and ends the group.
   */
  @Override
  public void onActivityDestroyed(Activity activity) {
    if (activity instanceof SpotXActivity) {
      activity.getApplication().unregisterActivityLifecycleCallbacks(this);

      if (_currentAdUnit != null) {
        _adUnitQueue.clear();
        skip();
      }
    }
  }

  /**
   * Pairs an ad with the view created for it.
   */
  private class AdUnit {

    public final SpotXAd ad;
    public final SpotXAdView view;

    public AdUnit(SpotXAd ad, SpotXAdView view) {
      this.ad = ad;
      this.view = view;
    }
  }

  /**
   * A facade which encapsulates only the methods required to render a group,
   * hiding implementation on whatever object is actually rendering that group.
   */
  interface View {

    void showAd(@NonNull SpotXAdView view);

    void removeAd();

    @NonNull
    Context getContext();
  }

}
