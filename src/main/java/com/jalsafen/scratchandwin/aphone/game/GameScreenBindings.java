package com.jalsafen.scratchandwin.aphone.game;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;
import com.jalsafen.scratchandwin.aphone.game.model.Ticket;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;

/**
 * Data bindings for the Game screen
 */
public final class GameScreenBindings {

    /**
     * Private constructor because this class only holds static binding adapters and is never
     * instantiated.
     */
    private GameScreenBindings() {
    }

    @BindingAdapter("ticketItems")
    public static void setTicketItems(@NonNull RecyclerView view, Ticket ticket) {
        // The cast assumes the RecyclerView was given a GameScreenRecyclerGridAdapter; any other
        // adapter type throws ClassCastException.
        GameScreenRecyclerGridAdapter adapter = (GameScreenRecyclerGridAdapter) view.getAdapter();

        // Bindings can run before the adapter is attached or before a ticket is loaded, and a
        // ticket may have no pattern list; in those cases the grid keeps its current data.
        if (adapter != null && ticket != null && ticket.getPattern() != null) {
            adapter.replaceData(ticket.getPattern());
        }
    }

    @BindingAdapter("srcCostImg")
    public static void setSrcCostImg(AppCompatImageView view, Game game) {
        // check if grandprize is present otherwise use cost image;
        if (game.getGrandPrize() != null) { // its grand prize image
            // A grand prize image takes precedence over the cost type; the cost is only consulted
            // when there is no grand prize.
            Glide.with(view).load(game.getGrandPrize().getImage()).into(view);
        } else {
            // its token/point so use that image
            if ("points".equalsIgnoreCase(game.getCost().getType())) {
                view.setImageResource(R.drawable.point_icon_big);
            } else if ("tokens".equalsIgnoreCase(game.getCost().getType())) {
                view.setImageResource(R.drawable.token_icon_big);
            } else {
                // Unknown cost types clear the image so a recycled view does not keep a stale
                // icon.
                view.setImageDrawable(null);
            }
        }
    }

    @BindingAdapter("itemBackground")
    public static void setItembackground(GameItemLinearLayout layout, boolean isHighlighted) {
       // this update background of the layout depends whether it is highlighted or not.
        layout.setBackgroundResource(isHighlighted ? R.drawable.game_screen_item_highlighted_border
            : R.drawable.game_screen_item_default_border);
    }

    @BindingAdapter("iconSrc")
    public static void setIconSrc(AppCompatImageView imageView, Pattern pattern) {
        // A null pattern clears the icon, so a reused grid cell does not show the previous
        // pattern's image.
        if (pattern == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if ("points".equalsIgnoreCase(pattern.getType())) {
            imageView.setImageResource(R.drawable.point_icon_big);
        } else if ("tokens".equalsIgnoreCase(pattern.getType())) {
            imageView.setImageResource(R.drawable.token_icon_big);
        } else if ("icon".equalsIgnoreCase(pattern.getType())) {
            // The bitmap is set manually in onResourceReady, so nothing is shown until loading
            // finishes. Unknown types leave the previous image in place.
            Glide.with(imageView).asBitmap()
                .load(pattern.getIconUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
        }
    }

    @BindingAdapter("backgroundTint")
    public static void setBackgroundTint(AppCompatButton button, String tintColor) {
        // falls back to seaweed green when the color is missing or invalid
        if (TextUtils.isEmpty(tintColor)) {
            // Empty or null colors use the seaweed green default.
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(button.getContext()
                .getResources().getColor(R.color.seaweed_green)));
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for unparseable strings, which
            // falls back to the same default below.
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(Color.parseColor(tintColor)));
        } catch (IllegalArgumentException ex) {
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(button.getContext().getResources()
                .getColor(R.color.seaweed_green)));
        }
    }

    @BindingAdapter("scaleType")
    public static void setScaleType(AppCompatImageView imageView, int scaleType) {
       // this updates Image scale type based on the scale type we provide
        if (scaleType == 0) { // center
            // Only 0 and 2 are mapped; any other value leaves the current scale type unchanged.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else if (scaleType == 2) { // centercrop
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
