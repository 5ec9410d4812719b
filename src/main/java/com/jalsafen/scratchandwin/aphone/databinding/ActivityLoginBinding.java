package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binding for R.layout.activity_login: the included action bar, the email and password fields,
 * the login, Facebook and help views, and the bindable LoginViewModel.
 */
public abstract class ActivityLoginBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar;
  @NonNull
  public final android.support.v7.widget.AppCompatButton ibFbWrapper;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idCreateAccountText;
  @NonNull
  public final android.support.v7.widget.AppCompatButton idLoginBtn;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idLoginEmail;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idLoginErrorTxt;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idLoginHelpText;
  @NonNull
  public final android.support.design.widget.TextInputEditText idLoginPassword;
  @Bindable
  protected com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel mViewHandler;

  protected ActivityLoginBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar
    , android.support.v7.widget.AppCompatButton ibFbWrapper
    , android.support.v7.widget.AppCompatTextView idCreateAccountText
    , android.support.v7.widget.AppCompatButton idLoginBtn
    , android.support.v7.widget.AppCompatEditText idLoginEmail
    , android.support.v7.widget.AppCompatTextView idLoginErrorTxt
    , android.support.v7.widget.AppCompatTextView idLoginHelpText
    , android.support.design.widget.TextInputEditText idLoginPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    setContainedBinding(this.actionBar);
    this.ibFbWrapper = ibFbWrapper;
    this.idCreateAccountText = idCreateAccountText;
    this.idLoginBtn = idLoginBtn;
    this.idLoginEmail = idLoginEmail;
    this.idLoginErrorTxt = idLoginErrorTxt;
    this.idLoginHelpText = idLoginHelpText;
    this.idLoginPassword = idLoginPassword;
  }

  public abstract void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel viewHandler);
  @Nullable
  public com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel getViewHandler() {
    return mViewHandler;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_login, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_login, null, false, bindingComponent);
  }
  public static ActivityLoginBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityLoginBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityLoginBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_login);
  }
}
