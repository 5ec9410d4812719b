/*
 * Connects the daily-bonus fragment's views to a DailyBonusViewModel. The bonus list feeds the
 * RecyclerView, the claimed flag sets the bottom message view's visibility, the loading flag sets
 * the progress bar's visibility, and the play-now button forwards clicks to handleRemindMeClick.
 * Setting the view model, or a change in any of its three observables, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values to the views. The methods read and write mDirtyFlags inside synchronized(this).
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentDailyBonusBindingImpl extends FragmentDailyBonusBinding  {

    /**
     * Both are null because the layout has no included layouts and no extra id-only views, so
     * mapBindings collects only the five views used below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Kept between rebinds so a new view model reuses one listener object instead of allocating
     * one per pass; executeBindings creates it lazily.
     */
    private OnClickListenerImpl mViewModelHandleRemindMeClickAndroidViewViewOnClickListener;

    public FragmentDailyBonusBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: index 0 is the root ConstraintLayout, and 1 to 4 are the
        // message view, play-now button, RecyclerView and progress bar handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDailyBonusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots watched: the list, the claimed flag and the loading
        // flag, registered under ids 0, 1 and 2 in executeBindings.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[1]
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.idBonusRecyclerView.setTag(null);
        this.idBottomMessageView.setTag(null);
        this.idBottomPlayNow.setTag(null);
        this.idProgressBar.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the invalidate-all bit, and every mask in
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c, 0x18) contains it, so this one bit
                // makes every view update on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a recorded change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the binding id of the viewModel variable
        if (10 == variableId) {
            setViewModel((com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel) variable);
        }
        else {
            // Ids other than the view model's are left untouched and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every update mask, so a new view model refreshes the list, both
            // visibilities and the click listener, and re-registers the observables it owns.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true reports that a
        // rebind is needed; unknown slots return false and leave the binding clean.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDailyBonusList((android.databinding.ObservableField<java.util.List<com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus>>) object, fieldId);
            case 1 :
                return onChangeViewModelMBonusForTodayClaimed((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMDataLoading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelMDailyBonusList(android.databinding.ObservableField<java.util.List<com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus>> ViewModelMDailyBonusList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBonusForTodayClaimed(android.databinding.ObservableBoolean ViewModelMBonusForTodayClaimed, int fieldId) {
        // Same pattern as the list handler, but bit 0x2 feeds only the message view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataLoading(android.databinding.ObservableBoolean ViewModelMDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change that arrives while views are
            // being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus> viewModelMDailyBonusList = null;
        android.databinding.ObservableField<java.util.List<com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus>> viewModelMDailyBonusList1 = null;
        com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelMBonusForTodayClaimed = null;
        android.databinding.ObservableBoolean viewModelMDataLoading = null;
        boolean viewModelMDataLoadingAndroidDatabindingObservableFieldsTrue = false;
        int viewModelMDataLoadingViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelHandleRemindMeClickAndroidViewViewOnClickListener = null;
        int viewModelMBonusForTodayClaimedAndroidViewVISIBLEViewModelShowViewAndroidViewVISIBLE = 0;
        boolean viewModelMBonusForTodayClaimed1 = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the list bit 0x1 plus the view model bit 0x8 plus invalidate-all 0x10. With
            // a null view model the observable stays null, updateRegistration drops the old
            // listener, and the RecyclerView receives a null list.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mDailyBonusList
                        viewModelMDailyBonusList1 = viewModel.mDailyBonusList;
                    }
                    updateRegistration(0, viewModelMDailyBonusList1);

                    if (viewModelMDailyBonusList1 != null) {
                        // read viewModel.mDailyBonusList.get()
                        viewModelMDailyBonusList = viewModelMDailyBonusList1.get();
                    }
            }
            // 0x1a covers the claimed bit 0x2 plus 0x8 and 0x10. A missing view model or
            // observable leaves the flag false, so the message view becomes GONE.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mBonusForTodayClaimed
                        viewModelMBonusForTodayClaimed = viewModel.mBonusForTodayClaimed;
                    }
                    updateRegistration(1, viewModelMBonusForTodayClaimed);


                    if (viewModelMBonusForTodayClaimed != null) {
                        // read viewModel.mBonusForTodayClaimed.get()
                        viewModelMBonusForTodayClaimed1 = viewModelMBonusForTodayClaimed.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelMBonusForTodayClaimed1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.mBonusForTodayClaimed.get() ? View.VISIBLE : View.GONE
                    viewModelMBonusForTodayClaimedAndroidViewVISIBLEViewModelShowViewAndroidViewVISIBLE = ((viewModelMBonusForTodayClaimed1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // For example, mDataLoading.get() returning true gives View.VISIBLE for the progress
            // bar, while false or a null observable gives View.GONE.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDataLoading
                        viewModelMDataLoading = viewModel.mDataLoading;
                    }
                    updateRegistration(2, viewModelMDataLoading);


                    if (viewModelMDataLoading != null) {
                        // read viewModel.mDataLoading.get()
                        viewModelMDataLoadingAndroidDatabindingObservableFieldsTrue = viewModelMDataLoading.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelMDataLoadingAndroidDatabindingObservableFieldsTrue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.mDataLoading.get() ? View.VISIBLE : View.GONE
                    viewModelMDataLoadingViewVISIBLEViewGONE = ((viewModelMDataLoadingAndroidDatabindingObservableFieldsTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Depends only on the view model (0x8) or invalidate-all, since the method reference
            // does not change with observable values. With a null view model the listener stays
            // null and the button's click handler is cleared below.
            if ((dirtyFlags & 0x18L) != 0) {


                if (viewModel != null) {
                    // read viewModel::handleRemindMeClick
                    viewModelHandleRemindMeClickAndroidViewViewOnClickListener = (((mViewModelHandleRemindMeClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleRemindMeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHandleRemindMeClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
        }
        // Each view setter runs only when its own mask matches. For example, a mDataLoading change
        // sets only 0x4, which ANDs to zero with 0x19, 0x1a and 0x18, so only the progress bar is
        // touched.
        if ((dirtyFlags & 0x19L) != 0) {

            // The list, possibly null, is passed to the static DailyBonusListBinding.setItems
            // together with the RecyclerView.
            com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusListBinding.setItems(this.idBonusRecyclerView, viewModelMDailyBonusList);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.idBottomMessageView.setVisibility(viewModelMBonusForTodayClaimedAndroidViewVISIBLEViewModelShowViewAndroidViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.idBottomPlayNow.setOnClickListener(viewModelHandleRemindMeClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.idProgressBar.setVisibility(viewModelMDataLoadingViewVISIBLEViewGONE);
        }
    }
    /**
     * Holds the view model that clicks are forwarded to. setValue returns null for a null view
     * model, so no listener is bound whose onClick would dereference a null value.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel value;
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleRemindMeClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mDailyBonusList
        flag 1 (0x2L): viewModel.mBonusForTodayClaimed
        flag 2 (0x4L): viewModel.mDataLoading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.mBonusForTodayClaimed.get() is false
        flag 6 (0x40L): viewModel.mBonusForTodayClaimed.get() is true
        flag 7 (0x80L): viewModel.mDataLoading.get() is false
        flag 8 (0x100L): viewModel.mDataLoading.get() is true
    flag mapping end*/
}
