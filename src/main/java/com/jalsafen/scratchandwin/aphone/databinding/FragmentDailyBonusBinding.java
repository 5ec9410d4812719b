/*
 * Holds the views of the daily bonus screen layout, namely its recycler view, bottom message
 * container, play button and progress bar, together with the DailyBonusViewModel bound to them. A
 * concrete subclass implements setViewModel and the work of pushing model values into the views.
 * The static inflate overloads create the layout and its binding together through DataBindingUtil,
 * using the default component when none is given. The bind overloads wrap a view that has already
 * been inflated from fragment_daily_bonus.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel;

public abstract class FragmentDailyBonusBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idBonusRecyclerView;

  @NonNull
  public final LinearLayoutCompat idBottomMessageView;

  @NonNull
  public final AppCompatButton idBottomPlayNow;

  @NonNull
  public final ProgressBar idProgressBar;

  /**
   * Holds the model last passed to setViewModel; getViewModel returns null until one has been set.
   */
  @Bindable
  protected DailyBonusViewModel mViewModel;

  /**
   * Receives views the subclass has already resolved from the layout; _localFieldCount is the
   * number of observable slots the base class sets aside.
   */
  protected FragmentDailyBonusBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView idBonusRecyclerView,
      LinearLayoutCompat idBottomMessageView, AppCompatButton idBottomPlayNow,
      ProgressBar idProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBonusRecyclerView = idBonusRecyclerView;
    this.idBottomMessageView = idBottomMessageView;
    this.idBottomPlayNow = idBottomPlayNow;
    this.idProgressBar = idProgressBar;
  }

  public abstract void setViewModel(@Nullable DailyBonusViewModel viewModel);

  @Nullable
  public DailyBonusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller must add the returned
   * root view itself.
   */
  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentDailyBonusBinding)DataBindingUtil.<FragmentDailyBonusBinding>inflate(inflater, R.layout.fragment_daily_bonus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no parent layout params are applied to the root view.
   */
  @NonNull
  public static FragmentDailyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentDailyBonusBinding)DataBindingUtil.<FragmentDailyBonusBinding>inflate(inflater, R.layout.fragment_daily_bonus, null, false, component);
  }

  public static FragmentDailyBonusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the base class check that the view belongs to fragment_daily_bonus and
   * build the matching binding.
   */
  public static FragmentDailyBonusBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentDailyBonusBinding)bind(component, view, R.layout.fragment_daily_bonus);
  }
}
