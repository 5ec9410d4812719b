/*
 * Binds the winner-circle screen to a WinnerCircleViewModel. The progress bar's visibility follows
 * the view model's mDataLoading flag, the RecyclerView receives the mWinners list through
 * WinnersListBinding.setItems, and the play-now button forwards clicks to handlePlayNowClick.
 * Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views whose inputs changed. The two observables are registered again in slots 0 and 1 on every
 * pass that reads them, so when the view model is replaced, the listeners move to the new model's
 * fields.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnerCircleViewModel;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

import java.util.List;

public class FragmentWinnerCircleBindingImpl extends FragmentWinnerCircleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bottom-bar layout has no binding expression, so it is found by its id and placed at
        // index 4 of the array that mapBindings builds.
        sViewsWithIds.put(R.id.id_winner_circle_bottom_bar_layout, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView3;
    // listeners
    private OnClickListenerImpl mViewModelHandlePlayNowClickAndroidViewViewOnClickListener;

    public FragmentWinnerCircleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views: the ConstraintLayout at 0, the RecyclerView at 1, the
        // button at 2, the progress bar at 3 and the id-only bottom bar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWinnerCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved: slot 0 for mDataLoading and slot 1 for mWinners.
        // These match the updateRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[2]
            , (LinearLayoutCompat) bindings[4]
            , (RecyclerView) bindings[1]
            );
        // The tags used to locate the bound views are cleared once the views are held in fields.
        this.idBottomPlayNow.setTag(null);
        this.idWinnerCircleRecyclerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings pass fills every view. This also
        // replaces the all-ones initial value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is used rather than OR, because 0x8 alone matches every mask in
                // executeBindings (0xf, 0xd, 0xe and 0xc).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (10 == variableId) {
            setViewModel((WinnerCircleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WinnerCircleViewModel ViewModel) {
        // The view model itself is not observed, only its mDataLoading and mWinners fields, and
        // those are registered during executeBindings. A different view model therefore takes
        // effect only through this setter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // The slot numbers match updateRegistration(0, ...) and updateRegistration(1, ...) in
            // executeBindings. A true result asks the library for a rebind.
            return onChangeViewModelMDataLoading((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelMWinners((ObservableField<List<Winner>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMDataLoading(ObservableBoolean ViewModelMDataLoading, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableBoolean reports when its value is
        // set, marks the progress bar dirty. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMWinners(ObservableField<List<Winner>> ViewModelMWinners, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step. A change that arrives while the views
        // are being updated sets fresh bits and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WinnerCircleViewModel viewModel = mViewModel;
        int viewModelMDataLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelMDataLoadingGet = false;
        List<Winner> ViewModelMWinnersGet1 = null;
        ObservableBoolean viewModelMDataLoading = null;
        View.OnClickListener viewModelHandlePlayNowClickAndroidViewViewOnClickListener = null;
        ObservableField<List<Winner>> ViewModelMWinners1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the loading flag, the view model and invalidate-all. For example, a
            // winners-only change (0x2) gives 0x2 & 0xd = 0 and leaves the progress bar alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDataLoading
                        viewModelMDataLoading = viewModel.mDataLoading;
                    }
                    // This runs even when the view model is null, and registering null drops any
                    // listener left on the previous model's flag.
                    updateRegistration(0, viewModelMDataLoading);


                    if (viewModelMDataLoading != null) {
                        // read viewModel.mDataLoading.get()
                        viewModelMDataLoadingGet = viewModelMDataLoading.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelMDataLoadingGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewModelMDataLoading ? View.VISIBLE : View.GONE
                    viewModelMDataLoadingViewVISIBLEViewGONE = ((viewModelMDataLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe covers mWinners, the view model and invalidate-all. A null view model or field
            // passes a null list to setItems.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mWinners
                        ViewModelMWinners1 = viewModel.mWinners;
                    }
                    // Slot 1 is registered again with the current field, or with null, so
                    // notifications from a replaced list stop arriving.
                    updateRegistration(1, ViewModelMWinners1);


                    if (ViewModelMWinners1 != null) {
                        // read viewModel.mWinners.get()
                        ViewModelMWinnersGet1 = ViewModelMWinners1.get();
                    }
            }
            // The listener depends only on the view model, so it is rebuilt only for 0x4 or 0x8.
            // One OnClickListenerImpl instance is created lazily and then just pointed at the
            // current model.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel::handlePlayNowClick
                        viewModelHandlePlayNowClickAndroidViewViewOnClickListener = (((mViewModelHandlePlayNowClickAndroidViewViewOnClickListener == null) ? (mViewModelHandlePlayNowClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHandlePlayNowClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Gets null when the view model is null, because setValue returns null for a null
                // target.
                this.idBottomPlayNow.setOnClickListener(viewModelHandlePlayNowClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                WinnersListBinding.setItems(this.idWinnerCircleRecyclerView, ViewModelMWinnersGet1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null view model or flag the value stays false, so the progress bar is set
                // to GONE.
                this.mboundView3.setVisibility(viewModelMDataLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards button clicks to the view model held in value. setValue returns the listener itself
     * for a non-null model and null otherwise.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private WinnerCircleViewModel value;
        public OnClickListenerImpl setValue(WinnerCircleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked view is passed through unchanged to handlePlayNowClick.
            this.value.handlePlayNowClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mDataLoading
        flag 1 (0x2L): viewModel.mWinners
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.mDataLoading.get() is false
        flag 5 (0x20L): viewModel.mDataLoading.get() is true
    flag mapping end*/
}
