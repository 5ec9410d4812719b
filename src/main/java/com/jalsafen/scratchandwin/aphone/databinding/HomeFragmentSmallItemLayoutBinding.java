/*
 * Binding for a row layout that holds two small game cards inside a CustomLinearLayoutAppComat.
 * Its fields expose the container and two child bindings, leftCard and rightCard, each a
 * HomeFragmentSmallItemBinding. The constructor attaches both as contained bindings of this row.
 * The static inflate and bind overloads use home_fragment_small_item_layout and fall back to the
 * default DataBindingComponent when none is given.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.CustomLinearLayoutAppComat;

public abstract class HomeFragmentSmallItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomLinearLayoutAppComat cardView;
    /**
     * This class declares no view model of its own; a model is set on each card binding
     * separately.
     */
    @NonNull
    public final HomeFragmentSmallItemBinding leftCard;
    @NonNull
    public final HomeFragmentSmallItemBinding rightCard;

    protected HomeFragmentSmallItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CustomLinearLayoutAppComat cardView, HomeFragmentSmallItemBinding leftCard, HomeFragmentSmallItemBinding rightCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.leftCard = leftCard;
        // Links each card to this row, so that a rebind the card requests goes through the row's
        // rebind scheduling.
        setContainedBinding(this.leftCard);
        this.rightCard = rightCard;
        setContainedBinding(this.rightCard);
    }

    @NonNull
    public static HomeFragmentSmallItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentSmallItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeFragmentSmallItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_small_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeFragmentSmallItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentSmallItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; the caller must add the row to its
        // container.
        return (HomeFragmentSmallItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_small_item_layout, null, false, bindingComponent);
    }

    public static HomeFragmentSmallItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of home_fragment_small_item_layout for the cast to hold.
     */
    public static HomeFragmentSmallItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeFragmentSmallItemLayoutBinding) bind(bindingComponent, view, R.layout.home_fragment_small_item_layout);
    }
}
