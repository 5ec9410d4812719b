/*
 * Declares typed handles for the views of the activity_resultscreen_grandprize layout and a single
 * bindable view model, together with static factories that inflate that layout or attach to a view
 * already inflated from it. Each factory goes through DataBindingUtil, which supplies the concrete
 * subclass implementing setViewmodel. This layout has no result-data variable, so it shows the
 * grand prize presentation with a claim button and a close image. Callers inflate or bind, then
 * set the view model.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenViewModel;

/**
 * On this screen, user will be able to either claim his prize when he wins OR play again when he loses
 */
public abstract class ActivityResultscreenGrandprizeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnClaimGrandprizeResultscreen;

  @NonNull
  public final AppCompatImageView idGrandprizeResultscreen;

  @NonNull
  public final AppCompatImageView idPartyIconResultscreen;

  @NonNull
  public final AppCompatImageView ivCloseGrandprizeResultscreen;

  @NonNull
  public final LinearLayout llTopContainerResultscreen;

  @NonNull
  public final View viewOrangeBannerResultscreen;

  /**
   * Only bindable variable on this screen; null until setViewmodel runs in the subclass.
   */
  @Bindable
  protected ResultscreenViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers for change
   * callbacks.
   */
  protected ActivityResultscreenGrandprizeBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppCompatButton btnClaimGrandprizeResultscreen,
      AppCompatImageView idGrandprizeResultscreen, AppCompatImageView idPartyIconResultscreen,
      AppCompatImageView ivCloseGrandprizeResultscreen, LinearLayout llTopContainerResultscreen,
      View viewOrangeBannerResultscreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaimGrandprizeResultscreen = btnClaimGrandprizeResultscreen;
    this.idGrandprizeResultscreen = idGrandprizeResultscreen;
    this.idPartyIconResultscreen = idPartyIconResultscreen;
    this.ivCloseGrandprizeResultscreen = ivCloseGrandprizeResultscreen;
    this.llTopContainerResultscreen = llTopContainerResultscreen;
    this.viewOrangeBannerResultscreen = viewOrangeBannerResultscreen;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind rather than
   * updating views immediately.
   */
  public abstract void setViewmodel(@Nullable ResultscreenViewModel viewmodel);

  @Nullable
  public ResultscreenViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityResultscreenGrandprizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot as true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResultscreenGrandprizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil maps the grand prize layout id to its concrete binding class, so the result
    // is that subclass.
    return DataBindingUtil.<ActivityResultscreenGrandprizeBinding>inflate(inflater, R.layout.activity_resultscreen_grandprize, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityResultscreenGrandprizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add binding.getRoot() to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResultscreenGrandprizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityResultscreenGrandprizeBinding>inflate(inflater, R.layout.activity_resultscreen_grandprize, null, false, bindingComponent);
  }

  /**
   * The view must come from activity_resultscreen_grandprize for the binding to be of this type.
   */
  public static ActivityResultscreenGrandprizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityResultscreenGrandprizeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityResultscreenGrandprizeBinding)bind(bindingComponent, view, R.layout.activity_resultscreen_grandprize);
  }
}
