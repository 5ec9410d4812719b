/*
 * Static data-binding adapters used by the layouts. One pushes a winner list into a RecyclerView's
 * adapter. Three load image URLs with Glide: a plain image, a GIF that a preference can switch
 * off, and a circle-cropped image with a transparent placeholder. Two set HTML-formatted text.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle;

import android.databinding.BindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

import java.util.List;

public final class WinnersListBinding {

  private WinnersListBinding() {

  }

  @BindingAdapter("items")
  public static void setItems(RecyclerView listView, List<Winner> winners) {
    // The cast fails if the RecyclerView holds any other adapter type. A null adapter, meaning
    // none has been installed yet, makes this call do nothing.
    WinnerCircleRecyclerViewAdapter adapter
        = (WinnerCircleRecyclerViewAdapter) listView.getAdapter();

    if (adapter != null) {
      adapter.replaceData(winners);
    }
  }

  @BindingAdapter({"imageUrl"})
  public static void setImageUrl(ImageView imageView, String url) {

    if (url == null || TextUtils.isEmpty(url)) {
      // Clears the image for a null or empty URL so that a reused view does not keep a stale
      // picture.
      imageView.setImageDrawable(null);
    } else {
      Glide.with(imageView).load(url).into(imageView);
    }
  }

  @BindingAdapter({"gifImageUrl"})
  public static void setGifImageUrl(ImageView imageView, String url) {

    // When GIF showing is disabled in preferences, the view is cleared just as it is for an empty
    // URL.
    if (url == null || TextUtils.isEmpty(url) || !PerkPreferencesManager.INSTANCE
      .isGifShowingEnabled()) {
      imageView.setImageDrawable(null);
    } else {
      Glide.with(imageView).load(url).into(imageView);
    }
  }

  @BindingAdapter({"circleImageUrl"})
  public static void setCircleImageUrl(ImageView imageView, String url) {

    if (url == null || TextUtils.isEmpty(url)) {
      imageView.setImageDrawable(null);
    } else {
      // CircleCrop crops the bitmap to a circle, and the transparent placeholder keeps the view
      // blank while the image loads.
      Glide.with(imageView)
          .load(url)
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .apply(RequestOptions.placeholderOf(android.R.color.transparent)).into(imageView);
    }
  }

  @BindingAdapter("text")
  public static void setText(AppCompatTextView textView, String text) {
    textView.setText(Html.fromHtml(text));
  }

  /**
   * With requireAll set to false, this adapter runs when either attribute is present, and any
   * attribute that is missing arrives as null.
   */
  @BindingAdapter(value = {"text", "txtdev"}, requireAll = false)
  public static void setText(AppCompatTextView textView, String text, String devText) {
    if ("dev".equalsIgnoreCase("prod") && !TextUtils.isEmpty(devText)) {
      textView.setText(Html.fromHtml(devText));
    } else {
      textView.setText(Html.fromHtml(text));
    }
  }
}
