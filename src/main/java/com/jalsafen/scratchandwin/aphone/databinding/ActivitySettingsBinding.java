package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binding for R.layout.activity_settings: the included action bar and the bindable
 * SettingsViewModel whose handlers the six settings rows call.
 */
public abstract class ActivitySettingsBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar;
  @Bindable
  protected com.jalsafen.scratchandwin.aphone.settings.SettingsViewModel mViewModel;

  protected ActivitySettingsBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    setContainedBinding(this.actionBar);
  }

  public abstract void setViewModel(@Nullable com.jalsafen.scratchandwin.aphone.settings.SettingsViewModel viewModel);
  @Nullable
  public com.jalsafen.scratchandwin.aphone.settings.SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_settings, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_settings, null, false, bindingComponent);
  }
  public static ActivitySettingsBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySettingsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivitySettingsBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_settings);
  }
}
