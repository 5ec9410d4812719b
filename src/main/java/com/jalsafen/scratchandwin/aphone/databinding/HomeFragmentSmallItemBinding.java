/*
 * Gives typed access to the home_fragment_small_item layout: its card, two text views, parent
 * layout and rounded logo image, along with the GameItemViewModel that fills them. The static
 * inflate overloads load the layout through DataBindingUtil, with or without a parent and a
 * DataBindingComponent. The bind overloads wrap a view that already exists, and every overload
 * casts its result to this type. The subclass implements setItemViewModel and writes model data
 * into these views when it rebinds.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel;

public abstract class HomeFragmentSmallItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatTextView idDescription;
    @NonNull
    public final AppCompatTextView idExpiry;
    @NonNull
    public final ConstraintLayout idItemParent;
    @NonNull
    public final RoundedImageView idLogo;
    @Bindable
    protected GameItemViewModel mItemViewModel;

    /**
     * Only subclasses call this, and the five view references are final, so they never change
     * after construction.
     */
    protected HomeFragmentSmallItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatTextView idDescription, AppCompatTextView idExpiry, ConstraintLayout idItemParent, RoundedImageView idLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.idDescription = idDescription;
        this.idExpiry = idExpiry;
        this.idItemParent = idItemParent;
        this.idLogo = idLogo;
    }

    public abstract void setItemViewModel(@Nullable GameItemViewModel gameItemViewModel);

    @Nullable
    public GameItemViewModel getItemViewModel() {
        return this.mItemViewModel;
    }

    @NonNull
    public static HomeFragmentSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root, which may be null. The
        // cast relies on this layout resource mapping to this binding type.
        return (HomeFragmentSmallItemBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_small_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeFragmentSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentSmallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the root view in
        // a hierarchy.
        return (HomeFragmentSmallItemBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_small_item, null, false, bindingComponent);
    }

    /**
     * Binds an existing view rather than inflating one; the view must be the root of
     * home_fragment_small_item for the cast to hold.
     */
    public static HomeFragmentSmallItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentSmallItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeFragmentSmallItemBinding) bind(bindingComponent, view, R.layout.home_fragment_small_item);
    }
}
