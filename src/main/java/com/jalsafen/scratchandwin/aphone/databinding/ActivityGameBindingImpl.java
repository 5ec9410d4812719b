/*
 * Binds the game screen layout to a Game and a GameActivityViewModel. Setters and observable
 * callbacks only set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * snapshots and clears those bits and pushes only the affected values into the views. Bits 0x1,
 * 0x4, 0x8 and 0x10 track the view model's backgroundBitmapCreated, dataLoading, foilBitmapCreated
 * and ticket observables; 0x2 tracks the included action bar, 0x20 the game, 0x40 the view model
 * and 0x80 a full refresh. Each observable is re-registered under local field ids 0–4 when it is
 * read, so onFieldChange can map a later change back to its bit.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;

public class ActivityGameBindingImpl extends ActivityGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 1 (the ConstraintLayout) hosts the action_bar include, whose binding is stored in
        // slot 11 of the 14-slot array built by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"action_bar"}, new int[]{11}, new int[]{R.layout.action_bar});
        // Views that have ids but no expressions are mapped straight to slots 10, 12 and 13 so the
        // base class can expose them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_loading_screen, 10);
        sViewsWithIds.put(R.id.id_gamescreen_bg_img, 12);
        sViewsWithIds.put(R.id.guideline, 13);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // listeners
    private ActivityGameBindingImpl.OnClickListenerImpl mViewModelHandleTurboClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree once and fills a 14-element array, which the private
     * constructor unpacks by slot index.
     */
    public ActivityGameBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityGameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, matching ids 0–4 used by onFieldChange and
        // updateRegistration. Each cast index must match the slot assigned in the static block or
        // by the layout.
        super(bindingComponent, root, 5
                , (com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) bindings[11]
                , (android.support.constraint.Guideline) bindings[13]
                , (android.support.v7.widget.AppCompatTextView) bindings[8]
                , (android.support.v7.widget.AppCompatImageView) bindings[12]
                , (android.support.v7.widget.AppCompatImageView) bindings[9]
                , (android.support.v7.widget.RecyclerView) bindings[3]
                , (android.support.v7.widget.AppCompatImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[7]
                , (com.jalsafen.scratchandwin.aphone.game.GameScratchView) bindings[4]
                , (android.support.v7.widget.AppCompatTextView) bindings[2]
                , (android.support.v7.widget.AppCompatTextView) bindings[6]
                , (android.view.View) bindings[10]
        );
        // Mapped views have their tags cleared, and setRootTag then ties this binding to the root
        // view.
        this.idGameDescription.setTag(null);
        this.idGamescreenGametypeIcon.setTag(null);
        this.idGamescreenGridView.setTag(null);
        this.idGamescreenHandIcon.setTag(null);
        this.idGamescreenProgressBar.setTag(null);
        this.idGamescreenScratchView.setTag(null);
        this.idGamescreenTitle.setTag(null);
        this.idGamescreenTurboScratchIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to compute every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask tested in executeBindings, so
            // this one bit makes the next pass recompute everything and makes other pending bits
            // redundant.
            mDirtyFlags = 0x80L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included action bar counts as pending for this binding too.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable ids: 2 = game, 10 = viewModel
        if (2 == variableId) {
            setGame((com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game) variable);
        } else if (10 == variableId) {
            setViewModel((com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel) variable);
        } else {
            // Ids other than 2 (game) and 10 (viewModel) return false, so the caller can tell this
            // layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGame(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game game) {
        // The field is set before the flag, so the pass triggered by requestRebind reads the new
        // game. Bit 0x20 only reaches the title, description and game-type icon (mask 0xa0 = 0x20
        // | 0x80).
        this.mGame = game;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel viewModel) {
        // Bit 0x40 is in every view-model mask (0xc1, 0xc4, 0xc8, 0xc0, 0xd0). A new view model
        // therefore re-reads all four observables and retargets the turbo click listener.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so the included action bar observes with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings (0 background, 2
        // loading, 3 foil, 4 ticket), and id 1 is the action bar include. Returning true requests
        // a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBackgroundBitmapCreated((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeActionBar((com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) object, fieldId);
            case 2:
                return onChangeViewModelDataLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelFoilBitmapCreated((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelTicket((android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.game.model.Ticket>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBackgroundBitmapCreated(android.databinding.ObservableBoolean ViewModelBackgroundBitmapCreated, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableBoolean reports when set, marks the
        // bit; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionBar(com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding ActionBar, int fieldId) {
        // Bit 0x2 is tested by no mask in executeBindings; the include is still re-executed at the
        // end of every pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDataLoading(android.databinding.ObservableBoolean ViewModelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFoilBitmapCreated(android.databinding.ObservableBoolean ViewModelFoilBitmapCreated, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTicket(android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.game.model.Ticket> ViewModelTicket, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by setters or observables while this
            // pass runs stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game game = mGame;
        // Locals start as null, false or 0. With no view model every observable reads false; for
        // example, backgroundBitmapCreated false yields GONE for the action bar, description, icon
        // and title.
        android.databinding.ObservableBoolean viewModelBackgroundBitmapCreatedGetVar = null;
        android.databinding.ObservableBoolean viewModelDataLoadingGetVar = null;
        android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.game.model.Ticket> viewModelTicket = null;
        com.jalsafen.scratchandwin.aphone.game.model.Ticket viewModelTicketGet = null;
        java.lang.String gameName = null;
        android.view.View.OnClickListener viewModelHandleTurboClickAndroidViewViewOnClickListener = null;
        int handIconVisibility = 0;
        boolean viewModelTicketJavaLangObjectNull = false;
        android.databinding.ObservableBoolean viewModelFoilBitmapCreatedGetVar = null;
        boolean viewModelDataLoadingGetVarBoolean = false;
        int viewModelBackgroundBitmapCreatedGetVarViewVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8 = 0;
        com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel viewModel = mViewModel;
        java.lang.String gameDescription = null;
        int viewModelFoilBitmapCreatedGetVarViewVISIBLEViewModelFoilBitmapCreatedGetVarInt4 = 0;
        boolean viewModelFoilBitmapCreatedGetVar1 = false;
        boolean foilCreatedAndHandIconNotShown = false;
        boolean showHandIcon = false;
        int viewModelDataLoadingGetVarViewVISIBLEViewModelDataLoadingGetVarInt8 = 0;
        boolean viewModelBackgroundBitmapCreatedGetVar1 = false;
        int viewModelBackgroundBitmapCreatedGetVarViewINVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8 = 0;

        if ((dirtyFlags & 0x80L) != 0) {
            // The turbo preference is only consulted when bit 0x80 is set, that is on construction
            // or invalidateAll. A later preference change reaches the views only after another
            // full refresh.
            if (com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager.INSTANCE.isTurboScratchEnabled()) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
        }

        // With a null game, name and description stay null and are passed to the text views as
        // such.
        if ((dirtyFlags & 0xa0L) != 0) {
            // read game.name and game.description
            if (game != null) {
                gameName = game.getName();
                gameDescription = game.getDescription();
            }
        }

        // 0xdd is the union of every bit that depends on the view model (0x1, 0x4, 0x8, 0x10,
        // 0x40, 0x80). The whole block is skipped when only the game or the action bar changed.
        if ((dirtyFlags & 0xddL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.backgroundBitmapCreated
                viewModelBackgroundBitmapCreatedGetVar = (viewModel != null) ? viewModel.getBackgroundBitmapCreated() : null;
                // Registers the current observable under id 0, so its later changes land in
                // onFieldChange case 0. A null observable passes null, which drops the
                // registration.
                updateRegistration(0, viewModelBackgroundBitmapCreatedGetVar);


                if (viewModelBackgroundBitmapCreatedGetVar != null) {
                    // read viewModel.backgroundBitmapCreated.get()
                    viewModelBackgroundBitmapCreatedGetVar1 = viewModelBackgroundBitmapCreatedGetVar.get();
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelBackgroundBitmapCreatedGetVar1) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    }
                }


                // read viewModel.backgroundBitmapCreated.get() ? View.VISIBLE : View.GONE
                viewModelBackgroundBitmapCreatedGetVarViewVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8 = ((viewModelBackgroundBitmapCreatedGetVar1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.backgroundBitmapCreated.get() ? View.INVISIBLE : View.GONE
                viewModelBackgroundBitmapCreatedGetVarViewINVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8 = ((viewModelBackgroundBitmapCreatedGetVar1) ? (android.view.View.INVISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.dataLoading
                viewModelDataLoadingGetVar = (viewModel != null) ? viewModel.getDataLoading() : null;
                updateRegistration(2, viewModelDataLoadingGetVar);


                if (viewModelDataLoadingGetVar != null) {
                    // read viewModel.dataLoading.get()
                    viewModelDataLoadingGetVarBoolean = viewModelDataLoadingGetVar.get();
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelDataLoadingGetVarBoolean) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModel.dataLoading.get() ? View.VISIBLE : View.GONE
                viewModelDataLoadingGetVarViewVISIBLEViewModelDataLoadingGetVarInt8 = ((viewModelDataLoadingGetVarBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.foilBitmapCreated
                viewModelFoilBitmapCreatedGetVar = (viewModel != null) ? viewModel.getFoilBitmapCreated() : null;
                updateRegistration(3, viewModelFoilBitmapCreatedGetVar);


                if (viewModelFoilBitmapCreatedGetVar != null) {
                    // read viewModel.foilBitmapCreated.get()
                    viewModelFoilBitmapCreatedGetVar1 = viewModelFoilBitmapCreatedGetVar.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelFoilBitmapCreatedGetVar1) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.foilBitmapCreated.get() ? View.VISIBLE : View.INVISIBLE
                viewModelFoilBitmapCreatedGetVarViewVISIBLEViewModelFoilBitmapCreatedGetVarInt4 = ((viewModelFoilBitmapCreatedGetVar1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // One listener instance is kept and reused across passes. setValue returns null when
            // the view model is null, so the turbo icon's click listener is then cleared.
            if ((dirtyFlags & 0xc0L) != 0) {
                // read viewModel::handleTurboClick
                viewModelHandleTurboClickAndroidViewViewOnClickListener = (((mViewModelHandleTurboClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleTurboClickAndroidViewViewOnClickListener = new ActivityGameBindingImpl.OnClickListenerImpl()) : mViewModelHandleTurboClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            // Hand-icon rule, traced: foil created, hand icon not yet shown per preferences, and
            // turbo disabled gives showHandIcon true and VISIBLE. Turbo enabled, the preference
            // already set, or no foil each give GONE.
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.foilBitmapCreated.get() && !PerkPreferencesManager.INSTANCE.isShowedHandIconFromPreferences()
                foilCreatedAndHandIconNotShown = viewModelFoilBitmapCreatedGetVar1 && !com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager.INSTANCE.isShowedHandIconFromPreferences();
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (foilCreatedAndHandIconNotShown) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }


                // the hand icon is only shown while turbo scratch is disabled
                showHandIcon = foilCreatedAndHandIconNotShown && !com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager.INSTANCE.isTurboScratchEnabled();
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (showHandIcon) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                handIconVisibility = ((showHandIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xd0 = ticket (0x10) | view model (0x40) | full refresh (0x80). A missing view model
            // or an empty ticket field yields a null ticket.
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.ticket
                viewModelTicket = (viewModel != null) ? viewModel.getTicket() : null;
                updateRegistration(4, viewModelTicket);


                // read viewModel.ticket.get()
                viewModelTicketGet = (viewModelTicket != null) ? viewModelTicket.get() : null;
                // True only when the ticket field holds a ticket; later this decides whether the
                // scratch view accepts clicks.
                viewModelTicketJavaLangObjectNull = viewModelTicketGet != null;
            }
        }


        // One boolean drives four views. With backgroundBitmapCreated true, the action bar,
        // description and icon become VISIBLE while the title becomes INVISIBLE; with false, all
        // four are GONE.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.actionBar.getRoot().setVisibility(viewModelBackgroundBitmapCreatedGetVarViewVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8);
            this.idGameDescription.setVisibility(viewModelBackgroundBitmapCreatedGetVarViewVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8);
            this.idGamescreenGametypeIcon.setVisibility(viewModelBackgroundBitmapCreatedGetVarViewVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8);
            this.idGamescreenTitle.setVisibility(viewModelBackgroundBitmapCreatedGetVarViewINVISIBLEViewModelBackgroundBitmapCreatedGetVarInt8);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idGameDescription, gameDescription);
            com.jalsafen.scratchandwin.aphone.game.GameScreenBindings.setSrcCostImg(this.idGamescreenGametypeIcon, game);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idGamescreenTitle, gameName);
        }
        // Grid and scratch view share one visibility: VISIBLE once the foil bitmap exists,
        // INVISIBLE before, so they keep their layout space while hidden.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.idGamescreenGridView.setVisibility(viewModelFoilBitmapCreatedGetVarViewVISIBLEViewModelFoilBitmapCreatedGetVarInt4);
            this.idGamescreenHandIcon.setVisibility(handIconVisibility);
            this.idGamescreenScratchView.setVisibility(viewModelFoilBitmapCreatedGetVarViewVISIBLEViewModelFoilBitmapCreatedGetVarInt4);
        }
        if ((dirtyFlags & 0xd0L) != 0) {


            // The grid receives the ticket even when it is null, and the scratch view is clickable
            // only while a ticket is present.
            com.jalsafen.scratchandwin.aphone.game.GameScreenBindings.setTicketItems(this.idGamescreenGridView, viewModelTicketGet);


            this.idGamescreenScratchView.setClickable(viewModelTicketJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The progress bar is VISIBLE while dataLoading is true, and GONE otherwise or when
            // there is no view model.
            this.idGamescreenProgressBar.setVisibility(viewModelDataLoadingGetVarViewVISIBLEViewModelDataLoadingGetVarInt8);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.idGamescreenTurboScratchIcon.setOnClickListener(viewModelHandleTurboClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Reads the preference again instead of the branch taken at the top, giving VISIBLE
            // when turbo scratch is enabled and GONE otherwise.
            this.idGamescreenTurboScratchIcon.setVisibility(((com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager.INSTANCE.isTurboScratchEnabled()) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // Runs the included action bar's own pending bindings after this layout's views are
        // updated.
        executeBindingsOn(actionBar);
    }

    /**
     * Adapts the view model's handleTurboClick to a View.OnClickListener, so one object can be
     * kept and retargeted on each pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel value;

        public ActivityGameBindingImpl.OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install a null listener, so
            // whenever this instance is attached, value is non-null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.handleTurboClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
