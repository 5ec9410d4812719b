/*
 * Base binding for the menu_list_footer layout. It keeps typed references to the footer's four
 * views, which the subclass passes to the protected constructor. Its static factories either
 * inflate that layout or attach to an existing view of it. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate, so every path ends in one call that carries
 * R.layout.menu_list_footer.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MenuListFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView idAppVersion;

  @NonNull
  public final AppCompatTextView idCopyrightText;

  @NonNull
  public final AppCompatImageView idPerkLogo;

  @NonNull
  public final ConstraintLayout lnrMenuFooter;

  /**
   * Subclasses pass the views they have already found, plus their count of observed local fields,
   * which is zero for this layout.
   */
  protected MenuListFooterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView idAppVersion, AppCompatTextView idCopyrightText,
      AppCompatImageView idPerkLogo, ConstraintLayout lnrMenuFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAppVersion = idAppVersion;
    this.idCopyrightText = idCopyrightText;
    this.idPerkLogo = idPerkLogo;
    this.lnrMenuFooter = lnrMenuFooter;
  }

  @NonNull
  public static MenuListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id fixes which XML is inflated; with attachToRoot true the new view is added to
    // root, and with false root only supplies layout parameters.
    return (MenuListFooterBinding)DataBindingUtil.<MenuListFooterBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.menu_list_footer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MenuListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root is not attached anywhere.
    return (MenuListFooterBinding)DataBindingUtil.<MenuListFooterBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.menu_list_footer, null, false, bindingComponent);
  }

  public static MenuListFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MenuListFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Builds the binding around a view that already holds this layout instead of inflating a new
    // one.
    return (MenuListFooterBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.menu_list_footer);
  }
}
