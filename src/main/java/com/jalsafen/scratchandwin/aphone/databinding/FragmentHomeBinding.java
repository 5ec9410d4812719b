/*
 * Declares the binding for the fragment_home layout: final references to twelve of its views, two
 * bindable variables (a HomeFragmentViewModel and a CarousalViewModel), and static inflate and
 * bind factories. The factories call DataBindingUtil with R.layout.fragment_home and return the
 * result typed as this class. The two setters are abstract, and the getters return the protected
 * fields as they stand.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.homescreen.home.CarousalViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragmentViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView idCardsList;
    @NonNull
    public final AppCompatButton idDailyBonusBtn;
    @NonNull
    public final AppBarLayout idFragmentHomeContainer;
    @NonNull
    public final AppCompatButton idGetCardsBtn;
    @NonNull
    public final ProgressBar idProgressBar;
    @NonNull
    public final AppCompatButton idRewardsBtn;
    @NonNull
    public final LinearLayout idTopLayout;
    @NonNull
    public final AppCompatButton idWinnersCircleBtn;
    @NonNull
    public final CoordinatorLayout svHomefragment;
    @NonNull
    public final SwipeRefreshLayout swiperefresh;
    @NonNull
    public final TextView tvDateHomefragment;
    @NonNull
    public final TextView tvScratchcardsHomefragment;
    @Bindable
    protected HomeFragmentViewModel mViewmodel;
    @Bindable
    protected CarousalViewModel mCarousal;

    /**
     * localFieldCount is the number of observable slots the concrete binding will register. The
     * views arrive already resolved, so the constructor only stores them.
     */
    protected FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView idCardsList
        , AppCompatButton idDailyBonusBtn
        , AppBarLayout idFragmentHomeContainer
        , AppCompatButton idGetCardsBtn
        , ProgressBar idProgressBar
        , AppCompatButton idRewardsBtn
        , LinearLayout idTopLayout
        , AppCompatButton idWinnersCircleBtn
        , CoordinatorLayout svHomefragment
        , SwipeRefreshLayout swiperefresh
        , TextView tvDateHomefragment
        , TextView tvScratchcardsHomefragment
        ) {
        super(bindingComponent, root, localFieldCount);
        this.idCardsList = idCardsList;
        this.idDailyBonusBtn = idDailyBonusBtn;
        this.idFragmentHomeContainer = idFragmentHomeContainer;
        this.idGetCardsBtn = idGetCardsBtn;
        this.idProgressBar = idProgressBar;
        this.idRewardsBtn = idRewardsBtn;
        this.idTopLayout = idTopLayout;
        this.idWinnersCircleBtn = idWinnersCircleBtn;
        this.svHomefragment = svHomefragment;
        this.swiperefresh = swiperefresh;
        this.tvDateHomefragment = tvDateHomefragment;
        this.tvScratchcardsHomefragment = tvScratchcardsHomefragment;
    }
    /**
     * Left to the concrete subclass. The getter below only reads the stored field.
     */
    public abstract void setViewmodel(@Nullable HomeFragmentViewModel Viewmodel);
    @Nullable
    public HomeFragmentViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setCarousal(@Nullable CarousalViewModel Carousal);
    @Nullable
    public CarousalViewModel getCarousal() {
        return mCarousal;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set globally.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root supplies only layout parameters and the caller must add
        // the view to it.
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.fragment_home, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given, so the view gets no layout parameters from a container and is not
        // attached.
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.fragment_home, null, false, component);
    }
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        // The view must come from an inflated fragment_home layout; the cast assumes the returned
        // binding is of this type.
        return (FragmentHomeBinding)bind(component, view, com.jalsafen.scratchandwin.aphone.R.layout.fragment_home);
    }
}
