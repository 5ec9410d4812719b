/*
 * Shows a list of Winner objects as RecyclerView rows. Each row is inflated through data binding,
 * and the winner at its position is handed to a WinnerCircleRecyclerViewHolder. The adapter keeps
 * the list reference it is given rather than a copy. replaceData swaps the whole list and calls
 * notifyDataSetChanged, so every change redraws every row.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentWinnerCircleItemBinding;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

import java.util.List;

public class WinnerCircleRecyclerViewAdapter extends
    RecyclerView.Adapter<WinnerCircleRecyclerViewHolder> {
  private List<Winner> mWinnerList;
  private final Context mContext;

  WinnerCircleRecyclerViewAdapter(@NonNull List<Winner> taskList, @NonNull Context context) {
    mContext = context;
    setList(taskList);
  }

  @Override
  public WinnerCircleRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
    FragmentWinnerCircleItemBinding fragmentWinnerCircleItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(mContext),
            R.layout.fragment_winner_circle_item, parent, false);
    return new WinnerCircleRecyclerViewHolder(fragmentWinnerCircleItemBinding);
  }

  @Override
  public void onBindViewHolder(WinnerCircleRecyclerViewHolder holder, int position) {
    holder.bind(mWinnerList.get(position));
  }

  @Override
  public int getItemCount() {
    // Returns 0 when the list is null, since the @NonNull annotation on setList is not enforced at
    // runtime.
    return mWinnerList != null ? mWinnerList.size() : 0;
  }

  private void setList(@NonNull List<Winner> winnerList) {
    mWinnerList = winnerList;
    this.notifyDataSetChanged();
  }

  void replaceData(@NonNull List<Winner> winnerList) {
    setList(winnerList);
  }
}
