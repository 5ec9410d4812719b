/*
 * Declares the typed binding for the activity_popup_fblike layout, which exposes five of its views
 * as public final fields so callers can reach them without findViewById. The layout has no binding
 * variables. The protected constructor only stores views the subclass has already located. The
 * inflate and bind overloads all resolve to DataBindingUtil or ViewDataBinding calls keyed on this
 * layout id, with the shorter overloads filling in the default component.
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
import android.widget.TextView;

public abstract class ActivityPopupFblikeBinding extends ViewDataBinding {
  /**
   * The only field typed as a plain TextView; the subclass fills it from mapped slot 5.
   */
  @NonNull
  public final TextView alertIvClosebtn;

  @NonNull
  public final AppCompatButton buttonFbLike;

  @NonNull
  public final AppCompatTextView fbPopupMsg;

  @NonNull
  public final AppCompatTextView fbPopupTitle;

  @NonNull
  public final AppCompatImageView perkLogo;

  /**
   * Parameters come in alphabetical field order, not in the order of the mapped slots; the
   * subclass does that reordering.
   */
  protected ActivityPopupFblikeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView alertIvClosebtn, AppCompatButton buttonFbLike, AppCompatTextView fbPopupMsg,
      AppCompatTextView fbPopupTitle, AppCompatImageView perkLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIvClosebtn = alertIvClosebtn;
    this.buttonFbLike = buttonFbLike;
    this.fbPopupMsg = fbPopupMsg;
    this.fbPopupTitle = fbPopupTitle;
    this.perkLogo = perkLogo;
  }

  @NonNull
  public static ActivityPopupFblikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPopupFblikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
    // Attaches to parent only when attachToParent is true.
    return (ActivityPopupFblikeBinding)DataBindingUtil.<ActivityPopupFblikeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_popup_fblike, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static ActivityPopupFblikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPopupFblikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated detached; the caller places the root view.
    return (ActivityPopupFblikeBinding)DataBindingUtil.<ActivityPopupFblikeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_popup_fblike, null, false, bindingComponent);
  }

  public static ActivityPopupFblikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPopupFblikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must come from this layout so the cast to this binding type holds.
    return (ActivityPopupFblikeBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_popup_fblike);
  }
}
