/*
 * Base binding for the nav_menu layout. It holds eight typed view references, filled in by the
 * subclass constructor, and two bindable variables: a NavigationMenuViewModel and a User. The
 * setters are abstract, so the concrete subclass can mark dirty bits and schedule a rebind, while
 * the getters only return the stored fields. Every factory overload ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.nav_menu, and fills in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel;
import com.jalsafen.scratchandwin.aphone.user.User;

public abstract class NavMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView headerPerkIc;

  @NonNull
  public final AppCompatImageView headerSettingsIc;

  @NonNull
  public final AppCompatImageView headerUserImage;

  @NonNull
  public final RelativeLayout headerWrapper;

  @NonNull
  public final ListView leftMenuList;

  @NonNull
  public final AppCompatTextView leftMenuUsername;

  @NonNull
  public final AppCompatTextView perkPoints;

  @NonNull
  public final AppCompatTextView perkTokens;

  /**
   * The subclass reads this during a rebind to build the two header click listeners; it is null
   * until setViewmodel runs.
   */
  @Bindable
  protected NavigationMenuViewModel mViewmodel;

  /**
   * Source of the header's name, image and both counts; it is null until setUser runs, and the
   * rebind tolerates null.
   */
  @Bindable
  protected User mUser;

  /**
   * _localFieldCount is 1 in the subclass, covering the single observed User.
   */
  protected NavMenuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView headerPerkIc, AppCompatImageView headerSettingsIc,
      AppCompatImageView headerUserImage, RelativeLayout headerWrapper, ListView leftMenuList,
      AppCompatTextView leftMenuUsername, AppCompatTextView perkPoints,
      AppCompatTextView perkTokens) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerPerkIc = headerPerkIc;
    this.headerSettingsIc = headerSettingsIc;
    this.headerUserImage = headerUserImage;
    this.headerWrapper = headerWrapper;
    this.leftMenuList = leftMenuList;
    this.leftMenuUsername = leftMenuUsername;
    this.perkPoints = perkPoints;
    this.perkTokens = perkTokens;
  }

  /**
   * The subclass implementation also marks the view model as dirty and requests a rebind of the
   * click listeners.
   */
  public abstract void setViewmodel(@Nullable NavigationMenuViewModel viewmodel);

  @Nullable
  public NavigationMenuViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * The subclass implementation also starts observing the new User, so its later change
   * notifications trigger rebinds.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NavMenuBinding)DataBindingUtil.<NavMenuBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the returned root is not attached to any view.
    return (NavMenuBinding)DataBindingUtil.<NavMenuBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu, null, false, bindingComponent);
  }

  public static NavMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NavMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (NavMenuBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu);
  }
}
