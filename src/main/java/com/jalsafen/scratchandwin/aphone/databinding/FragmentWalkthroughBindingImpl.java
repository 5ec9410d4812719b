/*
 * Drives the walkthrough screen from one integer: the view model's observable selected position
 * picks the top image, its top padding and both texts. setViewModel and changes to that observable
 * each set a dirty bit and request a rebind. executeBindings then reads the model, re-registers on
 * its observable and writes all five view properties together. Bits 0x1, 0x2 and 0x4 in
 * mDirtyFlags mean the observable changed, the model was replaced, or everything was invalidated;
 * any one of them triggers the full update, so no update is made per bit.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusListBinding;
import com.jalsafen.scratchandwin.aphone.game.GameScreenBindings;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughFragment;

public class FragmentWalkthroughBindingImpl extends FragmentWalkthroughBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Places the bottom view and the guideline at slots 4 and 5 of the bindings array; slots 0
        // to 3 hold the root, image and two texts, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_walkthrough_bottom_layout, 4);
        sViewsWithIds.put(R.id.id_walkthrough_bottom_guideline, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentWalkthroughBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the three bound views and the two id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWalkthroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single observable that
        // executeBindings registers as local field 0.
        super(bindingComponent, root, 1
            , (Guideline) bindings[5]
            , (View) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.idWalkthroughTopLayout.setTag(null);
        this.idWalkthroughTxt1.setTag(null);
        this.idWalkthroughTxt2.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 makes the first executeBindings run the full update even before any
                // model is set, so the screen shows position-0 content from the start.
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
        // 10 is the generated id of the "viewModel" variable
        if (10 == variableId) {
            setViewModel((WalkthroughFragment) variable);
        }
        else {
            // Any other id is not a variable of this layout, so false tells the caller it was
            // ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WalkthroughFragment ViewModel) {
        // Stores the model, sets bit 0x2, notifies listeners of property 10 and schedules a
        // rebind; the views change only on that later pass, not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the selected-position observable registered in executeBindings;
                // no other field is registered, so other ids return false.
                return onChangeViewModelSelectedPosition((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPosition(ObservableInt ViewModelSelectedPosition, int fieldId) {
        switch (fieldId) {
            // 0 means any property of the observable changed
            case 0: {
                synchronized(this) {
                        // Returning true after setting 0x1 makes the base class request a rebind;
                        // any other field id changes nothing and returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock, so bits set by a change that arrives during this
            // pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectedPositionInt1Event3 = false;
        WalkthroughFragment viewModel = mViewModel;
        ObservableInt viewModelSelectedPosition = null;
        float dpFloatIdWalkthroughTopLayoutAndroidDimenDp40BindInt = 0.0f;
        int viewModelSelectedPositionGetValue1 = 0;
        boolean viewModelSelectedPositionBoolean1Int0 = false;
        Drawable viewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardViewModelSelectedPositionInt1IdWalkthroughTopLayoutAndroidDrawableWalkthroughPerkPeopleViewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardIdWalkthroughTopLayoutAndroidDrawableAppLogo = null;
        String viewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough2Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough3Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough1Txt1 = null;
        String viewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough2Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough3Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough1Txt2 = null;

        // Any of the three bits runs the whole pass; the higher bits OR-ed in below exist only in
        // the local copy and never reach mDirtyFlags.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedPosition
                    viewModelSelectedPosition = viewModel.getSelectedPosition();
                }
                // Registers the current observable as local field 0 and replaces the one from the
                // previous pass; passing null when there is no model drops the old registration,
                // so a replaced model's observable no longer triggers rebinds.
                updateRegistration(0, viewModelSelectedPosition);


                // With no model or no observable the position stays 0, so the screen falls back to
                // the first page's image and texts.
                if (viewModelSelectedPosition != null) {
                    // read viewModel.selectedPosition.get()
                    viewModelSelectedPositionGetValue1 = viewModelSelectedPosition.get();
                }


                // read viewModel.selectedPosition.get() == 1
                viewModelSelectedPositionBoolean1Int0 = (viewModelSelectedPositionGetValue1) == (1);
                // read viewModel.selectedPosition.get() == 0
                viewModelSelectedPositionInt1Event3 = (viewModelSelectedPositionGetValue1) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSelectedPositionBoolean1Int0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(viewModelSelectedPositionBoolean1Int0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x20L) != 0) {
                if(viewModelSelectedPositionBoolean1Int0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x8L) != 0) {
                if(viewModelSelectedPositionBoolean1Int0) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSelectedPositionInt1Event3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.selectedPosition.get() == 1 ? @dimen/dp_40 : 0
                dpFloatIdWalkthroughTopLayoutAndroidDimenDp40BindInt = ((viewModelSelectedPositionBoolean1Int0) ? (idWalkthroughTopLayout.getResources().getDimension(R.dimen.dp_40)) : (0.0f));
                // read viewModel.selectedPosition.get() == 0 ? @drawable/app_logo : viewModel.selectedPosition.get() == 1 ? @drawable/gift_card : @drawable/walkthrough_perk_people
                viewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardViewModelSelectedPositionInt1IdWalkthroughTopLayoutAndroidDrawableWalkthroughPerkPeopleViewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardIdWalkthroughTopLayoutAndroidDrawableAppLogo = ((viewModelSelectedPositionInt1Event3) ? (getDrawableFromResource(idWalkthroughTopLayout, R.drawable.app_logo)) : ((viewModelSelectedPositionBoolean1Int0) ? (getDrawableFromResource(idWalkthroughTopLayout, R.drawable.gift_card)) : (getDrawableFromResource(idWalkthroughTopLayout, R.drawable.walkthrough_perk_people))));
                // read viewModel.selectedPosition.get() == 0 ? @string/walkthrough_1_txt_1 : viewModel.selectedPosition.get() == 1 ? @string/walkthrough_2_txt_1 : @string/walkthrough_3_txt_1
                viewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough2Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough3Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough1Txt1 = ((viewModelSelectedPositionInt1Event3) ? (idWalkthroughTxt1.getResources().getString(R.string.walkthrough_1_txt_1)) : ((viewModelSelectedPositionBoolean1Int0) ? (idWalkthroughTxt1.getResources().getString(R.string.walkthrough_2_txt_1)) : (idWalkthroughTxt1.getResources().getString(R.string.walkthrough_3_txt_1))));
                // read viewModel.selectedPosition.get() == 0 ? @string/walkthrough_1_txt_2 : viewModel.selectedPosition.get() == 1 ? @string/walkthrough_2_txt_2 : @string/walkthrough_3_txt_2
                viewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough2Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough3Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough1Txt2 = ((viewModelSelectedPositionInt1Event3) ? (idWalkthroughTxt2.getResources().getString(R.string.walkthrough_1_txt_2)) : ((viewModelSelectedPositionBoolean1Int0) ? (idWalkthroughTxt2.getResources().getString(R.string.walkthrough_2_txt_2)) : (idWalkthroughTxt2.getResources().getString(R.string.walkthrough_3_txt_2))));
        }
        // Example: position 1 gives dp_40 top padding, gift_card and the second pair of texts;
        // position 0 gives zero padding, app_logo and the first pair; any other value, say 2 or 7,
        // gives zero padding, walkthrough_perk_people and the third pair.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setPaddingTop(this.idWalkthroughTopLayout, dpFloatIdWalkthroughTopLayoutAndroidDimenDp40BindInt);
            DailyBonusListBinding.bindSrcCompat(this.idWalkthroughTopLayout, viewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardViewModelSelectedPositionInt1IdWalkthroughTopLayoutAndroidDrawableWalkthroughPerkPeopleViewModelSelectedPositionInt1DrawableComPerkScratchandwinAphoneRDrawableGiftCardIdWalkthroughTopLayoutAndroidDrawableAppLogo);
            // The raw position goes to the scale-type helper, the same integer the comparisons
            // above used, rather than a value derived from it.
            GameScreenBindings.setScaleType(this.idWalkthroughTopLayout, viewModelSelectedPositionGetValue1);
            TextViewBindingAdapter.setText(this.idWalkthroughTxt1, viewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough2Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough3Txt1ViewModelSelectedPositionInt1IdWalkthroughTxt1AndroidStringWalkthrough1Txt1);
            TextViewBindingAdapter.setText(this.idWalkthroughTxt2, viewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough2Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough3Txt2ViewModelSelectedPositionInt1IdWalkthroughTxt2AndroidStringWalkthrough1Txt2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
