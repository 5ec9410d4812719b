/*
 * Holds the views of the daily bonus item layout and the DailyBonusItemViewModel they display, so
 * callers reach seven views through final fields instead of looking them up by id. The concrete
 * subclass supplies setItemViewModel and the logic that pushes model values into these views. The
 * static inflate overloads create the layout and its binding in one step through DataBindingUtil,
 * using the default component when none is passed. The bind overloads attach a binding to a view
 * that is already inflated.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusItemViewModel;

public abstract class DailyBonusItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idActionContainer;

  @NonNull
  public final AppCompatButton idClaimBtn;

  @NonNull
  public final ConstraintLayout idDailyBonusItemParent;

  @NonNull
  public final AppCompatTextView idDay;

  @NonNull
  public final AppCompatTextView idDescription;

  @NonNull
  public final AppCompatImageView idImage;

  @NonNull
  public final View idLeftDecorator;

  /**
   * Holds the model last passed to setItemViewModel; getItemViewModel returns it and stays null
   * until a model is set.
   */
  @Bindable
  protected DailyBonusItemViewModel mItemViewModel;

  /**
   * Stores views the subclass has already resolved from the layout. _localFieldCount tells the
   * base class how many observable slots this binding may register; the implementation passes 3.
   */
  protected DailyBonusItemLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout idActionContainer, AppCompatButton idClaimBtn,
      ConstraintLayout idDailyBonusItemParent, AppCompatTextView idDay,
      AppCompatTextView idDescription, AppCompatImageView idImage, View idLeftDecorator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idActionContainer = idActionContainer;
    this.idClaimBtn = idClaimBtn;
    this.idDailyBonusItemParent = idDailyBonusItemParent;
    this.idDay = idDay;
    this.idDescription = idDescription;
    this.idImage = idImage;
    this.idLeftDecorator = idLeftDecorator;
  }

  public abstract void setItemViewModel(@Nullable DailyBonusItemViewModel itemViewModel);

  @Nullable
  public DailyBonusItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static DailyBonusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the new root view is added to root; otherwise root only supplies
   * layout params. The cast narrows the generic result to this binding type.
   */
  @NonNull
  public static DailyBonusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (DailyBonusItemLayoutBinding)DataBindingUtil.<DailyBonusItemLayoutBinding>inflate(inflater, R.layout.daily_bonus_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DailyBonusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static DailyBonusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (DailyBonusItemLayoutBinding)DataBindingUtil.<DailyBonusItemLayoutBinding>inflate(inflater, R.layout.daily_bonus_item_layout, null, false, component);
  }

  public static DailyBonusItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the layout id lets the base class check the view and choose the binding class made for
   * daily_bonus_item_layout.
   */
  public static DailyBonusItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DailyBonusItemLayoutBinding)bind(component, view, R.layout.daily_bonus_item_layout);
  }
}
