/*
 * Holds one row's data binding and fills that row with a single Winner.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle;

import android.support.v7.widget.RecyclerView;

import com.jalsafen.scratchandwin.aphone.databinding.FragmentWinnerCircleItemBinding;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

public class WinnerCircleRecyclerViewHolder extends RecyclerView.ViewHolder {
  private final FragmentWinnerCircleItemBinding mFragmentWinnerCircleItemBinding;

  WinnerCircleRecyclerViewHolder(FragmentWinnerCircleItemBinding winnerCircleItemBinding) {
    super(winnerCircleItemBinding.getRoot());
    mFragmentWinnerCircleItemBinding = winnerCircleItemBinding;
  }

  public void bind(Winner winner) {
    mFragmentWinnerCircleItemBinding.setWinner(winner);
    // Applies the bound values right away instead of on the next frame, so a recycled row never
    // briefly shows the previous winner.
    mFragmentWinnerCircleItemBinding.executePendingBindings();
  }
}
