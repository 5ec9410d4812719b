/*
 * Declares typed references to the user-update overlay: text views for date of birth and gender,
 * their wrapper layouts and a submit button, plus a bindable slot for the UserUpdateViewModel that
 * drives them. The inflate and bind factories turn a tree from activity_user_update_overlay into
 * an instance of this type, using the default binding component unless one is given. Setting the
 * view model is left abstract so the implementation can mark its bindings dirty and schedule a
 * rebind. getViewHandler returns whatever model was last set, or null before any set.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel;

public abstract class ActivityUserUpdateOverlayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView promptOverlayDob;

  @NonNull
  public final LinearLayoutCompat promptOverlayDobWrapper;

  @NonNull
  public final AppCompatTextView promptOverlayGender;

  @NonNull
  public final LinearLayoutCompat promptOverlayGenderWrapper;

  @NonNull
  public final AppCompatButton promptOverlaySubmit;

  /**
   * Read by getViewHandler and written by the implementation's setter, which also notifies
   * property id 11 and requests a rebind.
   */
  @Bindable
  protected UserUpdateViewModel mViewHandler;

  protected ActivityUserUpdateOverlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView promptOverlayDob,
      LinearLayoutCompat promptOverlayDobWrapper, AppCompatTextView promptOverlayGender,
      LinearLayoutCompat promptOverlayGenderWrapper, AppCompatButton promptOverlaySubmit) {
    super( _bindingComponent, _root, _localFieldCount);
    this.promptOverlayDob = promptOverlayDob;
    this.promptOverlayDobWrapper = promptOverlayDobWrapper;
    this.promptOverlayGender = promptOverlayGender;
    this.promptOverlayGenderWrapper = promptOverlayGenderWrapper;
    this.promptOverlaySubmit = promptOverlaySubmit;
  }

  /**
   * The implementation stores the model, sets its dirty bit and schedules a rebind; null is
   * accepted, and the next rebind then removes the click listeners and text watchers from the
   * views.
   */
  public abstract void setViewHandler(@Nullable UserUpdateViewModel viewHandler);

  @Nullable
  public UserUpdateViewModel getViewHandler() {
    return mViewHandler;
  }

  @NonNull
  public static ActivityUserUpdateOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserUpdateOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the root view only supplies layout params, and the caller adds the
    // returned root view.
    return (ActivityUserUpdateOverlayBinding)DataBindingUtil.<ActivityUserUpdateOverlayBinding>inflate(inflater, R.layout.activity_user_update_overlay, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUserUpdateOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserUpdateOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root view is detached until the caller adds it
    // somewhere.
    return (ActivityUserUpdateOverlayBinding)DataBindingUtil.<ActivityUserUpdateOverlayBinding>inflate(inflater, R.layout.activity_user_update_overlay, null, false, bindingComponent);
  }

  public static ActivityUserUpdateOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserUpdateOverlayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view tree from this layout instead of inflating a new one.
    return (ActivityUserUpdateOverlayBinding)bind(bindingComponent, view, R.layout.activity_user_update_overlay);
  }
}
