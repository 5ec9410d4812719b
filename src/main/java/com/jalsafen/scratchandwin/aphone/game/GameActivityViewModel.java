/*
 * View model for one scratch game screen. It preloads the game's foil and background images as PNG
 * byte arrays on the game's image holder, fetches a ticket, reports the scratch start and awards
 * tokens, and publishes results through observable fields that a bound view watches. `dataLoading`
 * is the shared guard: `getNewScratchTicket` and `awardTokens` return early while it is set, set
 * it before their request, and clear it in both callbacks. A successful token award asks for a new
 * ticket only after both bitmap flags are true. A failed request reaches the user only when its
 * message matches one of three known error strings.
 */
package com.jalsafen.scratchandwin.aphone.game;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.game.awardtokenmodel.AwardTokenModel;
import com.jalsafen.scratchandwin.aphone.game.model.ScratchStartDataModel;
import com.jalsafen.scratchandwin.aphone.game.model.Ticket;
import com.jalsafen.scratchandwin.aphone.game.model.TicketDataModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.DeviceInfo;
import com.jalsafen.util.PerkLogger;

import java.io.ByteArrayOutputStream;

public class GameActivityViewModel extends GameActivityAbstractViewModel {

  private static final String LOG_TAG = "GameActivityViewModel";

  private static final int IMAGE_QUALITY_TO_COMPRESS = 100;

  private final Game mGame;

  private final Context mContext;

  private final ObservableBoolean dataLoading = new ObservableBoolean(false);

  private final ObservableField<Ticket> ticket = new ObservableField<>();

  private final ObservableBoolean backgroundBitmapCreated = new ObservableBoolean(false);

  private final ObservableBoolean foilBitmapCreated = new ObservableBoolean(false);

  private final ObservableField<String> notEnoughPointOrTokenMessage = new ObservableField<>();

  /**
   * Reset to false by every call to getNewScratchTicket, even one that returns early.
   */
  boolean isScratchStarted;

  /**
   * Set true only by the scratch-start success callback, and reset with each new ticket request.
   */
  boolean isScratchStartCallSuccessful;

  GameActivityViewModel(Context context, Game game) {
    super(context, game);
    mContext = context;
    mGame = game;
  }

  public ObservableBoolean getBackgroundBitmapCreated() {
    return backgroundBitmapCreated;
  }

  public ObservableBoolean getFoilBitmapCreated() {
    return foilBitmapCreated;
  }

  ObservableField<String> getNotEnoughPointOrTokenMessage() {
    return notEnoughPointOrTokenMessage;
  }

  public ObservableBoolean getDataLoading() {
    return dataLoading;
  }

  public ObservableField<Ticket> getTicket() {
    return ticket;
  }

