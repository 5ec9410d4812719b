package com.jalsafen.scratchandwin.aphone.game;

import android.support.v7.widget.RecyclerView;

import com.jalsafen.scratchandwin.aphone.databinding.GameGridItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;

/**
 * View holder for the each item that will be displayed in Game screen.
 */
public class GameScreenRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final GameGridItemLayoutBinding mGameGridItemLayoutBinding;

    // Constructor for initializing the gameGridItemLayoutBinding
    GameScreenRecyclerViewHolder(GameGridItemLayoutBinding gameGridItemLayoutBinding) {
        super(gameGridItemLayoutBinding.getRoot());
        this.mGameGridItemLayoutBinding = gameGridItemLayoutBinding;
    }

    // bind the layout to specific pattern
    public void bind(Pattern pattern) {
        mGameGridItemLayoutBinding.setPattern(pattern);
        // Applies the pattern right away so the cell shows correct content during this layout pass
        // instead of on the next frame.
        mGameGridItemLayoutBinding.executePendingBindings();
    }
}
