/*
 * Keeps the rewards screen's play-now button wired to the current RewardsFragmentViewModel.
 * setViewModel records the new model with dirty bit 0x1 and requests a rebind. executeBindings
 * then clears the bits under the lock and installs a listener that forwards clicks to the model's
 * handleBannerButtonClick. No observable fields are registered, so only setViewModel or
 * invalidateAll leads to a rebind.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.rewards.RewardsFragmentViewModel;

public class FragmentRewardsBindingImpl extends FragmentRewardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no bound expression are found by id at indices 2 and 3; index 0
        // is the ConstraintLayout held in mboundView0 and index 1 is the play-now button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.id_rewards_bottom_bar_layout, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created on the first bind with a non-null view model and reused after that; each later
     * rebind only swaps the model it forwards to.
     */
    private OnClickListenerImpl viewModelClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind. The field starts with all bits set
     * until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRewardsBindingImpl(DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // The 0 declares no observable local fields, which is why onFieldChange below never has
        // anything to handle.
        super(bindingComponent,
                root,
                0,
                (FrameLayout) bindings[2],
                (LinearLayoutCompat) bindings[3],
                (AppCompatButton) bindings[1]
        );
        this.idRewardsBottomPlayNow.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted. An object of another type throws ClassCastException
        // from the cast, and any other id returns false with nothing changed.
        if (10 == variableId) {
            setViewModel((RewardsFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RewardsFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR-ing 0x1 keeps a pending 0x2 from invalidateAll, so a full rebind is not
            // downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is registered for observation, so there is never a field change to
        // turn into a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setViewModel call during this
            // pass sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener viewModelClickListenerValue = null;
        RewardsFragmentViewModel viewModel = mViewModel;
        // 0x3 covers both a new view model and a full rebind. Example: setViewModel(null) sets
        // 0x1, so the check passes, but viewModel is null; the listener value stays null and the
        // button is left with no click listener.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (viewModelClickListener == null) {
                viewModelClickListener = new OnClickListenerImpl();
            }
            viewModelClickListenerValue = viewModelClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.idRewardsBottomPlayNow.setOnClickListener(viewModelClickListenerValue);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private RewardsFragmentViewModel value;
        public OnClickListenerImpl setValue(RewardsFragmentViewModel value) {
            this.value = value;
            // A null model yields null, so the button gets no listener rather than one whose
            // onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked button itself on to the view model's banner handler.
            this.value.handleBannerButtonClick(arg0);
        }
    }
}
