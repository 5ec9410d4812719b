/*
 * Binds the result screen to a ResultscreenViewModel and a ResultScreenDataModel, and switches
 * between a winner state (claim button, winner text, happy GIF) and a loser state (play-again
 * button, better-luck text, sad GIF). Setting either variable, or a change in the view model's
 * notMakingPostCall flag, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. Three listener classes hold the view model, forward clicks to its handlers and are
 * reused across rebinds.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenViewModel;
import com.jalsafen.scratchandwin.aphone.resultscreen.model.ResultScreenDataModel;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding;

/**
 * On this screen, user will be able to either claim his prize when he wins OR play again when he loses
 */
public class ActivityResultscreenBindingImpl extends ActivityResultscreenBinding  {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 9 and 10 are found by resource id; the other bound views are found through the
        // binding tags they carry in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_top_container_resultscreen, 9);
        sViewsWithIds.put(R.id.view_orange_banner_resultscreen, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView4;
    // variables
    private OnClickListenerImpl mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener;

    public ActivityResultscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total number of bound views, indices 0 to 10, that mapBindings collects into
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityResultscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is used for notMakingPostCall. The array
        // indices match the layout's binding order, so changing the layout changes which index
        // holds which view.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[7]
            , (AppCompatButton) bindings[8]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[9]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[10]
            );
        // Binding tags are cleared once the views are mapped, so they no longer hold the lookup
        // tags.
        this.btnClaimResultscreen.setTag(null);
        this.btnPlayagainResultscreen.setTag(null);
        this.ivCloseResultscreen.setTag(null);
        this.ivGifResultscreen.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvResulttextResultscreen.setTag(null);
        this.tvResulttoptextResultscreen.setTag(null);
        this.tvYaasResultscreen.setTag(null);
        setRootTag(root);
        // Resets the flags from their all-ones start value to 0x8, the full-refresh bit, and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any partial bits are replaced; 0x8 alone satisfies every
                // mask tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by an observable change, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id outside the two handled here, so the caller knows the variable
        // does not belong to this layout.
        if (3 == variableId) {
            setViewmodel((ResultscreenViewModel) variable);
        }
        else if (5 == variableId) {
            setResultData((ResultScreenDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ResultscreenViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 marks the view model; it drives the listener masks 0xa and 0xe and the
            // enabled mask 0xb.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setResultData(@Nullable ResultScreenDataModel ResultData) {
        this.mResultData = ResultData;
        synchronized(this) {
            // Bit 0x4 marks the result data; it drives masks 0xc and 0xe.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, holding the view model's notMakingPostCall.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNotMakingPostCall((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNotMakingPostCall(ObservableBoolean ViewmodelNotMakingPostCall, int fieldId) {
        switch (fieldId) {
            // Field id 0 is what an ObservableBoolean reports when its value changes; bit 0x1 then
            // re-runs only the enabled-state part of the pass.
            case 0: {
                synchronized(this) {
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
        // Taking and clearing the flags together means a change during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultscreenViewModel viewmodel = mViewmodel;
        ResultScreenDataModel resultData = mResultData;
        OnClickListenerImpl viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener = null;
        boolean viewmodelNotMakingPostCallGet = false;
        boolean resultDataWinner = false;
        int resultDataWinnerViewVISIBLEViewINVISIBLE = 0;
        int resultDataWinnerViewVISIBLEViewGONE = 0;
        int resultDataWinnerViewGONEViewVISIBLE = 0;
        int perkPreferencesManagerINSTANCEIsGifShowingEnabledVISIBLEGONE = 0;
        String resultDataHappyGifs = null;
        String resultDataSadGifs = null;
        String resultDataWinnerText = null;
        String resultDataWinnerResultDataWinnerTextBetterLuckTxt = null;
        String resultDataWinnerResultDataHappyGifsResultDataSadGifs = null;

        // 0xf covers all four input bits; bits 0x10 and above exist only in the local copy, which
        // the branches below add to.
        if ((dirtyFlags & 0xfL) != 0) {
            // When the view model is null the listeners stay null, and setOnClickListener(null)
            // later removes the old handlers.
            if ((dirtyFlags & 0xaL) != 0 && viewmodel != null) {
                    // read viewmodel::handleCloseButtonClick
                    viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = (((mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::handlePlayAgainButtonClick
                    viewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener = (((mViewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener).setValue(viewmodel));
            }
            if ((dirtyFlags & 0xeL) != 0 && viewmodel != null) {
                    // read viewmodel::handleClaimButtonClick
                    viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = (((mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener).setValue(viewmodel));
            }
            // Re-reading the observable also re-registers it in slot 0, so replacing the view
            // model moves the change watch to the new instance's flag.
            if ((dirtyFlags & 0xbL) != 0) {

                    // read viewmodel.notMakingPostCall
                    ObservableBoolean viewmodelNotMakingPostCall = (viewmodel != null) ? viewmodel.getNotMakingPostCall() : null;
                    updateRegistration(0, viewmodelNotMakingPostCall);

                    // read viewmodel.notMakingPostCall.get()
                    viewmodelNotMakingPostCallGet = (viewmodelNotMakingPostCall != null) ? viewmodelNotMakingPostCall.get() : false;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // read resultData.winner
                resultDataWinner = (resultData != null) ? resultData.isWinner() : false;
            // Local bits record which branch of each winner conditional will be used, so only the
            // needed fields are read. Example: result data set with winner true gives flags 0x4,
            // this adds 0x20, 0x80, 0x800, 0x2000 and 0x8000, so winnerText and happyGifs are read
            // while sadGifs is skipped.
            if((dirtyFlags & 0xcL) != 0) {
                if(resultDataWinner) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                // read resultData.winner ? View.VISIBLE : View.INVISIBLE
                resultDataWinnerViewVISIBLEViewINVISIBLE = ((resultDataWinner) ? (View.VISIBLE) : (View.INVISIBLE));
                // read resultData.winner ? View.VISIBLE : View.GONE
                resultDataWinnerViewVISIBLEViewGONE = ((resultDataWinner) ? (View.VISIBLE) : (View.GONE));
                // read resultData.winner ? View.GONE : View.VISIBLE
                resultDataWinnerViewGONEViewVISIBLE = ((resultDataWinner) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // The preference is read only on a full refresh (bit 0x8), so a later change to it is not
        // shown until invalidateAll runs again.
        if ((dirtyFlags & 0x8L) != 0) {

                // read PerkPreferencesManager.INSTANCE.isGifShowingEnabled()
                boolean perkPreferencesManagerINSTANCEIsGifShowingEnabled = PerkPreferencesManager.INSTANCE.isGifShowingEnabled();
                if(perkPreferencesManagerINSTANCEIsGifShowingEnabled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read PerkPreferencesManager.INSTANCE.isGifShowingEnabled() ? View.VISIBLE : View.GONE
                perkPreferencesManagerINSTANCEIsGifShowingEnabledVISIBLEGONE = ((perkPreferencesManagerINSTANCEIsGifShowingEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        // Set only for a winner, from the branch above.
        if ((dirtyFlags & 0x2000L) != 0) {

                if(resultData != null) {
                    // read resultData.happyGifs
                    resultDataHappyGifs = resultData.getHappyGifs();
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if(resultData != null) {
                    // read resultData.sadGifs
                    resultDataSadGifs = resultData.getSadGifs();
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {

                if(resultData != null) {
                    // read resultData.winnerText
                    resultDataWinnerText = resultData.getWinnerText();
                }
        }
        // Uses the winnerText or gif strings read above; for the branch not taken they stay null
        // and are not used.
        if ((dirtyFlags & 0xcL) != 0) {

                // read resultData.winner ? resultData.winnerText : @string/better_luck_txt
                resultDataWinnerResultDataWinnerTextBetterLuckTxt = ((resultDataWinner) ? (resultDataWinnerText) : (tvResulttextResultscreen.getResources().getString(R.string.better_luck_txt)));
                // read resultData.winner ? resultData.happyGifs : resultData.sadGifs
                resultDataWinnerResultDataHappyGifsResultDataSadGifs = ((resultDataWinner) ? (resultDataHappyGifs) : (resultDataSadGifs));
        }

        // Enabled tracks notMakingPostCall, so the claim button is disabled while that flag is
        // false.
        if ((dirtyFlags & 0xbL) != 0) {
            this.btnClaimResultscreen.setEnabled(viewmodelNotMakingPostCallGet);
        }
        // Winner: claim button, image 4, top text and the text view tvYaasResultscreen are shown,
        // play-again is gone. Loser: play-again is shown, image 4 and both texts are gone.
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnClaimResultscreen.setVisibility(resultDataWinnerViewVISIBLEViewINVISIBLE);
            this.btnPlayagainResultscreen.setVisibility(resultDataWinnerViewGONEViewVISIBLE);
            // Receives the happy or sad gif value; with null result data it receives null because
            // the loser branch reads no sadGifs.
            WinnersListBinding.setGifImageUrl(this.ivGifResultscreen, resultDataWinnerResultDataHappyGifsResultDataSadGifs);
            this.mboundView4.setVisibility(resultDataWinnerViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvResulttextResultscreen, resultDataWinnerResultDataWinnerTextBetterLuckTxt);
            this.tvResulttoptextResultscreen.setVisibility(resultDataWinnerViewVISIBLEViewGONE);
            this.tvYaasResultscreen.setVisibility(resultDataWinnerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // the claim button is only clickable for a winner
            ViewBindingAdapter.setOnClick(this.btnClaimResultscreen, viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener, resultDataWinner);
        }
        // Play-again and close listeners depend only on the view model, so they are reset only
        // when it changes or on a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnPlayagainResultscreen.setOnClickListener(viewmodelHandlePlayAgainButtonClickAndroidViewViewOnClickListener);
            this.ivCloseResultscreen.setOnClickListener(viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener);
        }
        // Applied after the winner branch, which also passes a gif to this image, so this
        // visibility comes from the preference alone.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivGifResultscreen.setVisibility(perkPreferencesManagerINSTANCEIsGifShowingEnabledVISIBLEGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Set before the listener is attached; setValue returns null for a null view model, so an
         * attached listener always has a non-null value.
         */
        private ResultscreenViewModel value;
        public OnClickListenerImpl setValue(ResultscreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handleCloseButtonClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        /**
         * Same pattern as the close listener, forwarding to handleClaimButtonClick.
         */
        private ResultscreenViewModel value;
        public OnClickListenerImpl1 setValue(ResultscreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handleClaimButtonClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        /**
         * Same pattern, forwarding to handlePlayAgainButtonClick.
         */
        private ResultscreenViewModel value;
        public OnClickListenerImpl2 setValue(ResultscreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handlePlayAgainButtonClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
