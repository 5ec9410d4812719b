/*
 * Keeps the close button's visibility in step with the view model's forceUpdate flag: when the
 * flag is true the button is hidden, otherwise it is shown. Changes reach the views through a
 * dirty-flag word. setViewModel, invalidateAll and the forceUpdate listener each set a bit, and
 * executeBindings later takes and clears those bits, re-reads the flag, re-registers the
 * observable and applies the visibility. The flags are read and reset under synchronized(this), so
 * a bit raised during a pass is left for the next one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity;

public class ActivityVersionUpdateBindingImpl extends ActivityVersionUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view that has only an id to its slot in the array built by mapBindings. Slot 0
        // (the root) and slot 1 (the close button) are not listed because they are found through
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_version_update_bg_view, 2);
        sViewsWithIds.put(R.id.id_version_update_welcome_txt, 3);
        sViewsWithIds.put(R.id.id_version_update_txt1, 4);
        sViewsWithIds.put(R.id.id_version_update_txt2, 5);
        sViewsWithIds.put(R.id.id_version_update_txt3, 6);
        sViewsWithIds.put(R.id.id_version_update_btn, 7);
    }

    /**
     * Bit 0x1 marks a forceUpdate change, 0x2 a new view model and 0x4 a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityVersionUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slots 0 to 7 hold the root, the close button and
        // the six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityVersionUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot, local field 0, for viewModel.forceUpdate.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[7]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        // Once mapBindings has located the close button and the root, the tags that marked them as
        // bound views are cleared.
        this.idVersionUpdateCloseBtn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that a later lookup of the binding on that view
        // returns this instance.
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings applies visibility even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x4 alone is inside the 0x7 mask and makes
                // the next pass refresh everything.
                mDirtyFlags = 0x4L;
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
        // Any other variable id returns false, which tells the caller that this layout does not
        // declare that variable.
        if (10 == variableId) {
            setViewModel((VersionCheckActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VersionCheckActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under the same id 10 that setVariable accepts, then asks for a
        // rebind that runs later.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed here; it is registered in executeBindings for
        // forceUpdate.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelForceUpdate((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelForceUpdate(ObservableBoolean ViewModelForceUpdate, int fieldId) {
        // ObservableBoolean.set reports its change with field id 0. Returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and resets it under the lock, so bits raised while this pass runs
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean ViewModelForceUpdate = null;
        com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity viewModel = mViewModel;
        boolean ViewModelForceUpdateGet = false;
        int viewModelForceUpdateViewGone = 0;

        // Any of the three bits triggers a full re-read. For example, forceUpdate true gives
        // View.GONE and hides the close button, while false, a null model or a null observable
        // gives View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.forceUpdate
                    ViewModelForceUpdate = viewModel.getForceUpdate();
                }
                // Re-registers slot 0 on every pass, so that replacing the model moves the
                // listener to the new observable, and null unregisters it.
                updateRegistration(0, ViewModelForceUpdate);


                if (ViewModelForceUpdate != null) {
                    // read viewModel.forceUpdate.get()
                    ViewModelForceUpdateGet = ViewModelForceUpdate.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelForceUpdateGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.forceUpdate.get() ? View.GONE : View.VISIBLE
                viewModelForceUpdateViewGone = ((ViewModelForceUpdateGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.idVersionUpdateCloseBtn.setVisibility(viewModelForceUpdateViewGone);
        }
    }
}
