/*
 * Gives typed access to the views of the home_fragment_lootbox_item layout and holds the
 * GameItemViewModel bound to it. Callers get an instance from one of the static inflate or bind
 * methods. Each method passes the layout resource to DataBindingUtil or ViewDataBinding and casts
 * the result. The overloads that take no DataBindingComponent use the default one. The concrete
 * subclass supplies setItemViewModel, which stores the model in mItemViewModel and requests a
 * rebind.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel;

public abstract class HomeFragmentLootboxItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView idImageBig;
    @NonNull
    public final ConstraintLayout idItemParent;
    @Bindable
    protected GameItemViewModel mItemViewModel;

    /**
     * Only subclasses call this, and the three view references are final, so they are fixed for
     * the life of the binding.
     */
    protected HomeFragmentLootboxItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatImageView idImageBig, ConstraintLayout idItemParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.idImageBig = idImageBig;
        this.idItemParent = idItemParent;
    }

    public abstract void setItemViewModel(@Nullable GameItemViewModel itemViewModel);

    @Nullable
    public GameItemViewModel getItemViewModel() {
        return this.mItemViewModel;
    }

    @NonNull
    public static HomeFragmentLootboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload, with DataBindingUtil's default component filled
        // in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentLootboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root, and root may be null when
        // there is nothing to attach to. The cast assumes this layout resource maps to this
        // binding class.
        return (HomeFragmentLootboxItemBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_lootbox_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeFragmentLootboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentLootboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view to a hierarchy itself.
        return (HomeFragmentLootboxItemBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment_lootbox_item, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one; the view must come
     * from home_fragment_lootbox_item for the cast to succeed.
     */
    public static HomeFragmentLootboxItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeFragmentLootboxItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeFragmentLootboxItemBinding) bind(bindingComponent, view, R.layout.home_fragment_lootbox_item);
    }
}
