/*
 * Binds a list of Referrals to swipeable list rows. Each row shows a short display name with its
 * initial, tier progress and bonus text, a "new" badge and an avatar loaded with Glide. Row views
 * are found once and cached in a ViewHolder kept as the row's tag, and every getView call rebinds
 * all of them. The nudge and delete buttons call APICallsController asynchronously. A successful
 * delete removes the referral from the shared list and refreshes the list, and
 * notifyDataSetChanged then asks a hosting ReferralActivity to show its empty state once nothing
 * is left. API failures are passed to that activity's handleAPIError when the context is a
 * ReferralActivity.
 */
package com.jalsafen.referralprogram.aphone.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.swipe.SwipeLayout;
import com.jalsafen.referralprogram.aphone.R;
import com.jalsafen.referralprogram.aphone.activities.ReferralActivity;
import com.jalsafen.referralprogram.aphone.activities.ReferralSdk;
import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.models.referralsModel.Referrals;
import com.jalsafen.referralprogram.aphone.models.referralsModel.Tier;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.referralprogram.aphone.utility.Utils;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.model.Data;

import java.util.ArrayList;
import java.util.List;

public class ReferralAdapter extends BaseAdapter {

  private Context mContext;
  /**
   * The constructor replaces this empty list with the caller's list.
   */
  private List<Referrals> mReferrals = new ArrayList<>();

  /**
   * The list reference is kept as given, so removals after a delete also shrink the caller's list.
   */
  public ReferralAdapter(Context context, List<Referrals> referralsList) {
    this.mContext = context;
    this.mReferrals = referralsList;
  }

  @Override
  public int getCount() {
    // The row count follows the live list, so it drops by one after each successful delete.
    return mReferrals.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;

    // A new row is inflated and its child views are looked up only once; recycled rows reuse the
    // holder from the tag set below.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_list_item, null);
      viewHolder = new ViewHolder();
      viewHolder.name = (TextView) convertView.findViewById(R.id.custom_item_name);
      viewHolder.nudge = (TextView) convertView.findViewById(R.id.custom_item_nudge);
      viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
      viewHolder.initial = (TextView) convertView.findViewById(R.id.custom_item_initial);
      viewHolder.userImage = (ImageView) convertView.findViewById(R.id.custom_item_image);
      viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.custom_item_progress);
      viewHolder.progressStatus = (TextView) convertView.findViewById(R.id.custom_item_progress_status);
      viewHolder.dollarAmount = (TextView) convertView.findViewById(R.id.custom_item_dollar_amount);
      viewHolder.newText = (TextView) convertView.findViewById(R.id.custom_item_new);
      viewHolder.progressBarNudge = (ProgressBar) convertView.findViewById(R.id.custom_item_nudge_progress);
      viewHolder.delete = (TextView) convertView.findViewById(R.id.custom_item_delete);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // The initial is the first character of the formatted name, upper-cased, so "maria S." shows
    // "M".
    final Referrals referral = mReferrals.get(position);
    final String finalUsername = getFormattedUserName(referral.getFirstName(), referral.getLastName(), referral.getEmail());
    viewHolder.name.setText(finalUsername);
    viewHolder.initial.setText(String.valueOf(finalUsername.charAt(0)).toUpperCase());

