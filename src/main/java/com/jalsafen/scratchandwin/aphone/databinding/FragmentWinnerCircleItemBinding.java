/*
 * Declares the binding for one winner-circle list row. It exposes the row's text and image views
 * as final fields, keeps the bound Winner in mWinner, and offers static inflate and bind factories
 * for layout fragment_winner_circle_item. DataBindingUtil creates the concrete subclass, which
 * implements setWinner and writes the winner's data into the views.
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

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

/**
 * Subclasses pass all eight views to the constructor. The fields are final, so the set of views is
 * fixed once the row is inflated.
 */
public abstract class FragmentWinnerCircleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idWinnerCircleUserImg;

  @NonNull
  public final AppCompatImageView idWinnerCircleUserImgDefault;

  @NonNull
  public final AppCompatImageView idWinnerCrownImg;

  @NonNull
  public final AppCompatTextView idWinnerDateTxt;

  @NonNull
  public final AppCompatImageView idWinnerGiftcardImg;

  @NonNull
  public final AppCompatTextView idWinnerGiftcardName;

  @NonNull
  public final AppCompatTextView idWinnerGiftcardTxt;

  @NonNull
  public final AppCompatTextView idWinnerName;

  @Bindable
  protected Winner mWinner;

  protected FragmentWinnerCircleItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idWinnerCircleUserImg, AppCompatImageView idWinnerCircleUserImgDefault,
      AppCompatImageView idWinnerCrownImg, AppCompatTextView idWinnerDateTxt,
      AppCompatImageView idWinnerGiftcardImg, AppCompatTextView idWinnerGiftcardName,
      AppCompatTextView idWinnerGiftcardTxt, AppCompatTextView idWinnerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idWinnerCircleUserImg = idWinnerCircleUserImg;
    this.idWinnerCircleUserImgDefault = idWinnerCircleUserImgDefault;
    this.idWinnerCrownImg = idWinnerCrownImg;
    this.idWinnerDateTxt = idWinnerDateTxt;
    this.idWinnerGiftcardImg = idWinnerGiftcardImg;
    this.idWinnerGiftcardName = idWinnerGiftcardName;
    this.idWinnerGiftcardTxt = idWinnerGiftcardTxt;
    this.idWinnerName = idWinnerName;
  }

  /**
   * Implementations store the winner and schedule a rebind. A null winner is accepted.
   */
  public abstract void setWinner(@Nullable Winner winner);

  @Nullable
  public Winner getWinner() {
    return mWinner;
  }

  @NonNull
  public static FragmentWinnerCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default DataBindingComponent. attachToParent decides whether the inflated
    // root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWinnerCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil returns the binding class registered for this layout
    // id.
    return (FragmentWinnerCircleItemBinding)DataBindingUtil.<FragmentWinnerCircleItemBinding>inflate(inflater, R.layout.fragment_winner_circle_item, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static FragmentWinnerCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWinnerCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root is created without parent layout params and is not attached
    // anywhere.
    return (FragmentWinnerCircleItemBinding)DataBindingUtil.<FragmentWinnerCircleItemBinding>inflate(inflater, R.layout.fragment_winner_circle_item, null, false, bindingComponent);
  }

  public static FragmentWinnerCircleItemBinding bind(@NonNull View view) {
    // Same as the overload below, using the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWinnerCircleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to a view that is already inflated. The layout id selects which binding class the
    // library creates for it.
    return (FragmentWinnerCircleItemBinding)bind(bindingComponent, view, R.layout.fragment_winner_circle_item);
  }
}
