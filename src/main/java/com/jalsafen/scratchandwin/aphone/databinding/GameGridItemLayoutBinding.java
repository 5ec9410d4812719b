/*
 * Declares the binding for one game grid cell: a background icon view, a GameItemLinearLayout, and
 * the bound Pattern in mPattern. Static inflate and bind factories for layout
 * game_grid_item_layout return the concrete subclass created by DataBindingUtil, which implements
 * setPattern and pushes the pattern into both views.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.game.GameItemLinearLayout;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;

/**
 * Both views are final and are supplied by the subclass constructor.
 */
public abstract class GameGridItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idGameScreenItemIconBg;

  @NonNull
  public final GameItemLinearLayout idGameScreenItemMain;

  @Bindable
  protected Pattern mPattern;

  protected GameGridItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idGameScreenItemIconBg, GameItemLinearLayout idGameScreenItemMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idGameScreenItemIconBg = idGameScreenItemIconBg;
    this.idGameScreenItemMain = idGameScreenItemMain;
  }

  /**
   * Implementations store the pattern and schedule a rebind. A null pattern is accepted.
   */
  public abstract void setPattern(@Nullable Pattern pattern);

  @Nullable
  public Pattern getPattern() {
    return mPattern;
  }

  @NonNull
  public static GameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default DataBindingComponent. attachToParent decides whether the cell's
    // root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil returns the binding class registered for this layout
    // id.
    return (GameGridItemLayoutBinding)DataBindingUtil.<GameGridItemLayoutBinding>inflate(inflater, R.layout.game_grid_item_layout, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static GameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return (GameGridItemLayoutBinding)DataBindingUtil.<GameGridItemLayoutBinding>inflate(inflater, R.layout.game_grid_item_layout, null, false, bindingComponent);
  }

  public static GameGridItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GameGridItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already-inflated view. The layout id selects the binding class the library creates.
    return (GameGridItemLayoutBinding)bind(bindingComponent, view, R.layout.game_grid_item_layout);
  }
}