    final ViewHolder finalHolder = viewHolder;
    // A tap shows the nudge spinner and makes the button unclickable until the request answers.
    // Success leaves it unclickable and greyed. Failure makes it clickable again so the user can
    // retry.
    viewHolder.nudge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finalHolder.progressBarNudge.setVisibility(View.VISIBLE);
        finalHolder.nudge.setClickable(false);
        // The referral's id is sent as the uuid string of the nudge request.
        APICallsController.INSTANCE.nudgeUsers(mContext, new OnRequestFinishedListener<Data>() {
          @Override
          public void onSuccess(@NonNull Data mobileFaxPerkResponse, @Nullable String eTag) {
            finalHolder.progressBarNudge.setVisibility(View.GONE);
            Utils.setBackgroundColor(finalHolder.nudge.getBackground(), mContext.getResources().getColor(R.color.nudge_disable));
            Toast.makeText(mContext, finalUsername + " has been nudged!", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<Data> errorResponse) {
            finalHolder.progressBarNudge.setVisibility(View.GONE);
            finalHolder.nudge.setClickable(true);
            if(mContext instanceof ReferralActivity){
              ((ReferralActivity) mContext).handleAPIError(error, errorResponse);
            }
          }
        }, String.valueOf(referral.getId()));
      }
    });

    // The session access token is read on every bind and captured by the delete listener below.
    // The nudge call does not use it.
    String accessToken = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(mContext).getAccessToken();
    viewHolder.delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Delete is blocked while the request runs. On success the row disappears through the list
        // removal rather than being re-enabled.
        finalHolder.delete.setClickable(false);
        APICallsController.INSTANCE.deleteTeammate(mContext, new OnRequestFinishedListener<Data>() {
          @Override
          public void onSuccess(@NonNull Data mobileFaxPerkResponse, @Nullable String eTag) {
            Toast.makeText(mContext,"User has been deleted", Toast.LENGTH_LONG).show();
            // The referral is removed by object match, and the refresh can trigger the empty-state
            // check in notifyDataSetChanged.
            mReferrals.remove(referral);
            notifyDataSetChanged();
          }

          @Override
          public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<Data> errorResponse) {
            finalHolder.delete.setClickable(true);
            if(mContext instanceof ReferralActivity){
              ((ReferralActivity) mContext).handleAPIError(error, errorResponse);
            }
          }
        }, accessToken, String.valueOf(referral.getId()));
      }
    });

    // The row is dragged from its right edge in pull-out mode to expose the hidden actions.
    viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    viewHolder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);

    // The percentage text is parsed as a double and truncated, so "42.7" sets progress 42. A null
    // tier or a null or empty percentage keeps "0". Unparseable text falls back to "0" in the
    // catch.
    Tier tier = referral.getTier();
    String percentage = "0";
    try {
      if(tier != null){
        if(tier.getPercentage() != null && tier.getPercentage().length() > 0){
          percentage = tier.getPercentage();
          viewHolder.progressBar.setProgress(new Double(percentage).intValue());
        }
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
      percentage = "0";
    }
    // Bonus is divided by 1000 using whatever type getBonus returns; with an integer 25000 shows
    // "$25". A null tier shows a bonus of 0.
    String progressTwo =  new Double(percentage).intValue() + "% towards earning $" + (tier != null ? tier.getBonus()/1000 : 0);
    viewHolder.progressStatus.setText(progressTwo + "");

    // Here the currency sign follows the number, e.g. "25$".
    viewHolder.dollarAmount.setText((tier != null ? tier.getBonus()/1000 : 0) + "$");

    // Rows that may not be nudged are disabled and greyed. Otherwise the button is re-enabled with
    // the SDK's primary color, which resets recycled rows.
    if(!referral.getAllowNudge()){
      viewHolder.nudge.setClickable(false);
      Utils.setBackgroundColor(viewHolder.nudge.getBackground(), mContext.getResources().getColor(R.color.nudge_disable));
    } else {
      viewHolder.nudge.setClickable(true);
      Utils.setBackgroundColor(viewHolder.nudge.getBackground(), ReferralSdk.INSTANCE.getPrimaryColor());
    }

    // With an image URL, the initial is hidden and Glide loads a center-cropped image without the
    // memory cache. Both listener methods return false, so Glide still applies its normal result
    // to the ImageView. A failed load shows the initial again.
    if(referral.getProfileImage() != null && referral.getProfileImage().length() > 0) {
      viewHolder.initial.setVisibility(View.INVISIBLE);
      Glide.with(mContext)
        .applyDefaultRequestOptions(RequestOptions.centerCropTransform())
        .applyDefaultRequestOptions(RequestOptions.skipMemoryCacheOf(true))
        .load(referral.getProfileImage())
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            finalHolder.initial.setVisibility(View.VISIBLE);
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            finalHolder.userImage.setVisibility(View.VISIBLE);
            return false;
          }
        })
        .into(viewHolder.userImage);
    } else {
      // Without an image the initial replaces the avatar, which also undoes a recycled row's
      // previous image state.
      viewHolder.initial.setVisibility(View.VISIBLE);
      viewHolder.userImage.setVisibility(View.GONE);
    }

    // Referrals subscribed within the last week are marked as new
    if(ReferralSdk.INSTANCE.getDifferenceBetweenTwoDates(referral.getSubscriptionDate()) <= 7){
      viewHolder.newText.setVisibility(View.VISIBLE);
    } else {
      viewHolder.newText.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Holds the child views of one inflated row so they are looked up only once per row.
   */
  public class ViewHolder {
    TextView name;
    TextView initial;
    TextView nudge;
    SwipeLayout swipeLayout;
    ImageView userImage;
    ProgressBar progressBar;
    TextView progressStatus;
    TextView dollarAmount;
    TextView newText;
    ProgressBar progressBarNudge;
    TextView delete;
  }

  @Override
  public void notifyDataSetChanged() {
    // The base notification runs first, and the empty state is requested only when the list is
    // empty and the host is a ReferralActivity.
    super.notifyDataSetChanged();

    if(mReferrals.size() == 0 && mContext != null && mContext instanceof ReferralActivity) {
      ((ReferralActivity)mContext).showEmptyWrapper();
    }
  }

  /**
   * method to get user's formatted username
   *
   * @return formatted string
   */
  private String getFormattedUserName(String firstName, String lastName, String email) {
    String finalUserName;
    // With a first name the result is the first name, a space, and the upper-cased last initial
    // with a dot: "maria" and "smith" give "maria S.". With no last name it is "maria " with a
    // trailing space. Without a first name it is the email text before the first "@".
    if (firstName != null && firstName.length() > 0) {
      finalUserName = firstName + " ";
      finalUserName = finalUserName + ((lastName != null && lastName.length() > 0) ? (lastName.toUpperCase().charAt(0) + ".") : "");
    } else {
      finalUserName = email.substring(0, email.indexOf("@"));
    }
    Logger.d(finalUserName);
    return finalUserName;
  }
}
