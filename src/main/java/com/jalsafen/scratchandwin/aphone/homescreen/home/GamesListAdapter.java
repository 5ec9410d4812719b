/*
 * RecyclerView adapter for the home games list. Its backing list mixes single Game objects and
 * Lists of Games, which are small-card pairs, and one footer row always follows. getItemViewType
 * picks each row's layout from the item's runtime type and flags. onCreateViewHolder inflates the
 * matching generated binding and wraps it in GameItemViewHolder, or HomeFooterViewHolder for the
 * footer, and onBindViewHolder hands the raw item to bind(). The navigator is held weakly and read
 * only when holders are created.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigAdItemBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentLootboxItemBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentSmallItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.databinding.LayoutHomefragmentBottomBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Custom RecyclerView adapter handling the Games provided
 */
public class GamesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; getItemViewType and onCreateViewHolder must agree on these values.
     */
    private static final int ITEM_TYPE_BIG_GAME = 1;
    private static final int ITEM_TYPE_SMALL_GAMES = 2;
    private static final int ITEM_TYPE_BONUS_LOOT_BOX = 3;
    private static final int ITEM_TYPE_BIG_AD = 4;
    private static final int ITEM_TYPE_FOOTER = 5;
    private static final int FOOTER_COUNT = 1;
    /**
     * Holds Game and List-of-Game items by reference; a new list reaches the screen through
     * replaceData, which notifies the RecyclerView.
     */
    private List<Object> mGamesList;
    private WeakReference<IHomeActivityNavigator> mNavigator;

    /**
     * @param gamesList of Games to initialize the adapter with
     */
    GamesListAdapter(@NonNull List<Object> gamesList) {
        setList(gamesList);
    }

    public void setNavigator(IHomeActivityNavigator navigator) {
        mNavigator = new WeakReference<>(navigator);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Null if setNavigator has not been called yet or the navigator has been collected, and
        // holders created then keep that null.
        IHomeActivityNavigator navigator = mNavigator != null ? mNavigator.get() : null;
        switch (viewType) {
            case ITEM_TYPE_BIG_GAME: {
                HomeFragmentBigItemLayoutBinding binding = HomeFragmentBigItemLayoutBinding.inflate(inflater, parent, false);
                // Only the big-game layout gets the navigator set as a layout variable; every
                // holder receives it through its constructor.
                binding.setNavigator(navigator);
                return new GameItemViewHolder(binding, navigator);
            }
            case ITEM_TYPE_BIG_AD: {
                HomeFragmentBigAdItemBinding binding = HomeFragmentBigAdItemBinding.inflate(inflater, parent, false);
                return new GameItemViewHolder(binding, navigator);
            }
            case ITEM_TYPE_SMALL_GAMES: {
                HomeFragmentSmallItemLayoutBinding binding = HomeFragmentSmallItemLayoutBinding.inflate(inflater, parent, false);
                return new GameItemViewHolder(binding, navigator);
            }
            // Any unknown view type falls through to the loot-box layout.
            default:
            case ITEM_TYPE_BONUS_LOOT_BOX: {
                HomeFragmentLootboxItemBinding binding = HomeFragmentLootboxItemBinding.inflate(inflater, parent, false);
                return new GameItemViewHolder(binding, navigator);
            }

            case ITEM_TYPE_FOOTER: {
                LayoutHomefragmentBottomBinding binding = LayoutHomefragmentBottomBinding.inflate(inflater, parent, false);
                return new HomeFooterViewHolder(binding, navigator);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows skip binding, and game rows past the list end get null from getGameData and
        // are left unbound.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_BIG_GAME:
            case ITEM_TYPE_SMALL_GAMES:
            case ITEM_TYPE_BONUS_LOOT_BOX:
            case ITEM_TYPE_BIG_AD: {
                Object dataItem = getGameData(position);
                if (dataItem == null) {
                    return;
                }

                GameItemViewHolder gameItemViewHolder = (GameItemViewHolder) holder;
                gameItemViewHolder.bind(dataItem);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the footer; for example, 4 items give 5 rows.
        int gamesListCount = getGamesListCount();
        if (gamesListCount > 0) {
            return gamesListCount + FOOTER_COUNT;
        }
        return FOOTER_COUNT;
    }

    private int getGamesListCount() {
        return mGamesList != null ? mGamesList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (getGamesListCount() > 0) {
            // The footer always takes the last position. Loot box is checked before ad, so a game
            // flagged as both shows the loot-box layout.
            if (position == getItemCount() - 1) {
                // we've reached the last item
                return ITEM_TYPE_FOOTER;
            }

            Object dataItem = getGameData(position);
            if (dataItem instanceof List) {
                return ITEM_TYPE_SMALL_GAMES;
            } else if (dataItem instanceof Game && ((Game) dataItem).isBonusLootBoxType()) {
                return ITEM_TYPE_BONUS_LOOT_BOX;
            } else if (dataItem instanceof Game && ((Game) dataItem).isAdCard()) {
                return ITEM_TYPE_BIG_AD;
            }
            return ITEM_TYPE_BIG_GAME;
        }
        return ITEM_TYPE_FOOTER;
    }

    private Object getGameData(int position) {
        int gamesListCount = getGamesListCount();
        // Returns null for an empty list or a footer position instead of indexing out of range.
        return (gamesListCount == 0 || position >= gamesListCount) ? null : mGamesList.get(position);
    }

    private void setList(@NonNull List<Object> gamesList) {
        mGamesList = gamesList;
        // Every change refreshes all rows; there are no finer-grained change notifications.
        notifyDataSetChanged();
    }

    void replaceData(@NonNull List<Object> gamesList) {
        setList(gamesList);
    }
}
