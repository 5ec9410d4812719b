/*
 * Declares the binding for the action_bar layout: final fields hold its toolbar, logos, spacer and
 * text views, and a bindable User supplies what the views show. The static inflate overloads
 * create the views from R.layout.action_bar through DataBindingUtil, and the bind overloads attach
 * to an already inflated view of that layout. Overloads without a DataBindingComponent use
 * DataBindingUtil's default one. A concrete subclass supplies setUser and the view updates, so
 * instances come only from these factories.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ActionBarBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.constraint.ConstraintLayout actionBar;
  @NonNull
  public final android.support.v7.widget.AppCompatImageView appNameLogo;
  @NonNull
  public final android.widget.Space blankSpace;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView idGameCostImage;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView perkPoints;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView perkTokens;
  @NonNull
  public final com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar toolBar;
  @NonNull
  public final android.support.v7.widget.LinearLayoutCompat toolbarActionsContainer;
  @NonNull
  public final android.support.v7.widget.AppCompatImageView toolbarLogo;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView toolbarTitle;
  /**
   * Last user handed to setUser; getUser returns it as is, and it is null until a user is set.
   */
  @Bindable
  protected com.jalsafen.scratchandwin.aphone.user.User mUser;

  /**
   * Receives the views already found in the layout and stores each in its final field;
   * _localFieldCount tells the base class how many observable objects the subclass tracks.
   */
  protected ActionBarBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , android.support.constraint.ConstraintLayout actionBar, android.support.v7.widget.AppCompatImageView appNameLogo
    , android.widget.Space blankSpace, android.support.v7.widget.AppCompatTextView idGameCostImage
    , android.support.v7.widget.AppCompatTextView perkPoints, android.support.v7.widget.AppCompatTextView perkTokens
    , com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar toolBar
    , android.support.v7.widget.LinearLayoutCompat toolbarActionsContainer
    , android.support.v7.widget.AppCompatImageView toolbarLogo
    , android.support.v7.widget.AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.appNameLogo = appNameLogo;
    this.blankSpace = blankSpace;
    this.idGameCostImage = idGameCostImage;
    this.perkPoints = perkPoints;
    this.perkTokens = perkTokens;
    this.toolBar = toolBar;
    this.toolbarActionsContainer = toolbarActionsContainer;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Left to the subclass, which decides how a new user reaches the views; the annotation permits
   * null.
   */
  public abstract void setUser(@Nullable com.jalsafen.scratchandwin.aphone.user.User User);
  @Nullable
  public com.jalsafen.scratchandwin.aphone.user.User getUser() {
    return mUser;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActionBarBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.action_bar, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Same as the four-argument form with no parent and no attaching, so the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActionBarBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.action_bar, null, false, bindingComponent);
  }
  public static ActionBarBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes the action_bar layout id with the view so the matching binding is built, then casts the
   * base result to this type.
   */
  public static ActionBarBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ActionBarBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.action_bar);
  }
}
