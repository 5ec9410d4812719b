package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Binding for R.layout.activity_signup: the included action bar, the email, password, date of
 * birth and gender fields, the sign-up and Facebook buttons, and the bindable SignupViewModel.
 * The sign-up button and the login link keep the login screen's ids (idLoginBtn, idLoginText).
 */
public abstract class ActivitySignupBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar;
  @NonNull
  public final android.support.v7.widget.AppCompatButton ibSignupFbWrapper;
  @NonNull
  public final android.support.v7.widget.AppCompatButton idLoginBtn;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idLoginText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idSignupDob;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idSignupEmail;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idSignupGender;
  @NonNull
  public final android.support.design.widget.TextInputEditText idSignupPassword;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idSignupTermsText;
  @Bindable
  protected com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel mViewHandler;

  protected ActivitySignupBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar
    , android.support.v7.widget.AppCompatButton ibSignupFbWrapper
    , android.support.v7.widget.AppCompatButton idLoginBtn
    , android.support.v7.widget.AppCompatTextView idLoginText
    , android.support.v7.widget.AppCompatTextView idSignupDob
    , android.support.v7.widget.AppCompatEditText idSignupEmail
    , android.support.v7.widget.AppCompatTextView idSignupGender
    , android.support.design.widget.TextInputEditText idSignupPassword
    , android.support.v7.widget.AppCompatTextView idSignupTermsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    setContainedBinding(this.actionBar);
    this.ibSignupFbWrapper = ibSignupFbWrapper;
    this.idLoginBtn = idLoginBtn;
    this.idLoginText = idLoginText;
    this.idSignupDob = idSignupDob;
    this.idSignupEmail = idSignupEmail;
    this.idSignupGender = idSignupGender;
    this.idSignupPassword = idSignupPassword;
    this.idSignupTermsText = idSignupTermsText;
  }

  public abstract void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel viewHandler);
  @Nullable
  public com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel getViewHandler() {
    return mViewHandler;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivitySignupBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_signup, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivitySignupBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_signup, null, false, bindingComponent);
  }
  public static ActivitySignupBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivitySignupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivitySignupBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_signup);
  }
}
