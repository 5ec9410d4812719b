/*
 * Binds one row of the home games list to whichever of four generated layout bindings the adapter
 * inflated for it. The constructor keeps only the binding whose type matches. bind() then routes
 * the row's data: a single Game goes to the big-ad, loot-box or big-card binding, and a List of
 * Games fills the left and right cards of the small-pair layout. Ad cards go through
 * checkIfAdCardBindingNeeded, which either fills the card from an ad that has loaded or hides the
 * card and waits on the game's observable ad field. mBoundItem is the state shared between bind()
 * and those waiting callbacks.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flurry.android.ads.FlurryAdNative;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigAdItemBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentBigItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentLootboxItemBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentSmallItemBinding;
import com.jalsafen.scratchandwin.aphone.databinding.HomeFragmentSmallItemLayoutBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Viewholder for the single Game in the {@link GamesListAdapter}
 */
public class GameItemViewHolder extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = GameItemViewHolder.class.getSimpleName();
    /**
     * Held weakly so the holder does not keep the navigator alive; get() may return null, and that
     * null is passed on to the view models as is.
     */
    private final WeakReference<IHomeActivityNavigator> mNavigator;
    /**
     * At most one of these four bindings is set per holder, chosen by the constructor; bind()
     * reads the one it expects for the data type, so the adapter's view type and data must match.
     */
    private HomeFragmentBigItemLayoutBinding mHomeFragmentBigItemLayoutBinding;
    private HomeFragmentSmallItemLayoutBinding mHomeFragmentSmallItemLayoutBinding;
    private HomeFragmentLootboxItemBinding mHomeFragmentLootboxItemBinding;
    private HomeFragmentBigAdItemBinding mHomeFragmentBigAdItemBinding;
    // The data item most recently passed to bind(), used to tell whether a pending ad still
    // belongs to this holder.
    private Object mBoundItem;

    /**
     * @param binding instance to work on
     */
    GameItemViewHolder(ViewDataBinding binding, IHomeActivityNavigator navigator) {
        super(binding.getRoot());
        mNavigator = new WeakReference<>(navigator);

        if (binding instanceof HomeFragmentBigItemLayoutBinding) {
            mHomeFragmentBigItemLayoutBinding = (HomeFragmentBigItemLayoutBinding) binding;
        } else if (binding instanceof HomeFragmentSmallItemLayoutBinding) {
            mHomeFragmentSmallItemLayoutBinding = (HomeFragmentSmallItemLayoutBinding) binding;
        } else if (binding instanceof HomeFragmentLootboxItemBinding) {
            mHomeFragmentLootboxItemBinding = (HomeFragmentLootboxItemBinding) binding;
        } else if (binding instanceof HomeFragmentBigAdItemBinding) {
            mHomeFragmentBigAdItemBinding = (HomeFragmentBigAdItemBinding) binding;
        } else {
            // An unrecognised binding leaves all four binding fields null.
            PerkLogger.e(LOG_TAG, "Unknown ViewDataBinding instance: " + binding);
        }
    }

    /**
     * @param dataItem to bind to the UI
     */
    public void bind(@NonNull Object dataItem) {
        IHomeActivityNavigator navigator = mNavigator.get();
        // Recorded before any early return so that ad callbacks registered by earlier binds can
        // compare against the item this holder shows now.
        mBoundItem = dataItem;

        // check for ad card game first - else, bind the normal types
        if (dataItem instanceof Game) {
            Game game = (Game) dataItem;

            // The check returns true for every ad card, loaded or not, so the loot-box and
            // big-card branches below never receive an ad game.
            if (checkIfAdCardBindingNeeded(game, mHomeFragmentBigAdItemBinding)) {
                return;
            }

            // Each bind creates a fresh view model; setNavigator must follow construction because
            // it is the call that computes the expiry text.
            if (game.isBonusLootBoxType()) {
                GameItemViewModel gameItemViewModel = new GameItemViewModel(game);
                gameItemViewModel.setNavigator(navigator);
                mHomeFragmentLootboxItemBinding.setItemViewModel(gameItemViewModel);
                mHomeFragmentLootboxItemBinding.executePendingBindings();

            } else {
                GameItemViewModel gameItemViewModel = new GameItemViewModel(game);
                gameItemViewModel.setNavigator(navigator);
                mHomeFragmentBigItemLayoutBinding.setItemViewModel(gameItemViewModel);
                mHomeFragmentBigItemLayoutBinding.executePendingBindings();
            }
        } else if (dataItem instanceof List) {
            // The cast is unchecked, and get(0) below is read unconditionally, so a pair list must
            // hold Games and have at least one element.
            List<Game> gameList = (List<Game>) dataItem;

            // left card binding; an ad card is handled by the check, and the right card is still
            // bound below.
            if (!checkIfAdCardBindingNeeded(gameList.get(0), mHomeFragmentSmallItemLayoutBinding.leftCard)) {
                GameItemViewModel gameItemViewModel1 = new GameItemViewModel(gameList.get(0));
                gameItemViewModel1.setNavigator(navigator);
                mHomeFragmentSmallItemLayoutBinding.leftCard.setItemViewModel(gameItemViewModel1);
                mHomeFragmentSmallItemLayoutBinding.leftCard.executePendingBindings();
            }

            // right card binding
            if (gameList.size() > 1) {
                // An ad card on the right returns early, so on that path neither the right card
                // nor the outer layout has executePendingBindings called.
                if (checkIfAdCardBindingNeeded(gameList.get(1), mHomeFragmentSmallItemLayoutBinding.rightCard)) {
                    return;
                }
                GameItemViewModel gameItemViewModel = new GameItemViewModel(gameList.get(1));
                gameItemViewModel.setNavigator(mNavigator.get());
                mHomeFragmentSmallItemLayoutBinding.rightCard.setItemViewModel(gameItemViewModel);
            } else {
                // TODO add default right card data here
                PerkLogger.d(LOG_TAG, "add default right card data if list has only 1 element");
                // Clearing the view model keeps a recycled holder from showing the right card of a
                // pair it was bound to before.
                mHomeFragmentSmallItemLayoutBinding.rightCard.setItemViewModel(null);
            }
            // This runs even for a single-game row, where the right card has been cleared.
            mHomeFragmentSmallItemLayoutBinding.rightCard.executePendingBindings();

            // Flushes the outer pair layout after both child cards have been handled.
            mHomeFragmentSmallItemLayoutBinding.executePendingBindings();
        } else {
            PerkLogger.e(LOG_TAG, "Trying to bind with unknown data: " + dataItem);
        }
    }

    /**
     * Returns true for any ad card, whether or not its ad has loaded, which tells the caller to
     * skip normal view-model binding. If the game's ad field already holds a FlurryAdNative, its
     * assets are drawn into the given binding. Otherwise the card is hidden, GONE for the big card
     * and INVISIBLE for a small card so the half-width slot keeps its space, and a callback reruns
     * this method when the field changes. A binding of any other type is left untouched in both
     * branches.
     */
    private boolean checkIfAdCardBindingNeeded(@NonNull final Game game,
                                               final ViewDataBinding dataBinding) {
        if (game.isAdCard()) {
            if (game.getFlurryAdNative().get() instanceof FlurryAdNative) {
                if (dataBinding instanceof HomeFragmentBigAdItemBinding) {
                    parseNativeAdForBigCard((FlurryAdNative) game.getFlurryAdNative().get(), (HomeFragmentBigAdItemBinding) dataBinding);
                } else if (dataBinding instanceof HomeFragmentSmallItemBinding) {
                    parseNativeAdForSmallCard((FlurryAdNative) game.getFlurryAdNative().get(), (HomeFragmentSmallItemBinding) dataBinding);
                }
            } else {
                if (dataBinding instanceof HomeFragmentBigAdItemBinding) {
                    ((HomeFragmentBigAdItemBinding) dataBinding).idItemParent.setVisibility(View.GONE);
                } else if (dataBinding instanceof HomeFragmentSmallItemBinding) {
                    ((HomeFragmentSmallItemBinding) dataBinding).idItemParent.setVisibility(View.INVISIBLE);
                }
                // The callback captures this holder and dataBinding, so once it fires it draws
                // into the same views that were just hidden.
                game.getFlurryAdNative().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        PerkLogger.d(LOG_TAG, "on Property changed called to update the ad");
                        Object boundItem = mBoundItem;
                        // Redraws only if this holder still shows the same game, either directly
                        // or inside a small-card pair. For example, once the holder has been
                        // rebound to another Game, mBoundItem no longer matches and the late ad is
                        // ignored. The rerun takes the drawing branch when the field now holds a
                        // FlurryAdNative.
                        if (boundItem == game || (boundItem instanceof List && ((List<?>) boundItem).contains(game))) {
                            checkIfAdCardBindingNeeded(game, dataBinding);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Makes the big ad card visible and loads the named ad assets into its image and description
     * views.
     */
    private void parseNativeAdForBigCard(@NonNull FlurryAdNative adObject, HomeFragmentBigAdItemBinding homeFragmentAdItemBinding) {
        homeFragmentAdItemBinding.idItemParent.setVisibility(View.VISIBLE);
        adObject.getAsset("secHqImage").loadAssetIntoView(homeFragmentAdItemBinding.idImageBig);
        adObject.getAsset("summary").loadAssetIntoView(homeFragmentAdItemBinding.idDescription);
        // The call-to-action view is shown only when the ad supplies that asset, and is otherwise
        // removed from layout.
        if (adObject.getAsset("callToAction") != null) {
            adObject.getAsset("callToAction").loadAssetIntoView(homeFragmentAdItemBinding.idAdCalltoaction);
            homeFragmentAdItemBinding.idAdCalltoaction.setVisibility(View.VISIBLE);
        } else {
            homeFragmentAdItemBinding.idAdCalltoaction.setVisibility(View.GONE);
        }

        // Registers the whole card with the ad object as its tracking view.
        adObject.setTrackingView(homeFragmentAdItemBinding.cardView);
    }

    /**
     * Like the big card, except that the image asset goes into the logo view and there is no
     * call-to-action.
     */
    private void parseNativeAdForSmallCard(@NonNull FlurryAdNative adObject, HomeFragmentSmallItemBinding homeFragmentAdItemBinding) {
        homeFragmentAdItemBinding.idItemParent.setVisibility(View.VISIBLE);
        adObject.getAsset("secHqImage").loadAssetIntoView(homeFragmentAdItemBinding.idLogo);
        adObject.getAsset("summary").loadAssetIntoView(homeFragmentAdItemBinding.idDescription);
        homeFragmentAdItemBinding.idDescription.setVisibility(View.VISIBLE);
        adObject.setTrackingView(homeFragmentAdItemBinding.cardView);
    }


}
