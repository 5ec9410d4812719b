package com.jalsafen.scratchandwin.aphone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binding for R.layout.activity_inneractive_ad: the plain container of the Inneractive
 * interstitial screen, with no bound views and no variables.
 */
public abstract class ActivityInneractiveAdBinding extends android.databinding.ViewDataBinding {

  protected ActivityInneractiveAdBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityInneractiveAdBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_inneractive_ad, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityInneractiveAdBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_inneractive_ad, null, false, bindingComponent);
  }
  public static ActivityInneractiveAdBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityInneractiveAdBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityInneractiveAdBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_inneractive_ad);
  }
}
