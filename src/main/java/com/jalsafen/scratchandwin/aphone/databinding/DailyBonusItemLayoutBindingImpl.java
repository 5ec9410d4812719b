/*
 * Keeps the daily bonus item views in step with a DailyBonusItemViewModel. Setting the model, or a
 * change in one of its three observables (mItemForToday, mDescription, mDailyBonus), sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, reads only
 * the model values those bits need, and writes the results to the views. Low bits record what
 * changed: 0x1, 0x2 and 0x4 for the three observables, 0x8 for a new model and 0x10 for
 * invalidateAll. Higher bits are set only inside one pass, to mark which branch of a conditional
 * is taken, so unneeded getters and drawables are skipped.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusItemViewModel;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusListBinding;
import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;

public class DailyBonusItemLayoutBindingImpl extends DailyBonusItemLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The action container has no binding expressions, so it is located by its id and stored at
   * index 6 of the bindings array, not found through a tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.id_action_container, 6);
  }

  /**
   * One listener instance is cached and re-pointed at each new model, so a rebind does not create
   * a new listener.
   */
  private OnClickListenerImpl mItemViewModelHandleClaimNowClickAndroidViewViewOnClickListener;

  /**
   * Starts with every bit set so the binding counts as dirty before the constructor's
   * invalidateAll narrows this to 0x10.
   */
  private long mDirtyFlags = -1L;

  public DailyBonusItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The number 7 is the size of the bindings array, indices 0 to 6, that mapBindings fills with
    // the layout's views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DailyBonusItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 sets aside observable slots 0, 1 and 2, which executeBindings fills with
    // mItemForToday, mDescription and mDailyBonus.
    super(bindingComponent, root, 3
        , (FrameLayout) bindings[6]
        , (AppCompatButton) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatImageView) bindings[3]
        , (View) bindings[1]
        );
    // Clears the tags used to find these views while mapping. idActionContainer is left alone
    // because it was found by id.
    this.idClaimBtn.setTag(null);
    this.idDailyBonusItemParent.setTag(null);
    this.idDay.setTag(null);
    this.idDescription.setTag(null);
    this.idImage.setTag(null);
    this.idLeftDecorator.setTag(null);
    setRootTag(root);
    // Forces a full first bind; every mask tested in executeBindings includes 0x10.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x10 alone already covers every case that any other bit
        // could trigger.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including a pending model or observable change, means executeBindings still
        // has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 is the generated id of the itemViewModel variable
    if (12 == variableId) {
      setItemViewModel((DailyBonusItemViewModel) variable);
    }
    else {
      // Returning false tells the caller this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemViewModel(@Nullable DailyBonusItemViewModel ItemViewModel) {
    // The old model's observables stay registered until the next executeBindings calls
    // updateRegistration with the new ones.
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // Tells listeners of this binding's own observable state that the itemViewModel property
    // changed.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration; a true result makes the base class
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItemViewModelMItemForToday((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeItemViewModelMDescription((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeItemViewModelMDailyBonus((ObservableField<DailyBonus>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemViewModelMItemForToday(ObservableBoolean ItemViewModelMItemForToday,
      int fieldId) {
    // fieldId 0 is the whole-value change that ObservableBoolean and ObservableField report from
    // set; nothing else marks the item as dirty.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemViewModelMDescription(ObservableField<String> ItemViewModelMDescription,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemViewModelMDailyBonus(ObservableField<DailyBonus> ItemViewModelMDailyBonus,
      int fieldId) {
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
    // Copying and clearing the flags under the lock means a change that arrives while views are
    // updating sets fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean itemViewModelMItemForTodayGet = false;
    String itemViewModelMDescriptionGet = null;
    String itemViewModelMDailyBonusDayName = null;
    boolean itemViewModelIsNotClaimed = false;
    boolean itemViewModelIsLocked = false;
    DailyBonusItemViewModel itemViewModel = mItemViewModel;
    DailyBonus itemViewModelMDailyBonusGet = null;
    int itemViewModelIsLockedDescriptionColor = 0;
    boolean itemViewModelIsEvenPosition = false;
    ObservableBoolean itemViewModelMItemForToday = null;
    OnClickListenerImpl itemViewModelHandleClaimNowClickListener = null;
    ObservableField<String> itemViewModelMDescription = null;
    ObservableField<DailyBonus> itemViewModelMDailyBonus = null;
    Drawable itemViewModelMItemForTodayLeftDecoratorBackground = null;
    Drawable itemViewModelIsNotClaimedImageDrawable = null;
    Drawable itemViewModelIsEvenPositionImageDrawable = null;
    Drawable itemViewModelImageDrawable = null;
    boolean itemViewModelMItemForTodayAndIsNotClaimed = false;
    int idClaimBtnVisibility = 0;
    int idImageVisibility = 0;

    // 0x1f covers the five change bits; with none set, only the later branch-driven blocks could
    // run, and their bits are all set inside this block.
    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x18L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel::handleClaimNowClick
                itemViewModelHandleClaimNowClickListener = (((mItemViewModelHandleClaimNowClickAndroidViewViewOnClickListener == null) ? (mItemViewModelHandleClaimNowClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemViewModelHandleClaimNowClickAndroidViewViewOnClickListener).setValue(itemViewModel));
                itemViewModelIsLocked = itemViewModel.isLocked();
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // These branch bits decide later work: 0x40 (locked) makes the lock drawable get
                // read, and 0x20 (unlocked) makes isNotClaimed and the claimed or missed drawable
                // get read.
                if (itemViewModelIsLocked) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            // read itemViewModel.isLocked() ? @color/colorAccent : @color/charcoal_grey
            itemViewModelIsLockedDescriptionColor = itemViewModelIsLocked ? getColorFromResource(idDescription, R.color.colorAccent) : getColorFromResource(idDescription, R.color.charcoal_grey);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.mItemForToday
                    itemViewModelMItemForToday = itemViewModel.mItemForToday;
                }
                // Moves slot 0 onto the current model's observable; passing null drops any earlier
                // registration.
                updateRegistration(0, itemViewModelMItemForToday);

                if (itemViewModelMItemForToday != null) {
                    // read itemViewModel.mItemForToday.get()
                    itemViewModelMItemForTodayGet = itemViewModelMItemForToday.get();
                }
            // 0x1000 (today) is one of the two triggers for reading isNotClaimed at the 0x1020
            // check, because the claim button's visibility depends on it.
            if ((dirtyFlags & 0x19L) != 0) {
                if (itemViewModelMItemForTodayGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }

            // When the item is not for today the background stays null, which clears any decorator
            // left over from a reused row.
            if(itemViewModelMItemForTodayGet) {
                    // read @drawable/left_rectangle_bonus_item_bg
                    itemViewModelMItemForTodayLeftDecoratorBackground = getDrawableFromResource(idLeftDecorator, R.drawable.left_rectangle_bonus_item_bg);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.mDescription
                    itemViewModelMDescription = itemViewModel.mDescription;
                }
                updateRegistration(1, itemViewModelMDescription);

                if (itemViewModelMDescription != null) {
                    // read itemViewModel.mDescription.get()
                    itemViewModelMDescriptionGet = itemViewModelMDescription.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (itemViewModel != null) {
                    // read itemViewModel.mDailyBonus
                    itemViewModelMDailyBonus = itemViewModel.mDailyBonus;
                }
                updateRegistration(2, itemViewModelMDailyBonus);

                if (itemViewModelMDailyBonus != null) {
                    // read itemViewModel.mDailyBonus.get()
                    itemViewModelMDailyBonusGet = itemViewModelMDailyBonus.get();
                }

                // A missing DailyBonus leaves the day name null, which clears idDay.
                if (itemViewModelMDailyBonusGet != null) {
                    // read itemViewModel.mDailyBonus.get().getDayName()
                    itemViewModelMDailyBonusDayName = itemViewModelMDailyBonusGet.getDayName();
                }
        }
    }
    // isNotClaimed is needed either for the unlocked image (0x20) or for the today-only claim
    // state (0x1000). If neither applies it stays false.
    if ((dirtyFlags & 0x1020L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.isNotClaimed()
                itemViewModelIsNotClaimed = itemViewModel.isNotClaimed();
            }
        // The claimed or missed drawable depends only on 0x20, so it is not loaded for locked
        // items even when 0x1000 caused isNotClaimed to be read.
        if ((dirtyFlags & 0x20L) != 0) {
            if (itemViewModelIsNotClaimed) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // read itemViewModel.isNotClaimed() ? @drawable/missed : @drawable/claimed
            itemViewModelIsNotClaimedImageDrawable = itemViewModelIsNotClaimed ? getDrawableFromResource(idImage, R.drawable.missed) : getDrawableFromResource(idImage, R.drawable.claimed);
        }
    }
    // Only a locked item reads isEvenPosition, alternating between two lock drawables.
    if ((dirtyFlags & 0x40L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.isEvenPosition()
                itemViewModelIsEvenPosition = itemViewModel.isEvenPosition();
            }
        if ((dirtyFlags & 0x40L) != 0) {
            if (itemViewModelIsEvenPosition) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
            // read itemViewModel.isEvenPosition() ? @drawable/ic_lock_1 : @drawable/ic_lock_2
            itemViewModelIsEvenPositionImageDrawable = itemViewModelIsEvenPosition ? getDrawableFromResource(idImage, R.drawable.ic_lock_1) : getDrawableFromResource(idImage, R.drawable.ic_lock_2);
    }
        // Example: an unlocked item that is not claimed gets the missed drawable. With a null
        // model, isLocked and isNotClaimed are both false, so the claimed drawable is chosen.
        if ((dirtyFlags & 0x18L) != 0) {
            // locked items show a lock, the others show their claim state
            itemViewModelImageDrawable = itemViewModelIsLocked ? itemViewModelIsEvenPositionImageDrawable : itemViewModelIsNotClaimedImageDrawable;
        }
        // Example: an item for today that is not claimed gives true, so the claim button is
        // VISIBLE and the image is GONE. If either condition is false, the button is GONE and the
        // image shows.
        if ((dirtyFlags & 0x19L) != 0) {
            // read itemViewModel.mItemForToday.get() ? itemViewModel.isNotClaimed() : false
            itemViewModelMItemForTodayAndIsNotClaimed = itemViewModelMItemForTodayGet ? itemViewModelIsNotClaimed : false;
            if (itemViewModelMItemForTodayAndIsNotClaimed) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x80000L;
            }

                idClaimBtnVisibility = (itemViewModelMItemForTodayAndIsNotClaimed) ? View.VISIBLE : View.GONE;

                idImageVisibility = (itemViewModelMItemForTodayAndIsNotClaimed) ? View.GONE : View.VISIBLE;
        }
    // Views are written only for groups whose source bits were dirty, using the values computed
    // above; a null listener removes the click handler.
    if ((dirtyFlags & 0x18L) != 0) {
        this.idClaimBtn.setOnClickListener(itemViewModelHandleClaimNowClickListener);
        this.idDescription.setTextColor(itemViewModelIsLockedDescriptionColor);
        DailyBonusListBinding.bindSrcCompat(this.idImage, itemViewModelImageDrawable);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        this.idClaimBtn.setVisibility(idClaimBtnVisibility);
        this.idImage.setVisibility(idImageVisibility);
        ViewBindingAdapter.setBackground(this.idLeftDecorator, itemViewModelMItemForTodayLeftDecoratorBackground);
    }
        // Day and description text are refreshed independently, so a change to one observable does
        // not rewrite the other view.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.idDay, itemViewModelMDailyBonusDayName);
    }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.idDescription, itemViewModelMDescriptionGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    /**
     * Set only from executeBindings with a non-null model, so onClick always has a model to call.
     */
    private DailyBonusItemViewModel value;
    /**
     * Returning null for a null model lets the caller pass the result straight to
     * setOnClickListener and leave the button without a handler.
     */
    public OnClickListenerImpl setValue(DailyBonusItemViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        // Forwards the clicked view to the model that was current at the last bind.
        this.value.handleClaimNowClick(arg0);
    }
  }
}
