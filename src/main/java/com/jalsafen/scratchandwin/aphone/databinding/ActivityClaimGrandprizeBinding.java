/*
 * Declares the binding for the activity_claim_grandprize layout: it holds the claim form's name,
 * phone and email fields, its three buttons and the nested action bar binding, plus a bindable
 * ClaimGrandprizeViewModel. The static inflate and bind overloads resolve views through
 * DataBindingUtil with R.layout.activity_claim_grandprize, using the default component unless one
 * is passed. setViewModel is left to a subclass, which decides how the view model reaches the
 * views.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ActivityClaimGrandprizeBinding extends android.databinding.ViewDataBinding {
  /**
   * A separate ActionBarBinding for the action bar included in this layout, with its own User
   * variable.
   */
  @NonNull
  public final com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar;
  @NonNull
  public final android.support.v7.widget.AppCompatButton idClaimprizeBtn;
  @NonNull
  public final android.support.v7.widget.AppCompatButton idClaimprizeConfirmEmailBtn;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idClaimprizeEmail;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idClaimprizeFirstname;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idClaimprizeLastname;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText idClaimprizePhonenumber;
  @NonNull
  public final android.support.v7.widget.AppCompatButton idClaimprizeSubmitBtn;
  /**
   * Returned as is by getViewModel; stays null until a subclass assigns it.
   */
  @Bindable
  protected com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeViewModel mViewModel;

  protected ActivityClaimGrandprizeBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar
    , android.support.v7.widget.AppCompatButton idClaimprizeBtn
    , android.support.v7.widget.AppCompatButton idClaimprizeConfirmEmailBtn
    , android.support.v7.widget.AppCompatEditText idClaimprizeEmail
    , android.support.v7.widget.AppCompatEditText idClaimprizeFirstname
    , android.support.v7.widget.AppCompatEditText idClaimprizeLastname
    , android.support.v7.widget.AppCompatEditText idClaimprizePhonenumber
    , android.support.v7.widget.AppCompatButton idClaimprizeSubmitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    // Registers the included binding as a child of this one, so its pending updates are carried
    // out when this binding executes its own.
    setContainedBinding(this.actionBar);
    this.idClaimprizeBtn = idClaimprizeBtn;
    this.idClaimprizeConfirmEmailBtn = idClaimprizeConfirmEmailBtn;
    this.idClaimprizeEmail = idClaimprizeEmail;
    this.idClaimprizeFirstname = idClaimprizeFirstname;
    this.idClaimprizeLastname = idClaimprizeLastname;
    this.idClaimprizePhonenumber = idClaimprizePhonenumber;
    this.idClaimprizeSubmitBtn = idClaimprizeSubmitBtn;
  }

  /**
   * The parameter is nullable, so clearing the view model is allowed.
   */
  public abstract void setViewModel(@Nullable com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeViewModel ViewModel);
  @Nullable
  public com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityClaimGrandprizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static ActivityClaimGrandprizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityClaimGrandprizeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_claim_grandprize, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityClaimGrandprizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching; the caller must add the returned root view to a
   * hierarchy.
   */
  @NonNull
  public static ActivityClaimGrandprizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityClaimGrandprizeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_claim_grandprize, null, false, bindingComponent);
  }
  public static ActivityClaimGrandprizeBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes the activity_claim_grandprize layout id with the view so the matching binding is built,
   * then casts the base result to this type.
   */
  public static ActivityClaimGrandprizeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityClaimGrandprizeBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_claim_grandprize);
  }
}
