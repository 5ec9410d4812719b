/*
 * Gives typed access to the views of the activity_earn_perk_points layout. The static inflate and
 * bind overloads pass the layout id to the data binding library, which creates the concrete
 * subclass. That subclass looks up each view and hands it to the protected constructor, which
 * stores it in a final field. The included action bar comes in as its own binding and is
 * registered as contained in this one. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;

public abstract class ActivityEarnPerkPointsBinding extends ViewDataBinding {
  /**
   * Holds a nested binding for the included action_bar layout, not a plain view, so its own views
   * are reached through this object.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final AppCompatButton idBrowsePerkRewards;

  @NonNull
  public final AppCompatImageView idEarnPointIcon1;

  @NonNull
  public final AppCompatImageView idEarnPointIcon2;

  @NonNull
  public final AppCompatImageView idEarnPointIcon3;

  @NonNull
  public final AppCompatImageView idEarnPointIconPoint;

  @NonNull
  public final AppCompatImageView idEarnPointIconToken;

  @NonNull
  public final AppCompatTextView idEarnPointText;

  @NonNull
  public final AppCompatTextView idEarnPointText1;

  @NonNull
  public final AppCompatTextView idEarnPointText2;

  @NonNull
  public final AppCompatTextView idEarnPointText3;

  @NonNull
  public final AppCompatTextView idEarnPointText4;

  @NonNull
  public final AppCompatTextView idEarnPointText5;

  @NonNull
  public final AppCompatTextView idEarnPointText6;

  @NonNull
  public final AppCompatTextView idEarnPointText7;

  @NonNull
  public final AppCompatTextView idEarnPointTokenText;

  @NonNull
  public final AppCompatTextView idEarnPointTokenText1;

  @NonNull
  public final AppCompatButton idGetMorePerkApps;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks; the Impl passes
   * 1, for the action bar binding. Every view argument must already be resolved from the inflated
   * root, since the fields are final and set only here.
   */
  protected ActivityEarnPerkPointsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ActionBarBinding actionBar, AppCompatButton idBrowsePerkRewards,
      AppCompatImageView idEarnPointIcon1, AppCompatImageView idEarnPointIcon2,
      AppCompatImageView idEarnPointIcon3, AppCompatImageView idEarnPointIconPoint,
      AppCompatImageView idEarnPointIconToken, AppCompatTextView idEarnPointText,
      AppCompatTextView idEarnPointText1, AppCompatTextView idEarnPointText2,
      AppCompatTextView idEarnPointText3, AppCompatTextView idEarnPointText4,
      AppCompatTextView idEarnPointText5, AppCompatTextView idEarnPointText6,
      AppCompatTextView idEarnPointText7, AppCompatTextView idEarnPointTokenText,
      AppCompatTextView idEarnPointTokenText1, AppCompatButton idGetMorePerkApps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    // Makes this binding the container of the action bar binding, so rebinds of the included
    // layout are coordinated through this binding rather than run on their own.
    setContainedBinding(this.actionBar);
    this.idBrowsePerkRewards = idBrowsePerkRewards;
    this.idEarnPointIcon1 = idEarnPointIcon1;
    this.idEarnPointIcon2 = idEarnPointIcon2;
    this.idEarnPointIcon3 = idEarnPointIcon3;
    this.idEarnPointIconPoint = idEarnPointIconPoint;
    this.idEarnPointIconToken = idEarnPointIconToken;
    this.idEarnPointText = idEarnPointText;
    this.idEarnPointText1 = idEarnPointText1;
    this.idEarnPointText2 = idEarnPointText2;
    this.idEarnPointText3 = idEarnPointText3;
    this.idEarnPointText4 = idEarnPointText4;
    this.idEarnPointText5 = idEarnPointText5;
    this.idEarnPointText6 = idEarnPointText6;
    this.idEarnPointText7 = idEarnPointText7;
    this.idEarnPointTokenText = idEarnPointTokenText;
    this.idEarnPointTokenText1 = idEarnPointTokenText1;
    this.idGetMorePerkApps = idGetMorePerkApps;
  }

  @NonNull
  public static ActivityEarnPerkPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers who configure no component get whatever default component was set on
    // DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEarnPerkPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only because the library maps R.layout.activity_earn_perk_points to this
    // binding class; with attachToRoot true the inflated root is also added to root.
    return (ActivityEarnPerkPointsBinding)DataBindingUtil.<ActivityEarnPerkPointsBinding>inflate(inflater, R.layout.activity_earn_perk_points, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEarnPerkPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEarnPerkPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so no parent layout params are applied and the caller
    // must add the returned root view itself.
    return (ActivityEarnPerkPointsBinding)DataBindingUtil.<ActivityEarnPerkPointsBinding>inflate(inflater, R.layout.activity_earn_perk_points, null, false, component);
  }

  /**
   * Wraps a view hierarchy that was already inflated from activity_earn_perk_points instead of
   * inflating a new one.
   */
  public static ActivityEarnPerkPointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEarnPerkPointsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id selects the binding class, so the cast matches only a root view of this
    // layout.
    return (ActivityEarnPerkPointsBinding)bind(component, view, R.layout.activity_earn_perk_points);
  }
}
