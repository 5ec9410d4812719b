/*
 * Declares typed handles for the views of the activity_resultscreen layout, two bindable
 * variables, and static factories that inflate the layout or attach to a view that is already
 * inflated. Every factory goes through DataBindingUtil, which builds the concrete subclass. That
 * subclass implements the abstract setters; the getters here only read the protected fields those
 * setters fill. Callers inflate or bind first, then set the view model and the result data so the
 * screen can show its winner or loser state.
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
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenViewModel;
import com.jalsafen.scratchandwin.aphone.resultscreen.model.ResultScreenDataModel;

/**
 * On this screen, user will be able to either claim his prize when he wins OR play again when he loses
 */
public abstract class ActivityResultscreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnClaimResultscreen;

  @NonNull
  public final AppCompatButton btnPlayagainResultscreen;

  @NonNull
  public final AppCompatImageView ivCloseResultscreen;

  @NonNull
  public final AppCompatImageView ivGifResultscreen;

  /**
   * The subclass finds this container and the banner view by id only and binds no expression to
   * either, so they are plain handles for code that needs them.
   */
  @NonNull
  public final LinearLayout llTopContainerResultscreen;

  @NonNull
  public final AppCompatTextView tvResulttextResultscreen;

  @NonNull
  public final AppCompatTextView tvResulttoptextResultscreen;

  @NonNull
  public final AppCompatTextView tvYaasResultscreen;

  @NonNull
  public final View viewOrangeBannerResultscreen;

  /**
   * Read by executeBindings in the subclass to wire the click handlers and the claim button's
   * enabled state; it is null until setViewmodel is called.
   */
  @Bindable
  protected ResultscreenViewModel mViewmodel;

  /**
   * Decides the winner or loser presentation; while it is null the subclass treats the result as a
   * loss.
   */
  @Bindable
  protected ResultScreenDataModel mResultData;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; it passes 1, for the
   * view model's notMakingPostCall flag.
   */
  protected ActivityResultscreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnClaimResultscreen,
      AppCompatButton btnPlayagainResultscreen, AppCompatImageView ivCloseResultscreen,
      AppCompatImageView ivGifResultscreen, LinearLayout llTopContainerResultscreen,
      AppCompatTextView tvResulttextResultscreen, AppCompatTextView tvResulttoptextResultscreen,
      AppCompatTextView tvYaasResultscreen, View viewOrangeBannerResultscreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaimResultscreen = btnClaimResultscreen;
    this.btnPlayagainResultscreen = btnPlayagainResultscreen;
    this.ivCloseResultscreen = ivCloseResultscreen;
    this.ivGifResultscreen = ivGifResultscreen;
    this.llTopContainerResultscreen = llTopContainerResultscreen;
    this.tvResulttextResultscreen = tvResulttextResultscreen;
    this.tvResulttoptextResultscreen = tvResulttoptextResultscreen;
    this.tvYaasResultscreen = tvYaasResultscreen;
    this.viewOrangeBannerResultscreen = viewOrangeBannerResultscreen;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and schedules a rebind
   * instead of updating views at once.
   */
  public abstract void setViewmodel(@Nullable ResultscreenViewModel viewmodel);

  @Nullable
  public ResultscreenViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setResultData(@Nullable ResultScreenDataModel resultData);

  @Nullable
  public ResultScreenDataModel getResultData() {
    return mResultData;
  }

  /**
   * Uses the default binding component; passing attachToRoot as true adds the inflated tree to
   * root.
   */
  @NonNull
  public static ActivityResultscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResultscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil chooses the concrete binding class from the layout id, so the returned
    // object is the subclass even though the declared type is abstract.
    return DataBindingUtil.<ActivityResultscreenBinding>inflate(inflater, R.layout.activity_resultscreen, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a view
   * tree itself.
   */
  @NonNull
  public static ActivityResultscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResultscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityResultscreenBinding>inflate(inflater, R.layout.activity_resultscreen, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from activity_resultscreen, for example by setContentView; binding
   * a view from another layout does not yield this type.
   */
  public static ActivityResultscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityResultscreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the layout id maps to this binding class, which holds because the same id
    // is passed in.
    return (ActivityResultscreenBinding)bind(bindingComponent, view, R.layout.activity_resultscreen);
  }
}
