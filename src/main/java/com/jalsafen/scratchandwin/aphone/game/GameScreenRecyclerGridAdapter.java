/*
 * Feeds a fixed nine-cell grid on the game screen. Each cell inflates the grid item layout through
 * data binding and passes its pattern to a view holder, which binds it at once. Patterns arrive
 * through replaceData, which replaces the whole list and redraws every cell.
 */
package com.jalsafen.scratchandwin.aphone.game;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.GameGridItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid Adapter for displaying the grid of the items in the game screen.
 */
public class GameScreenRecyclerGridAdapter extends RecyclerView.Adapter<GameScreenRecyclerViewHolder> {

    private List<Pattern> mPatternList = new ArrayList<>();
    private final Context mContext;
    /**
     * getItemCount reports this constant whatever the list holds, so the grid always shows nine
     * cells, at positions 0 to 8.
     */
    private static final int ITEM_COUNT = 9;

    // Constructor that initialize the mContext
    GameScreenRecyclerGridAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public GameScreenRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets the RecyclerView add the inflated row itself.
        GameGridItemLayoutBinding gameGridItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater
                .from(mContext), R.layout.game_grid_item_layout,
                parent, false);
        return new GameScreenRecyclerViewHolder(gameGridItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(GameScreenRecyclerViewHolder holder, int position) {
        // Until patterns arrive, cells stay unbound, so the empty starting list is never indexed.
        if (!mPatternList.isEmpty()) {
            holder.bind(mPatternList.get(position));
        }
    }

    private void setList(@NonNull List<Pattern> patternList) {
        // The caller's list is kept by reference, and notifyDataSetChanged rebinds all nine cells.
        mPatternList = patternList;
        notifyDataSetChanged();
    }

    /**
     * Updates adapter dataset.
     *
     * @param patterns items to update.
     */
     void replaceData(List<Pattern> patterns) {
        setList(patterns);
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }
}
