/*
 * Declares the typed views and the two bindable variables of the big game card layout,
 * home_fragment_big_item_layout. Callers supply a GameItemViewModel and an IHomeActivityNavigator
 * through the abstract setters, which the concrete subclass implements to store the value and
 * schedule a rebind. The getters only return the stored fields, which stay null until a setter
 * runs. The inflate and bind helpers go through DataBindingUtil with this layout's id and fall
 * back to the default DataBindingComponent when none is given.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

public abstract class HomeFragmentBigItemLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * Stores the eight views in the order the subclass extracts them. The subclass passes
     * localFieldCount 3, one slot for each observable it watches on the item view model: game,
     * isCardLoaded and expiry.
     */
    protected HomeFragmentBigItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.support.v7.widget.CardView cardView, android.support.v7.widget.AppCompatTextView idDescription
        , android.support.v7.widget.AppCompatTextView idExpiry, android.support.v7.widget.AppCompatImageView idGrandPrizeLogo
        , com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView idImageBig, android.support.v7.widget.AppCompatImageView idInlayLogo
        , android.support.constraint.ConstraintLayout idItemParent, android.support.v7.widget.AppCompatTextView idTitle
) {
        super(bindingComponent, root_, localFieldCount);
        this.cardView = cardView;
        this.idDescription = idDescription;
        this.idExpiry = idExpiry;
        this.idGrandPrizeLogo = idGrandPrizeLogo;
        this.idImageBig = idImageBig;
        this.idInlayLogo = idInlayLogo;
        this.idItemParent = idItemParent;
        this.idTitle = idTitle;
    }
    /**
     * The root card; its click listener and its visibility are both driven by the item view model.
     */
    @android.support.annotation.NonNull
    public final android.support.v7.widget.CardView cardView;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView idDescription;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView idExpiry;
    /**
     * Logo whose visibility the item view model's isGrandPrize controls.
     */
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatImageView idGrandPrizeLogo;
    @android.support.annotation.NonNull
    public final com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView idImageBig;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatImageView idInlayLogo;
    /**
     * Inner layout that the subclass finds by id; no data is bound to it.
     */
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout idItemParent;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView idTitle;
    @Bindable
    protected com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel mItemViewModel;
    /**
     * Navigator that is passed along whenever the card image is loaded.
     */
    @Bindable
    protected com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator mNavigator;

    /**
     * Implementations store the value and schedule a rebind. Null is accepted and leaves the views
     * without model data.
     */
    public abstract void setItemViewModel(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel ItemViewModel);

    @Nullable
    public com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel getItemViewModel() {
        return mItemViewModel;
    }
    /**
     * Replacing the navigator must also lead to a rebind so that the image load receives the new
     * navigator.
     */
    public abstract void setNavigator(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator Navigator);

    @Nullable
    public com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * As in the ad binding, attachToRoot decides whether the inflated card is added to root.
     */
    @android.support.annotation.NonNull
    public static HomeFragmentBigItemLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBigItemLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HomeFragmentBigItemLayoutBinding)android.databinding.DataBindingUtil.<HomeFragmentBigItemLayoutBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_item_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBigItemLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeFragmentBigItemLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root view has no parent.
        return (HomeFragmentBigItemLayoutBinding)android.databinding.DataBindingUtil.<HomeFragmentBigItemLayoutBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_item_layout, null, false, bindingComponent);
    }

    public static HomeFragmentBigItemLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for a view inflated from home_fragment_big_item_layout, using that
     * layout id.
     */
    public static HomeFragmentBigItemLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HomeFragmentBigItemLayoutBinding)bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.home_fragment_big_item_layout);
    }

}
