/*
 * Gives typed access to the views of the activity_flurrry_native_ad_view layout: one ProgressBar,
 * one RelativeLayout, three image views, four text views and one plain View. The static inflate
 * and bind overloads pass the layout id to the data binding library, which creates the concrete
 * subclass. That subclass resolves each view and hands it to the protected constructor, which
 * stores it in a final field. The class declares no variables and no included bindings, so view
 * access is all it provides.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalsafen.scratchandwin.aphone.R;

public abstract class ActivityFlurrryNativeAdViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar flurryAdProgress;

  @NonNull
  public final AppCompatImageView ivFlurryAdBanner;

  @NonNull
  public final AppCompatImageView ivFlurryAdClose;

  @NonNull
  public final AppCompatImageView ivFlurryAdSponsored;

  @NonNull
  public final RelativeLayout rlFlurryAd;

  @NonNull
  public final AppCompatTextView tvFlurryAdDesc;

  @NonNull
  public final AppCompatTextView tvFlurryAdProvider;

  @NonNull
  public final AppCompatTextView tvFlurryAdSponsored;

  @NonNull
  public final AppCompatTextView tvFlurryAdTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFlurryAdParent;

  /**
   * The Impl passes 0 for _localFieldCount because this layout observes nothing.
   */
  protected ActivityFlurrryNativeAdViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar flurryAdProgress, AppCompatImageView ivFlurryAdBanner,
      AppCompatImageView ivFlurryAdClose, AppCompatImageView ivFlurryAdSponsored,
      RelativeLayout rlFlurryAd, AppCompatTextView tvFlurryAdDesc,
      AppCompatTextView tvFlurryAdProvider, AppCompatTextView tvFlurryAdSponsored,
      AppCompatTextView tvFlurryAdTitle, View viewFlurryAdParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flurryAdProgress = flurryAdProgress;
    this.ivFlurryAdBanner = ivFlurryAdBanner;
    this.ivFlurryAdClose = ivFlurryAdClose;
    this.ivFlurryAdSponsored = ivFlurryAdSponsored;
    this.rlFlurryAd = rlFlurryAd;
    this.tvFlurryAdDesc = tvFlurryAdDesc;
    this.tvFlurryAdProvider = tvFlurryAdProvider;
    this.tvFlurryAdSponsored = tvFlurryAdSponsored;
    this.tvFlurryAdTitle = tvFlurryAdTitle;
    this.viewFlurryAdParent = viewFlurryAdParent;
  }

  @NonNull
  public static ActivityFlurrryNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null if none was configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlurrryNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only because the library maps this layout id to this binding class;
    // attachToRoot true also adds the root view to root.
    return (ActivityFlurrryNativeAdViewBinding)DataBindingUtil.<ActivityFlurrryNativeAdViewBinding>inflate(inflater, R.layout.activity_flurrry_native_ad_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlurrryNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlurrryNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach: parent layout params are not applied, and the caller must add the
    // returned root itself.
    return (ActivityFlurrryNativeAdViewBinding)DataBindingUtil.<ActivityFlurrryNativeAdViewBinding>inflate(inflater, R.layout.activity_flurrry_native_ad_view, null, false, component);
  }

  public static ActivityFlurrryNativeAdViewBinding bind(@NonNull View view) {
    // Binds an already inflated hierarchy of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFlurrryNativeAdViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id picks the binding class, so the view must be the root of this layout for the
    // cast to match.
    return (ActivityFlurrryNativeAdViewBinding)bind(component, view, R.layout.activity_flurrry_native_ad_view);
  }
}
