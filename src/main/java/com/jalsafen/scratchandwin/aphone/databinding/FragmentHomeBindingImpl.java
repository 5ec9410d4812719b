/*
 * Binds the home screen's views to two view models. A HomeFragmentViewModel supplies the game card
 * list, the date text and a loading flag, and a CarousalViewModel supplies four integer-keyed maps
 * that set the text, visibility, background tint and tag of four carousal buttons. Setting either
 * view model, or a change reported by one of its seven observables, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-reads
 * only the values whose bits are set, re-registers their observables and writes the results onto
 * the views. A single click listener instance is shared by all four carousal buttons and forwards
 * each click to the CarousalViewModel.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.game.GameScreenBindings;
import com.jalsafen.scratchandwin.aphone.homescreen.home.CarousalViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragmentListBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFragmentViewModel;

import java.util.List;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expression are found by id and placed at indices 8 to 11 of
     * the bindings array, after indices 0 to 7, which hold the views that executeBindings writes
     * to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_homefragment, 8);
        sViewsWithIds.put(R.id.id_fragment_home_container, 9);
        sViewsWithIds.put(R.id.id_top_layout, 10);
        sViewsWithIds.put(R.id.tv_scratchcards_homefragment, 11);
    }

    /**
     * Created on the first bind that has a non-null carousal and reused after that; each later
     * rebind only swaps the CarousalViewModel it forwards to.
     */
    private OnClickListenerImpl carousalClickListener;
    /**
     * One bit per pending change. 0x1, 0x4, 0x10 and 0x20 are the carousal's background colour,
     * visibility, text and tag maps. 0x2, 0x8 and 0x40 are the view model's games list, date and
     * loading flag. 0x80 and 0x100 mark a new view model or carousal, and 0x200 means rebind
     * everything. The field starts with all bits set until the constructor's invalidateAll narrows
     * it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, one for each view index from 0 to 11 that is cast and handed to
        // the superclass constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // The 7 is the number of observable local field ids, 0 to 6, used by onFieldChange and by
        // the updateRegistration calls in executeBindings.
        super(bindingComponent,
                root,
                7,
                (RecyclerView) bindings[7],
                (AppCompatButton) bindings[2],
                (AppBarLayout) bindings[9],
                (AppCompatButton) bindings[4],
                (ProgressBar) bindings[6],
                (AppCompatButton) bindings[3],
                (LinearLayout) bindings[10],
                (AppCompatButton) bindings[1],
                (CoordinatorLayout) bindings[8],
                (SwipeRefreshLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[11]);
        // Tags are reset to null on every bound view; the four carousal buttons get their real
        // tags from the btnTag map later, during executeBindings.
        this.idCardsList.setTag(null);
        this.idDailyBonusBtn.setTag(null);
        this.idGetCardsBtn.setTag(null);
        this.idProgressBar.setTag(null);
        this.idRewardsBtn.setTag(null);
        this.idWinnersCircleBtn.setTag(null);
        this.swiperefresh.setTag(null);
        this.tvDateHomefragment.setTag(null);
        setRootTag(root);
        // Forces a first full bind so every view is written once, even before a view model is set.
        // With both view models null this gives null texts, a GONE progress bar, no click
        // listeners and visible buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x200 alone is enough: every branch mask in
            // executeBindings includes it, so all values are recomputed.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x200 right after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 6 select the view model and carousal setters, and the casts throw
        // ClassCastException for an object of another type. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not used.
        if (3 == variableId) {
            setViewmodel((HomeFragmentViewModel) variable);
        } else if (6 == variableId) {
            setCarousal((CarousalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable HomeFragmentViewModel Viewmodel) {
        // A new view model sets 0x80, which every view-model mask in executeBindings includes. The
        // games list, date and loading flag are therefore all re-read and re-registered against
        // the new object. Null is accepted and clears those views.
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCarousal(@Nullable CarousalViewModel Carousal) {
        // A new carousal sets 0x100, which every carousal mask includes, so all four maps and the
        // click listener are refreshed together; null clears the buttons' text, tint, tag and
        // listener.
        this.mCarousal = Carousal;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateRegistration in executeBindings, so each
        // case must stay in step with those calls; for example, id 3 is registered on the view
        // model's presentDate field and arrives in onChangeViewmodelPresentDate. Returning true
        // reports that a rebind is needed, and an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCarousalBtnBackgroundColor((ObservableArrayMap<Integer, String>) object, fieldId);
            case 1:
                return onChangeViewmodelGamesList((ObservableField<List<Object>>) object, fieldId);
            case 2:
                return onChangeCarousalBtnVisiblility((ObservableArrayMap<Integer, Integer>) object, fieldId);
            case 3:
                return onChangeViewmodelPresentDate((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeCarousalCtaText((ObservableArrayMap<Integer, String>) object, fieldId);
            case 5:
                return onChangeCarousalBtnTag((ObservableArrayMap<Integer, String>) object, fieldId);
            case 6:
                return onChangeViewmodelDataLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCarousalBtnBackgroundColor(ObservableArrayMap<Integer, String> CarousalBtnBackgroundColor, int fieldId) {
        // Only a fieldId of 0 sets the bit; any other field id returns false and schedules
        // nothing. The six handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelGamesList(ObservableField<List<Object>> ViewmodelGamesList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCarousalBtnVisiblility(ObservableArrayMap<Integer, Integer> CarousalBtnVisiblility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPresentDate(ObservableField<String> ViewmodelPresentDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCarousalCtaText(ObservableArrayMap<Integer, String> CarousalCtaText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCarousalBtnTag(ObservableArrayMap<Integer, String> CarousalBtnTag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelDataLoading(ObservableBoolean ViewmodelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated then sets fresh bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass consistent even if setViewmodel or setCarousal runs at the
        // same time.
        HomeFragmentViewModel viewmodel = mViewmodel;
        CarousalViewModel carousal = mCarousal;
        OnClickListenerImpl carousalClickListenerValue = null;
        List<Object> viewmodelGamesListGet = null;
        String viewmodelPresentDateGet = null;
        boolean viewmodelDataLoadingGet = false;
        int viewmodelDataLoadingGetViewVISIBLEViewGONE = 0;

        // Carousal map keys: 0 winners circle, 1 daily bonus, 2 rewards, 3 get cards
        String carousalBtnBackgroundColorWinnersCircle = null;
        String carousalBtnBackgroundColorDailyBonus = null;
        String carousalBtnBackgroundColorRewards = null;
        String carousalBtnBackgroundColorGetCards = null;
        int carousalBtnVisiblilityWinnersCircle = 0;
        int carousalBtnVisiblilityDailyBonus = 0;
        int carousalBtnVisiblilityRewards = 0;
        int carousalBtnVisiblilityGetCards = 0;
        String carousalCtaTextWinnersCircle = null;
        String carousalCtaTextDailyBonus = null;
        String carousalCtaTextRewards = null;
        String carousalCtaTextGetCards = null;
        String carousalBtnTagWinnersCircle = null;
        String carousalBtnTagDailyBonus = null;
        String carousalBtnTagRewards = null;
        String carousalBtnTagGetCards = null;

        // 0x2ca combines the view model's own bits 0x2, 0x8 and 0x40 with 0x80 (new view model)
        // and 0x200 (full rebind). Example: if only the date changed, dirtyFlags is 0x8, so 0x8 &
        // 0x2ca is non-zero, the 0x282 and 0x2c0 checks fail, and only the date branch runs.
        if ((dirtyFlags & 0x2caL) != 0) {
            if ((dirtyFlags & 0x282L) != 0) {
                ObservableField<List<Object>> viewmodelGamesList = null;
                if (viewmodel != null) {
                    viewmodelGamesList = viewmodel.getGamesList();
                }
                // Points local field 1 at the current games list, or at null when there is no view
                // model, so that later changes to that field reach case 1 of onFieldChange.
                updateRegistration(1, viewmodelGamesList);
                if (viewmodelGamesList != null) {
                    viewmodelGamesListGet = viewmodelGamesList.get();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {
                ObservableField<String> viewmodelPresentDate = null;
                if (viewmodel != null) {
                    viewmodelPresentDate = viewmodel.getPresentDate();
                }
                // Same re-registration for the date, under local field 3, matching case 3 in
                // onFieldChange.
                updateRegistration(3, viewmodelPresentDate);
                if (viewmodelPresentDate != null) {
                    viewmodelPresentDateGet = viewmodelPresentDate.get();
                }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                ObservableBoolean viewmodelDataLoading = null;
                if (viewmodel != null) {
                    viewmodelDataLoading = viewmodel.getDataLoading();
                }
                // Same re-registration for the loading flag, under local field 6.
                updateRegistration(6, viewmodelDataLoading);
                if (viewmodelDataLoading != null) {
                    viewmodelDataLoadingGet = viewmodelDataLoading.get();
                }
                if (viewmodelDataLoadingGet) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
                // A true loading flag shows the progress bar. A false flag, or no view model,
                // hides it with GONE so it takes no layout space.
                viewmodelDataLoadingGetViewVISIBLEViewGONE = (viewmodelDataLoadingGet) ? View.VISIBLE : View.GONE;
            }
        }

        // 0x335 gathers the four carousal map bits 0x1, 0x4, 0x10 and 0x20 with 0x100 (new
        // carousal) and 0x200.
        if ((dirtyFlags & 0x335L) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableArrayMap<Integer, String> carousalBtnBackgroundColor = null;
                if (carousal != null) {
                    carousalBtnBackgroundColor = carousal.getBtnBackgroundColor();
                }
                updateRegistration(0, carousalBtnBackgroundColor);
                if (carousalBtnBackgroundColor != null) {
                    // A key that is absent from the map yields null here, and that null is what
                    // the tint adapter receives for the button.
                    carousalBtnBackgroundColorRewards = carousalBtnBackgroundColor.get(2);
                    carousalBtnBackgroundColorDailyBonus = carousalBtnBackgroundColor.get(1);
                    carousalBtnBackgroundColorGetCards = carousalBtnBackgroundColor.get(3);
                    carousalBtnBackgroundColorWinnersCircle = carousalBtnBackgroundColor.get(0);
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableArrayMap<Integer, Integer> carousalBtnVisiblility = null;
                if (carousal != null) {
                    carousalBtnVisiblility = carousal.getBtnVisiblility();
                }
                updateRegistration(2, carousalBtnVisiblility);
                Integer carousalBtnVisiblilityRewardsBoxed = null;
                Integer carousalBtnVisiblilityWinnersCircleBoxed = null;
                Integer carousalBtnVisiblilityGetCardsBoxed = null;
                Integer carousalBtnVisiblilityDailyBonusBoxed = null;
                if (carousalBtnVisiblility != null) {
                    carousalBtnVisiblilityRewardsBoxed = carousalBtnVisiblility.get(2);
                    carousalBtnVisiblilityWinnersCircleBoxed = carousalBtnVisiblility.get(0);
                    carousalBtnVisiblilityGetCardsBoxed = carousalBtnVisiblility.get(3);
                    carousalBtnVisiblilityDailyBonusBoxed = carousalBtnVisiblility.get(1);
                }
                // safeUnbox turns a null entry into 0, which is View.VISIBLE. For example, a
                // visibility map with no key 2 leaves the rewards button visible instead of
                // failing on unboxing.
                carousalBtnVisiblilityRewards = ViewDataBinding.safeUnbox(carousalBtnVisiblilityRewardsBoxed);
                carousalBtnVisiblilityWinnersCircle = ViewDataBinding.safeUnbox(carousalBtnVisiblilityWinnersCircleBoxed);
                carousalBtnVisiblilityGetCards = ViewDataBinding.safeUnbox(carousalBtnVisiblilityGetCardsBoxed);
                carousalBtnVisiblilityDailyBonus = ViewDataBinding.safeUnbox(carousalBtnVisiblilityDailyBonusBoxed);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableArrayMap<Integer, String> carousalCtaText = null;
                if (carousal != null) {
                    carousalCtaText = carousal.getCtaText();
                }
                updateRegistration(4, carousalCtaText);
                if (carousalCtaText != null) {
                    carousalCtaTextGetCards = carousalCtaText.get(3);
                    carousalCtaTextDailyBonus = carousalCtaText.get(1);
                    carousalCtaTextRewards = carousalCtaText.get(2);
                    carousalCtaTextWinnersCircle = carousalCtaText.get(0);
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableArrayMap<Integer, String> carousalBtnTag = null;
                if (carousal != null) {
                    carousalBtnTag = carousal.getBtnTag();
                }
                updateRegistration(5, carousalBtnTag);
                if (carousalBtnTag != null) {
                    carousalBtnTagDailyBonus = carousalBtnTag.get(1);
                    carousalBtnTagGetCards = carousalBtnTag.get(3);
                    carousalBtnTagRewards = carousalBtnTag.get(2);
                    carousalBtnTagWinnersCircle = carousalBtnTag.get(0);
                }
            }
            // The listener is refreshed only when the carousal itself changes or on a full rebind.
            // With a null carousal the value stays null, so all four buttons lose their click
            // listener.
            if ((dirtyFlags & 0x300L) != 0 && carousal != null) {
                if (carousalClickListener == null) {
                    carousalClickListener = new OnClickListenerImpl();
                }
                carousalClickListenerValue = carousalClickListener.setValue(carousal);
            }
        }

        // Each block below uses the same mask as the branch that computed its values, so a view is
        // never overwritten with the null or 0 defaults of a branch that did not run. setItems
        // receives null when there is no view model or the field holds null.
        if ((dirtyFlags & 0x282L) != 0) {
            HomeFragmentListBinding.setItems(this.idCardsList, viewmodelGamesListGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The same listener object goes on all four buttons; the clicked view passed to
            // onClick is the only thing that tells them apart.
            this.idDailyBonusBtn.setOnClickListener(carousalClickListenerValue);
            this.idGetCardsBtn.setOnClickListener(carousalClickListenerValue);
            this.idRewardsBtn.setOnClickListener(carousalClickListenerValue);
            this.idWinnersCircleBtn.setOnClickListener(carousalClickListenerValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // Tags come from the btnTag map under keys 1, 3, 2 and 0; a missing key sets a null
            // tag.
            this.idDailyBonusBtn.setTag(carousalBtnTagDailyBonus);
            this.idGetCardsBtn.setTag(carousalBtnTagGetCards);
            this.idRewardsBtn.setTag(carousalBtnTagRewards);
            this.idWinnersCircleBtn.setTag(carousalBtnTagWinnersCircle);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.idDailyBonusBtn, carousalCtaTextDailyBonus);
            TextViewBindingAdapter.setText(this.idGetCardsBtn, carousalCtaTextGetCards);
            TextViewBindingAdapter.setText(this.idRewardsBtn, carousalCtaTextRewards);
            TextViewBindingAdapter.setText(this.idWinnersCircleBtn, carousalCtaTextWinnersCircle);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.idDailyBonusBtn.setVisibility(carousalBtnVisiblilityDailyBonus);
            this.idGetCardsBtn.setVisibility(carousalBtnVisiblilityGetCards);
            this.idRewardsBtn.setVisibility(carousalBtnVisiblilityRewards);
            this.idWinnersCircleBtn.setVisibility(carousalBtnVisiblilityWinnersCircle);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            GameScreenBindings.setBackgroundTint(this.idDailyBonusBtn, carousalBtnBackgroundColorDailyBonus);
            GameScreenBindings.setBackgroundTint(this.idGetCardsBtn, carousalBtnBackgroundColorGetCards);
            GameScreenBindings.setBackgroundTint(this.idRewardsBtn, carousalBtnBackgroundColorRewards);
            GameScreenBindings.setBackgroundTint(this.idWinnersCircleBtn, carousalBtnBackgroundColorWinnersCircle);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.idProgressBar.setVisibility(viewmodelDataLoadingGetViewVISIBLEViewGONE);
            // The same loading flag drives both the progress bar's visibility and the
            // swipe-refresh indicator.
            HomeFragmentListBinding.setRefreshed(this.swiperefresh, viewmodelDataLoadingGet);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.tvDateHomefragment, viewmodelPresentDateGet);
        }
    }

    /**
     * Holds the current CarousalViewModel so that one listener object can be kept across rebinds.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CarousalViewModel value;
        public OnClickListenerImpl setValue(CarousalViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener, rather
            // than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The handler receives the button itself, including the tag that executeBindings set
            // from the btnTag map.
            this.value.handleCarousalButtonClick(arg0);
        }
    }
}
