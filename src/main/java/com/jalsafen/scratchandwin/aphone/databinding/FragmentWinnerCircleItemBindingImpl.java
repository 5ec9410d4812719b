/*
 * Fills one winner-circle row from a Winner. The winner's name, photo and winning date, and the
 * prize's title and image, are copied into the views through TextViewBindingAdapter and
 * WinnersListBinding. The Winner and its Prize are read as plain objects with no observable
 * registration, so the row refreshes only when setWinner or invalidateAll marks it dirty. Changes
 * made inside a bound Winner appear only after it is set again. executeBindings takes and clears
 * the dirty bits under the lock before reading the winner.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Prize;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

public class FragmentWinnerCircleItemBindingImpl extends FragmentWinnerCircleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have no binding expression and are found by id at indices 6 to 8. This
        // class never writes to them after construction.
        sViewsWithIds.put(R.id.id_winner_circle_user_img_default, 6);
        sViewsWithIds.put(R.id.id_winner_giftcard_txt, 7);
        sViewsWithIds.put(R.id.id_winner_crown_img, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentWinnerCircleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the ConstraintLayout, 1 to 5 for the bound views and 6 to 8 for
        // the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWinnerCircleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because nothing observable is registered, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[2]
            );
        this.idWinnerCircleUserImg.setTag(null);
        this.idWinnerDateTxt.setTag(null);
        this.idWinnerGiftcardImg.setTag(null);
        this.idWinnerGiftcardName.setTag(null);
        this.idWinnerName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still matches the 0x3 mask in executeBindings, so a full invalidate
                // refreshes every bound view.
                mDirtyFlags = 0x2L;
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
        // Only variable id 9 is accepted. Other ids return false without touching the row.
        if (9 == variableId) {
            setWinner((Winner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWinner(@Nullable Winner Winner) {
        // The reference is stored before bit 0x1 is set, so the next executeBindings pass reads
        // this winner.
        this.mWinner = Winner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String winnerName = null;
        String winnerWinningDate = null;
        String winnerPrizeImage = null;
        Winner winner = mWinner;
        String winnerPrizeTitle = null;
        String winnerImage = null;
        Prize winnerPrize = null;

        // 0x3 covers both the winner bit and invalidate-all, so either one rewrites all five bound
        // views together. There is no per-view mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null winner leaves every string null and skips the prize lookup, so all five
                // views are written with null.
                if (winner != null) {
                    // read Winner.name
                    winnerName = winner.getName();
                    // read Winner.image
                    winnerImage = winner.getImage();
                    // read Winner.winningDate
                    winnerWinningDate = winner.getWinningDate();
                    // read Winner.prize
                    winnerPrize = winner.getPrize();
                }


                // A winner without a prize gets a null title and image, while its name, photo and
                // date are still bound.
                if (winnerPrize != null) {
                    // read Winner.prize.title
                    winnerPrizeTitle = winnerPrize.getTitle();
                    // read Winner.prize.image
                    winnerPrizeImage = winnerPrize.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo goes through setCircleImageUrl and the prize image through setImageUrl.
            // Both receive the string exactly as read from the model.
            WinnersListBinding.setCircleImageUrl(this.idWinnerCircleUserImg, winnerImage);
            TextViewBindingAdapter.setText(this.idWinnerDateTxt, winnerWinningDate);
            WinnersListBinding.setImageUrl(this.idWinnerGiftcardImg, winnerPrizeImage);
            TextViewBindingAdapter.setText(this.idWinnerGiftcardName, winnerPrizeTitle);
            TextViewBindingAdapter.setText(this.idWinnerName, winnerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): winner
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
