/*
 * Declares the typed binding for the activity_rateus_popup layout, which gives direct access to a
 * title, a description and two buttons through public final fields. The layout declares no binding
 * variables, so the class holds only view references. The subclass locates those views and passes
 * them to the protected constructor. The inflate and bind overloads all go through DataBindingUtil
 * or ViewDataBinding with this layout id, and the shorter ones fill in the default component.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityRateusPopupBinding extends ViewDataBinding {
  /**
   * Filled from mapped slot 2; the title comes from slot 1.
   */
  @NonNull
  public final AppCompatTextView idRateusDesc;

  @NonNull
  public final AppCompatButton idRateusLoveitBtn;

  @NonNull
  public final AppCompatButton idRateusNeedsWorkBtn;

  @NonNull
  public final AppCompatTextView idRateusTitle;

  /**
   * Parameter order follows the field names alphabetically, so the subclass must pass slots 2, 3,
   * 4, 1 in that order.
   */
  protected ActivityRateusPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idRateusDesc, AppCompatButton idRateusLoveitBtn,
      AppCompatButton idRateusNeedsWorkBtn, AppCompatTextView idRateusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRateusDesc = idRateusDesc;
    this.idRateusLoveitBtn = idRateusLoveitBtn;
    this.idRateusNeedsWorkBtn = idRateusNeedsWorkBtn;
    this.idRateusTitle = idRateusTitle;
  }

  @NonNull
  public static ActivityRateusPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRateusPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
    // A null parent is allowed; attachment happens only when attachToParent is true and a parent
    // is given.
    return (ActivityRateusPopupBinding)DataBindingUtil.<ActivityRateusPopupBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_rateus_popup, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static ActivityRateusPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRateusPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns a detached root that the caller must attach itself.
    return (ActivityRateusPopupBinding)DataBindingUtil.<ActivityRateusPopupBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_rateus_popup, null, false, bindingComponent);
  }

  public static ActivityRateusPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRateusPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Casts on the assumption that the view was inflated from activity_rateus_popup.
    return (ActivityRateusPopupBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_rateus_popup);
  }
}
