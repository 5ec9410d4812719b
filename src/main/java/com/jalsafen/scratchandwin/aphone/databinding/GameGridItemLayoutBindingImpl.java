/*
 * Binds a game grid cell to an observable Pattern. The icon view is set through
 * GameScreenBindings.setIconSrc with the whole pattern, and the cell background through
 * setItembackground with the pattern's winning flag. Unlike the winner rows, the Pattern object
 * itself is registered in slot 0. Its change notifications therefore arrive in onChangePattern,
 * which marks bits in mDirtyFlags, and executeBindings then updates only the views whose masks
 * match those bits.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.game.GameItemLinearLayout;
import com.jalsafen.scratchandwin.aphone.game.GameScreenBindings;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;

public class GameGridItemLayoutBindingImpl extends GameGridItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GameGridItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: the GameItemLinearLayout at index 0 and the icon at index 1. There are no
        // id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GameGridItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the Pattern registration in setPattern.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (GameItemLinearLayout) bindings[0]
            );
        this.idGameScreenItemIconBg.setTag(null);
        this.idGameScreenItemMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both the 0x5 and 0x7 masks, so a full invalidate refreshes the
                // icon and the background.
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
        if (8 == variableId) {
            setPattern((Pattern) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPattern(@Nullable Pattern Pattern) {
        // Registering before storing moves the change listener from the old pattern to the new
        // one. A null pattern just drops the old listener.
        updateRegistration(0, Pattern);
        this.mPattern = Pattern;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangePattern((Pattern) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (a whole-object change) sets 0x1 and fieldId 1 sets 0x2. Any other property id is
     * ignored and no rebind is requested.
     */
    private boolean onChangePattern(Pattern Pattern, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        Pattern pattern = mPattern;
        boolean patternIsWinningPattern = false;

        // 0x7 covers every input, so the winning flag is read again on any change. A null pattern
        // leaves it false.
        if ((dirtyFlags & 0x7L) != 0) {


                if (pattern != null) {
                    // read Pattern.isWinningPattern
                    patternIsWinningPattern = pattern.isWinningPattern();
                }
        }
        // 0x5 is the pattern bit plus invalidate-all. A change to property 1 alone (0x2) gives 0x2
        // & 0x5 = 0, so the icon is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            GameScreenBindings.setIconSrc(this.idGameScreenItemIconBg, pattern);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For that same property-1 change, 0x2 & 0x7 is non-zero, so only the background is
            // refreshed.
            GameScreenBindings.setItembackground(this.idGameScreenItemMain, patternIsWinningPattern);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pattern
        flag 1 (0x2L): change of pattern property 1
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
