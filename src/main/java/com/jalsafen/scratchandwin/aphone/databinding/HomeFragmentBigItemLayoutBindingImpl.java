/*
 * Keeps the big game card in step with a GameItemViewModel by setting texts, visibilities, the
 * click listener and the card image from the model and the navigator. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, reads only the model values each bit needs, and updates only the affected
 * view properties. Bits 0x1, 0x2 and 0x4 mean the game, isCardLoaded and expiry observables
 * changed, 0x8 and 0x10 mean the model or navigator was replaced, and 0x20 means invalidateAll.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class HomeFragmentBigItemLayoutBindingImpl extends HomeFragmentBigItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the inner constraint layout is found by id, at index 7. Indices 0 to 6 are the
        // views that carry binding expressions, and mapBindings finds those by their binding tags
        // instead.
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_item_parent, 7);
    }
    // listeners
    private OnClickListenerImpl mItemViewModelHandleGameClickAndroidViewViewOnClickListener;

    public HomeFragmentBigItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBigItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves local field slots 0 to 2, which updateRegistration fills with the game,
        // isCardLoaded and expiry observables.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        // Clears the binding tags that mapBindings relied on, before setRootTag attaches this
        // binding to the root.
        this.cardView.setTag(null);
        this.idDescription.setTag(null);
        this.idExpiry.setTag(null);
        this.idGrandPrizeLogo.setTag(null);
        this.idImageBig.setTag(null);
        this.idInlayLogo.setTag(null);
        this.idTitle.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, because bit 0x20 lies inside every
        // mask that it tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, because 0x20 alone already selects every
                // branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones start value before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 and 7 are the ids this class also passes to notifyPropertyChanged for itemViewModel
        // and navigator. Any other id returns false, and a value of the wrong type fails the cast
        // with ClassCastException.
        if (12 == variableId) {
            setItemViewModel((com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel) variable);
        }
        else if (7 == variableId) {
            setNavigator((com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel ItemViewModel) {
        // Stored before the flag is set because executeBindings reads mItemViewModel. Bit 0x8 then
        // makes it re-read every model value and re-register all three observables.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets observers of the itemViewModel property hear about the swap; requestRebind is what
        // schedules the view update.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNavigator(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator Navigator) {
        // Bit 0x10 reaches only the image. With flags 0x10, executeBindings passes the 0x39 test,
        // re-reads the game and its homescreen image, skips the 0x28, 0x29, 0x2a and 0x2c blocks,
        // and calls only loadCardImage.
        this.mNavigator = Navigator;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for game, 1 for isCardLoaded, 2
        // for expiry. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelGame((android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game>) object, fieldId);
            case 1 :
                return onChangeItemViewModelIsCardLoaded((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemViewModelExpiry((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelGame(android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game> ItemViewModelGame, int fieldId) {
        // fieldId 0 is the whole-value change that an observable reports when it is set. Only that
        // change sets bit 0x1, which refreshes the title, description, inlay logo and image.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelIsCardLoaded(android.databinding.ObservableBoolean ItemViewModelIsCardLoaded, int fieldId) {
        // Bit 0x2 only recomputes the visibility of the whole card.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelExpiry(android.databinding.ObservableField<java.lang.String> ItemViewModelExpiry, int fieldId) {
        // Bit 0x4 only refreshes the expiry text.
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
            // The snapshot and reset happen under the lock, so a change that arrives while the
            // views are updated sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ItemViewModelShowExpiry = false;
        // Both variables are read once into locals, so the whole pass uses one model and one
        // navigator.
        com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel itemViewModel = mItemViewModel;
        boolean ItemViewModelShowDescription = false;
        int itemViewModelCardViewVisibleGoneInt = 0;
        android.view.View.OnClickListener itemViewModelHandleGameClickAndroidViewViewOnClickListener = null;
        boolean ItemViewModelIsCardLoaded = false;
        com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game itemViewModelGameGetValue = null;
        boolean ItemViewModelShowTitle = false;
        int itemViewModelGrandPrizeVisibleGoneInt = 0;
        com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator navigator = mNavigator;
        java.lang.String itemViewModelGameGetValueImagesHomescreen = null;
        java.lang.String itemViewModelExpiryGet = null;
        java.lang.String itemViewModelGameGetValueName = null;
        boolean ItemViewModelIsGrandPrize = false;
        android.databinding.ObservableField<com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game> itemViewModelGame = null;
        com.jalsafen.scratchandwin.aphone.homescreen.home.model.Images itemViewModelGameGetValueImages = null;
        int itemViewModelTitleVisibleInvisibleInt = 0;
        android.databinding.ObservableBoolean itemViewModelIsCardLoaded = null;
        java.lang.String itemViewModelGameGetValueHomeCardDescription = null;
        int itemViewModelExpiryVisibleVisibleGoneInt = 0;
        int itemViewModelDescriptionVisibleInvisibleInt = 0;
        android.databinding.ObservableField<java.lang.String> itemViewModelExpiry = null;

        // When none of the six change bits is set, all reads are skipped; every view update below
        // is also gated by a mask inside 0x3f.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x28 means a new model or invalidateAll. The show flags, isGrandPrize and the click
            // handler come from plain model methods rather than observables, so they are re-read
            // only then.
            if ((dirtyFlags & 0x28L) != 0) {

                    // With a null model every flag stays false, so expiry and the grand-prize logo
                    // become GONE, while title and description become INVISIBLE and keep their
                    // space.
                    if (itemViewModel != null) {
                        // read itemViewModel.showExpiry()
                        ItemViewModelShowExpiry = itemViewModel.showExpiry();
                    }
                // The branch bits from 0x40 to 0x8000 are ORed only into the local copy;
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0x28L) != 0) {
                    if(ItemViewModelShowExpiry) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    if (itemViewModel != null) {
                        // read itemViewModel.showDescription()
                        ItemViewModelShowDescription = itemViewModel.showDescription();
                    }
                if((dirtyFlags & 0x28L) != 0) {
                    if(ItemViewModelShowDescription) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read ItemViewModelShowExpiry ? View.VISIBLE : View.GONE
                itemViewModelCardViewVisibleGoneInt = ((ItemViewModelShowExpiry) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ItemViewModelShowDescription ? View.VISIBLE : View.INVISIBLE
                itemViewModelDescriptionVisibleInvisibleInt = ((ItemViewModelShowDescription) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                // One listener object is created and then reused, and setValue swaps in the
                // current model. With a null model the local stays null, which clears the card's
                // click listener.
                if (itemViewModel != null) {
                    // read itemViewModel::handleGameClick
                    itemViewModelHandleGameClickAndroidViewViewOnClickListener = (((mItemViewModelHandleGameClickAndroidViewViewOnClickListener == null) ? (mItemViewModelHandleGameClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemViewModelHandleGameClickAndroidViewViewOnClickListener).setValue(itemViewModel));
                }

                    if (itemViewModel != null) {
                        // read itemViewModel.isGrandPrize()
                        ItemViewModelIsGrandPrize = itemViewModel.isGrandPrize();
                    }
                if((dirtyFlags & 0x28L) != 0) {
                    if(ItemViewModelIsGrandPrize) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read ItemViewModelIsGrandPrize ? View.VISIBLE : View.GONE
                itemViewModelGrandPrizeVisibleGoneInt = ((ItemViewModelIsGrandPrize) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // When showTitle is false the title becomes INVISIBLE, not GONE, so the layout
                    // keeps its space.
                    if (itemViewModel != null) {
                        // read itemViewModel.showTitle()
                        ItemViewModelShowTitle = itemViewModel.showTitle();
                    }
                if((dirtyFlags & 0x28L) != 0) {
                    if(ItemViewModelShowTitle) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read ItemViewModelShowTitle ? View.VISIBLE : View.INVISIBLE
                itemViewModelTitleVisibleInvisibleInt = ((ItemViewModelShowTitle) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            // 0x39 covers a game change, a new model, a new navigator, or invalidateAll, because
            // the image load needs both the game's image and the navigator.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getGame()
                        itemViewModelGame = itemViewModel.getGame();
                    }
                    // Runs even when the observable is null, so slot 0 moves to the current game
                    // field and the previous model's field stops being watched.
                    updateRegistration(0, itemViewModelGame);


                    if (itemViewModelGame != null) {
                        // read itemViewModel.getGame().get()
                        itemViewModelGameGetValue = itemViewModelGame.get();
                    }


                // Name and description are not read for a navigator-only change (0x10), since that
                // change only updates the image.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (itemViewModelGameGetValue != null) {
                            // read itemViewModel.getGame().get().getHomeCardDescription()
                            itemViewModelGameGetValueHomeCardDescription = itemViewModelGameGetValue.getHomeCardDescription();
                            // read itemViewModel.getGame().get().getName()
                            itemViewModelGameGetValueName = itemViewModelGameGetValue.getName();
                        }
                }

                    // A null game or null images leaves the homescreen string null, and that null
                    // is still passed to loadCardImage.
                    if (itemViewModelGameGetValue != null) {
                        // read itemViewModel.getGame().get().getImages()
                        itemViewModelGameGetValueImages = itemViewModelGameGetValue.getImages();
                    }

                    if (itemViewModelGameGetValueImages != null) {
                        // read itemViewModel.getGame().get().getImages().getHomescreen()
                        itemViewModelGameGetValueImagesHomescreen = itemViewModelGameGetValueImages.getHomescreen();
                    }
            }
            // 0x2a means isCardLoaded changed, a new model, or invalidateAll.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getIsCardLoaded()
                        itemViewModelIsCardLoaded = itemViewModel.getIsCardLoaded();
                    }
                    updateRegistration(1, itemViewModelIsCardLoaded);


                    // A null observable reads as false, which keeps the whole card GONE.
                    if (itemViewModelIsCardLoaded != null) {
                        // read itemViewModel.getIsCardLoaded().get()
                        ItemViewModelIsCardLoaded = itemViewModelIsCardLoaded.get();
                    }
                if((dirtyFlags & 0x2aL) != 0) {
                    if(ItemViewModelIsCardLoaded) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read ItemViewModelIsCardLoaded ? View.VISIBLE : View.GONE
                itemViewModelExpiryVisibleVisibleGoneInt = ((ItemViewModelIsCardLoaded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2c means expiry changed, a new model, or invalidateAll; a null field leaves the
            // expiry text null.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getExpiry()
                        itemViewModelExpiry = itemViewModel.getExpiry();
                    }
                    updateRegistration(2, itemViewModelExpiry);


                    if (itemViewModelExpiry != null) {
                        // read itemViewModel.getExpiry().get()
                        itemViewModelExpiryGet = itemViewModelExpiry.get();
                    }
            }
        }

        // Each block uses the same mask that guarded the computation of its values, so no view
        // receives a default left over from a skipped read.
        if ((dirtyFlags & 0x28L) != 0) {

            this.cardView.setOnClickListener(itemViewModelHandleGameClickAndroidViewViewOnClickListener);
            this.idDescription.setVisibility(itemViewModelDescriptionVisibleInvisibleInt);
            // The expiry view's visibility follows showExpiry, while its text comes from the
            // expiry observable in the 0x2c block.
            this.idExpiry.setVisibility(itemViewModelCardViewVisibleGoneInt);
            this.idGrandPrizeLogo.setVisibility(itemViewModelGrandPrizeVisibleGoneInt);
            this.idTitle.setVisibility(itemViewModelTitleVisibleInvisibleInt);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The whole card shows only once isCardLoaded is true and is GONE otherwise.
            this.cardView.setVisibility(itemViewModelExpiryVisibleVisibleGoneInt);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idDescription, itemViewModelGameGetValueHomeCardDescription);
            // Receives the whole Game object, which may be null, rather than one of its
            // properties.
            com.jalsafen.scratchandwin.aphone.game.GameScreenBindings.setSrcCostImg(this.idInlayLogo, itemViewModelGameGetValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idTitle, itemViewModelGameGetValueName);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idExpiry, itemViewModelExpiryGet);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Also runs when only the navigator changes, so the image loader always receives the
            // current navigator together with the homescreen image.
            com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel.loadCardImage(this.idImageBig, itemViewModelGameGetValueImagesHomescreen, navigator);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model that onClick forwards to; each rebind with a model replaces it.
         */
        private com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the handler.
         */
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The card holds this listener only after setValue received a non-null model, so value
            // is set whenever clicks arrive here.
            this.value.handleGameClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