  /**
   * Does nothing when the image holder or foil URL is null, so foilBitmapCreated stays false.
   * Glide loads asynchronously. The bytes are stored before the flag is set, so an observer that
   * sees true can read them. A failed load leaves the flag false.
   */
  void createFoilBitmap() {
    if (mGame.getImages() != null && mGame.getImages().getFoilImage() != null) {
      Glide.with(mContext)
        .asBitmap()
        .load(mGame.getImages().getFoilImage())
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            PerkLogger.d(LOG_TAG, "foil bitmap created");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resource.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY_TO_COMPRESS, stream);
            mGame.getImages().setFoilBitmap(stream.toByteArray());
            foilBitmapCreated.set(true);
          }
        });
    }
  }

  /**
   * Same flow as createFoilBitmap, for the background image and backgroundBitmapCreated.
   */
  void createBackgroundBitmap() {
    if (mGame.getImages() != null && mGame.getImages().getBackgroundImage() != null) {
      Glide.with(mContext)
        .asBitmap()
        .load(mGame.getImages().getBackgroundImage())
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            PerkLogger.d(LOG_TAG, "background bitmap created");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resource.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY_TO_COMPRESS, stream);
            mGame.getImages().setBackgroundBitmap(stream.toByteArray());
            backgroundBitmapCreated.set(true);
          }
        });
    }
  }

  /**
   * Requests a new scratch ticket for the current game.
   */
  void getNewScratchTicket() {
    isScratchStarted = false;
    isScratchStartCallSuccessful = false;
    PerkLogger.d(LOG_TAG, "data loading start");
    // A request is already in flight, so this call is ignored rather than issuing a duplicate.
    if (dataLoading.get()) {
      return;
    }
    // Offline: returns without touching dataLoading or the message field, so the observers see no
    // change.
    if (AppUtility.isNetworkNotAvailable(mContext)) {
      PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
      return;
    }
    // Set before the request and cleared in both callbacks, so a second call made meanwhile hits
    // the guard above.
    dataLoading.set(true);

    SnwApiController.INSTANCE.getScratchTicket(mContext, mGame.getId(), new OnRequestFinishedListener<TicketDataModel>() {
      @Override
      public void onSuccess(@NonNull TicketDataModel response, @Nullable String headers) {
        PerkLogger.d(LOG_TAG, "Success Response for Scratch ticket");
        dataLoading.set(false);
        Ticket receivedTicket = response.getTicket();
        updateTicket(receivedTicket);
      }

      @Override
      public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<TicketDataModel> response) {
        dataLoading.set(false);
        String errorMessage;
        if (response != null) {
          errorMessage = response.getMessage();
        } else {
          // With no response body, the fallback invalid_state text is used, and it only reaches
          // the observer if it equals one of the three strings below.
          errorMessage = mContext.getResources().getString(R.string.invalid_state);
        }
        // Case is ignored. A server message equal to the not-enough-tokens text but in upper case
        // is still published, and any other failure message is dropped.
        if (mContext.getString(R.string.not_enough_points_error_msg).equalsIgnoreCase(errorMessage)
          || mContext.getString(R.string.not_enough_tokens_error_msg).equalsIgnoreCase(errorMessage)
          || mContext.getString(R.string.maximum_scratch_limit).equalsIgnoreCase(errorMessage))
          notEnoughPointOrTokenMessage.set(errorMessage);
      }
    });
    // Runs as soon as the request is issued, before any response arrives. It is skipped when
    // either guard returned early.
    showRateAppPopupIfNeeded();
  }

  /**
   * Needs a ticket from getNewScratchTicket. It has no dataLoading guard, so it can run alongside
   * the other requests. On success it passes the returned ticket info to updateUserInfo.
   */
  void updateScratchStart() {
    if (AppUtility.isNetworkNotAvailable(mContext)) {
      PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
      return;
    }
    if (ticket.get() == null) {
      return;
    }

    SnwApiController.INSTANCE.scratchStart(mContext, mGame.getId(), ticket.get().getId(),
      new OnRequestFinishedListener<ScratchStartDataModel>() {
        @Override
        public void onSuccess(@NonNull ScratchStartDataModel response, @Nullable String headers) {
          isScratchStartCallSuccessful = true;
          updateUserInfo(response.getTicketInfo());
        }

        @Override
        public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<ScratchStartDataModel> response) {
          String errorMessage;
          if (response != null) {
            errorMessage = response.getMessage();
          } else {
            errorMessage = mContext.getResources().getString(R.string.invalid_state);
          }
          if (mContext.getString(R.string.not_enough_points_error_msg).equalsIgnoreCase(errorMessage)
            || mContext.getString(R.string.not_enough_tokens_error_msg).equalsIgnoreCase(errorMessage)
            || mContext.getString(R.string.maximum_scratch_limit).equalsIgnoreCase(errorMessage))
            notEnoughPointOrTokenMessage.set(errorMessage);
        }
      });
  }

  /**
   * Runs updatePatternIconUrl on the ticket before setting it, so observers of ticket only ever
   * see the processed object.
   */
  private void updateTicket(Ticket receivedTicket) {
    EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GAME_START);
    updatePatternIconUrl(receivedTicket);
    this.ticket.set(receivedTicket);
    PerkLogger.d(LOG_TAG, "ticket from api " + ticket.get());
  }

  /**
   * Uses the same guard-then-flag pattern as getNewScratchTicket. The request also sends the
   * device's product identifier and Android ID.
   */
  void awardTokens() {
    if (dataLoading.get()) {
      return;
    }
    if (AppUtility.isNetworkNotAvailable(mContext)) {
      PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
      return;
    }
    dataLoading.set(true);
    SnwApiController.INSTANCE.awardTokens(mContext, new OnRequestFinishedListener<AwardTokenModel>() {
      @Override
      public void onSuccess(@NonNull AwardTokenModel response, @Nullable String headers) {
        dataLoading.set(false);
        Toast.makeText(mContext, "Tokens added to your account.", Toast.LENGTH_SHORT).show();
        User user = PerkUserManager.INSTANCE.getUser(mContext);
        // If there is no stored user or no user info in the response, the local token count is
        // left as is.
        if (user != null && response.getUserInfo() != null) {
          user.setAvailableTokens(response.getUserInfo().getAvailabletokens());
        }
        // dataLoading was already cleared above, so getNewScratchTicket's guard passes. Without
        // both images ready, no ticket is fetched here.
        if (backgroundBitmapCreated.get() && foilBitmapCreated.get()) {
          getNewScratchTicket();
        }
        // Refreshes user info whether or not a new ticket was requested.
        PerkUserManager.INSTANCE.getUserInfo(mContext);
      }

      @Override
      public void onFailure(@NonNull ErrorType error, @Nullable PerkResponse<AwardTokenModel> response) {
        // A failure only clears the flag and logs; nothing is shown to the user.
        dataLoading.set(false);
        PerkLogger.d(LOG_TAG, "onFailure award token " + response);
      }
    }, DeviceInfoUtil.INSTANCE.getProductIdentifier(mContext), DeviceInfo.INSTANCE.getAndroidId(mContext));
  }

}
