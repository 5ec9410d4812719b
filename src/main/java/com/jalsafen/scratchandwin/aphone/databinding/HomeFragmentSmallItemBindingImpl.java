/*
 * Fills the small game card from a GameItemViewModel. The card gets a click listener, the
 * description and expiry texts get a visibility and text, and the logo gets an image URL through
 * WinnersListBinding.setImageUrl. The binding observes two ObservableFields on the model, the game
 * and the expiry string, registered as local fields 0 and 1. onFieldChange turns a change in
 * either one into a dirty bit, while setItemViewModel and invalidateAll set the other bits.
 * executeBindings then copies and clears the flags under the instance lock and recomputes only the
 * views whose bits are set.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Images;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding;

public class HomeFragmentSmallItemBindingImpl extends HomeFragmentSmallItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only id_item_parent is found by id, and it goes into slot 4 of the five-slot bindings array;
     * mapBindings fills the other slots from the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private OnClickListenerImpl mItemViewModelHandleGameClickAndroidViewViewOnClickListener;
    /**
     * Bit 1 means the game field changed, bit 2 the expiry field changed, bit 4 a new view model
     * and bit 8 a full invalidation. Bits 16 to 128 are set only on the local copy inside
     * executeBindings. Starting at -1 keeps the binding pending until its first pass.
     */
    private long mDirtyFlags = -1;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private GameItemViewModel value;

        public OnClickListenerImpl setValue(GameItemViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.handleGameClick(arg0);
        }
    }

    static {
        sViewsWithIds.put(R.id.id_item_parent, 4);
    }

    public HomeFragmentSmallItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HomeFragmentSmallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local fields, for the observed game and expiry fields. Slot 1 maps to the
        // logo, 2 to the description, 3 to the expiry and 4 to the parent.
        super(bindingComponent, root, 2, (CardView) bindings[0], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[4], (RoundedImageView) bindings[1]);
        this.cardView.setTag(null);
        this.idDescription.setTag(null);
        this.idExpiry.setTag(null);
        this.idLogo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 on its own matches every mask that executeBindings tests (12, 13, 14 and 15),
            // so every view is refreshed.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only one this binding accepts; any other id returns false without
        // changing anything.
        if (12 == variableId) {
            setItemViewModel((GameItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(@Nullable GameItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            // Bit 4 matches masks 12, 13 and 14, because a new model can change the listener, both
            // visibilities and both observed fields.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration: 0 for the game
     * field and 1 for the expiry field.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemViewModelGame((ObservableField) object, fieldId);
            case 1:
                return onChangeItemViewModelExpiry((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemViewModelGame(ObservableField<Game> ObservableField, int fieldId) {
        // Only fieldId 0 marks the card dirty; any other id returns false and leaves the flags
        // alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 matches only masks 13 and 15, so a game change redoes the description text and
            // the logo but not the listener or visibility.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemViewModelExpiry(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 matches only masks 14 and 15, so an expiry change redoes only the expiry text.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GameItemViewModel itemViewModel = this.mItemViewModel;
        OnClickListenerImpl clickListener = null;
        // Both defaults of 0 equal View.VISIBLE, but they are applied only under mask 12, which
        // always recomputes them first.
        int descriptionVisibility = 0;
        int expiryVisibility = 0;
        String homeCardDescription = null;
        String homescreenImage = null;
        String expiryText = null;
        // Mask 15 covers every input bit, so with flags at 0 nothing below runs.
        if ((dirtyFlags & 15) != 0) {
            // Mask 12 means the model itself changed or everything was invalidated. In that case
            // the listener and both visibilities are recomputed. A null model leaves showExpiry
            // and showDescription false, which hides both texts, and leaves clickListener null.
            if ((dirtyFlags & 12) != 0) {
                boolean showExpiry = false;
                boolean showDescription = false;
                if (itemViewModel != null) {
                    showExpiry = itemViewModel.showExpiry();
                    showDescription = itemViewModel.showDescription();
                    if (this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener == null) {
                        this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    clickListener = this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener.setValue(itemViewModel);
                }
                // Record which visibility branch was taken for each view
                if ((dirtyFlags & 12) != 0) {
                    if (showExpiry) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                if ((dirtyFlags & 12) != 0) {
                    if (showDescription) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // Example: with showExpiry true and showDescription false, the expiry view gets
                // VISIBLE and the description view gets GONE.
                expiryVisibility = showExpiry ? View.VISIBLE : View.GONE;
                descriptionVisibility = showDescription ? View.VISIBLE : View.GONE;
            }
            // Mask 13 means the game field or the model changed. updateRegistration points
            // observation slot 0 at the current model's game field, so later changes to that field
            // arrive through onFieldChange.
            if ((dirtyFlags & 13) != 0) {
                ObservableField<Game> game = itemViewModel != null ? itemViewModel.getGame() : null;
                updateRegistration(0, game);
                Game gameValue = game != null ? game.get() : null;
                Images images = null;
                if (gameValue != null) {
                    homeCardDescription = gameValue.getHomeCardDescription();
                    images = gameValue.getImages();
                }
                // If the game or its images is missing, the URL stays null, and null is still
                // passed on to setImageUrl.
                homescreenImage = images != null ? images.getHomescreen() : null;
            }
            // Mask 14 means the expiry field or the model changed; slot 1 is re-registered the
            // same way before its value is read.
            if ((dirtyFlags & 14) != 0) {
                ObservableField<String> expiry = itemViewModel != null ? itemViewModel.getExpiry() : null;
                updateRegistration(1, expiry);
                expiryText = expiry != null ? expiry.get() : null;
            }
        }
        // Views are written only after every value is computed, and each group uses the same mask
        // that computed it. So a game-only change (flags 1) updates the text and logo but leaves
        // the listener and visibility alone.
        if ((dirtyFlags & 12) != 0) {
            this.cardView.setOnClickListener(clickListener);
            this.idDescription.setVisibility(descriptionVisibility);
            this.idExpiry.setVisibility(expiryVisibility);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.idDescription, homeCardDescription);
            WinnersListBinding.setImageUrl(this.idLogo, homescreenImage);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.idExpiry, expiryText);
        }
    }
}
