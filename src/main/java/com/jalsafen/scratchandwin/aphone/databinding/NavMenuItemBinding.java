/*
 * Base binding for the nav_menu_item layout. It holds the row's text view and switch, and offers
 * static factories that inflate that layout or bind an existing view of it. The short overloads
 * fill in DataBindingUtil.getDefaultComponent() and delegate, so every path ends in one call that
 * carries R.layout.nav_menu_item.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public abstract class NavMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idMenuItemTextView;

  @NonNull
  public final Switch idMenuSwitch;

  /**
   * The subclass passes the views it found plus its count of observed fields, which is zero for
   * this layout.
   */
  protected NavMenuItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView idMenuItemTextView, Switch idMenuSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idMenuItemTextView = idMenuItemTextView;
    this.idMenuSwitch = idMenuSwitch;
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the row comes back
    // unattached; with true, it is added to root at once.
    return (NavMenuItemBinding)DataBindingUtil.<NavMenuItemBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NavMenuItemBinding)DataBindingUtil.<NavMenuItemBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu_item, null, false, bindingComponent);
  }

  public static NavMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NavMenuItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a row view that already holds this layout instead of inflating a new one.
    return (NavMenuItemBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.nav_menu_item);
  }
}
