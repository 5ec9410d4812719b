/*
 * View model behind one game card's data-binding layout, exposing the game, its expiry text and
 * the flags the layout reads to show or hide parts of the card. Construction only stores the game;
 * setNavigator must be called next, because it computes the expiry text and may start a countdown
 * timer that is handed to the navigator. With under an hour left, the timer rewrites the expiry
 * text once a minute and tells the navigator when it ends. The static binding adapter
 * loadCardImage loads card images with Glide and records the result in a static flag shared by
 * every instance.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Cost;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GameItemViewModel {

    /**
     * Named constants feeding the expiry arithmetic in seconds, minutes, hours and days.
     */
    private static final int ZERO = 0;
    private static final int THOUSAND = 1000;
    private static final int SIXTY = 60;
    private static final int ONE = 1;
    private static final int THREE_K_SIXHUNDRED = 3600;
    private static final int TWENTY_FOUR = 24;
    private final ObservableField<Game> game = new ObservableField<>();
    private final ObservableField<String> expiry = new ObservableField<>("");
    private static final String LOG_TAG = GameItemViewModel.class.getSimpleName();
    /**
     * Static, so one flag serves every GameItemViewModel; whichever card image load finishes last
     * sets its value.
     */
    private static ObservableBoolean isCardLoaded = new ObservableBoolean(false);
    /**
     * Null until setNavigator runs, so each use below checks both this reference and its target.
     */
    private WeakReference<IHomeActivityNavigator> mNavigator;
    /**
     * Starts true and is cleared only by setNavigator, for promo cards or games without an expiry
     * time.
     */
    private boolean shouldShowExpiry;

    GameItemViewModel(Game game) {
        shouldShowExpiry = true;
        this.game.set(game);
    }

    public void setNavigator(IHomeActivityNavigator navigator) {
        mNavigator = new WeakReference<>(navigator);
        Game game = this.game.get();
        if (game == null) {
            return;
        }

        String expireAt = game.getExpireAt();
        // Promo cards and games with no expiry string skip the expiry computation entirely.
        if (game.isPromoCard() || TextUtils.isEmpty(expireAt)) {
            shouldShowExpiry = false;
        } else {
            setExpiryText(expireAt);
        }
    }

    public ObservableField<Game> getGame() {
        return game;
    }

    public ObservableField<String> getExpiry() {
        return expiry;
    }

    public ObservableBoolean getIsCardLoaded() {
        return isCardLoaded;
    }

    /**
     * Always false, so layouts bound to it never show the title.
     */
    public boolean showTitle() {
        return false;
    }

    public boolean showExpiry() {
        return shouldShowExpiry;
    }

    public boolean showDescription() {
        Game game = getGame().get();
        // The description shows only for a non-promo game whose description is non-empty.
        return !(game == null || TextUtils.isEmpty(game.getDescription()) || game.isPromoCard());
    }

    /**
     * Used as the card's click handler; it does nothing if setNavigator was never called or the
     * navigator has been collected.
     */
    public void handleGameClick(View gameCardView) {
        // send game to activity/fragment
        if (mNavigator == null) return;

        IHomeActivityNavigator navigator = mNavigator.get();
        if (navigator == null) return;

        navigator.handleGameClick(game.get());
    }

    public boolean isGrandPrize() {
        Game game = getGame().get();
        return game != null && game.getGrandPrize() != null;
    }

    public boolean costsPoints() {
        Game game = getGame().get();
        if (game == null) return false;

        Cost cost = game.getCost();
        return cost != null && cost.costTypePoints();
    }

    public boolean costsTokens() {
        Game game = getGame().get();
        if (game == null) return false;

        Cost cost = game.getCost();
        return cost != null && cost.costTypeTokens();
    }

    private void setExpiryText(String expireAt) {
        // Only the time of day is parsed, in the GMT-5 zone, so the result compares two clock
        // times on the same base day rather than full dates.
        DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date expireDate = null;
        Date currentDate = Calendar.getInstance().getTime();

        format.setTimeZone(TimeZone.getTimeZone("GMT-5"));

        try {
            // If expireAt does not match HH:mm:ss, the next line never runs. expireDate then
            // counts as 0 and currentDate keeps the full current time, so the difference is
            // negative and the text becomes Expired.
            expireDate = format.parse(expireAt);
            currentDate = format.parse(format.format(currentDate));
        } catch (ParseException e) {
            PerkLogger.e(LOG_TAG, "failed to format date");
        }

        long gameExpiryTime = expireDate != null ? expireDate.getTime() : ZERO;
        // Example: expireAt 15:30:00 with the clock at 14:00:00 gives 5400 s, so hours is 1 and
        // minutes 30, and the hours-equals-one branch shows the one-hour text. For two clock times
        // within a day, hours stays below 24, and an expiry earlier in the day than now gives a
        // negative value and Expired.
        long differenceInSeconds = (gameExpiryTime - currentDate.getTime()) / THOUSAND;

        int hours = ((int) (differenceInSeconds / THREE_K_SIXHUNDRED));
        int differenceDays = hours / 24;
        int minutes = (int) (differenceInSeconds % THREE_K_SIXHUNDRED / SIXTY);
        String timeRemaining;

        if (differenceDays > ONE) {
            timeRemaining = "Expires in "+ differenceDays + " days";
        } else if (hours >= ONE * TWENTY_FOUR) {
            timeRemaining = "Expires in "+ " 1 day";
        } else if (hours > ONE) {
            timeRemaining = "Expires in "+ hours + " hours";
        } else if (hours == ONE) {
            timeRemaining = "Expires in " + " 1 hour";
        } else if (minutes > ZERO) {
            timeRemaining = "Expires in "+ minutes + " minutes";
            addCountDownTimer(minutes);
        } else {
            timeRemaining = "Expired";
        }
        expiry.set(timeRemaining);
    }

    private void addCountDownTimer(int minutes) {
        if (mNavigator == null) return;

        IHomeActivityNavigator navigator = mNavigator.get();
        if (navigator != null) {
            navigator.onCountDownTimerAdded(setCountDownTimer(minutes));
        }
    }

    private CountDownTimer setCountDownTimer(int minutes) {
        // Counts down minutes times 60000 ms, ticking every 60000 ms. It is started at once, and
        // start() returns the timer, so the navigator receives one that is already running.
        return new CountDownTimer(minutes * (SIXTY * THOUSAND), THOUSAND * SIXTY) {
            @Override
            public void onTick(long l) {
                // called when timer is ticked
                int time = (int) (l / 1000) / 60;

                // 3, 2, 1 minutes left...
                if (time <= 1) {
                    // Remaining milliseconds are floored to whole minutes, so 119999 ms left reads
                    // as 1 and shows the less-than-a-minute text.
                    expiry.set("Expires in less than a minute");
                } else {
                    expiry.set("Expires in " + time + " minutes");
                }
            }

            @Override
            public void onFinish() {
                // When the timer finishes it sets Expired before notifying the navigator, if one
                // is still reachable.
                expiry.set("Expired");
                // notify to activity/fragment
                if (mNavigator == null) return;

                IHomeActivityNavigator navigator = mNavigator.get();
                if (navigator != null) {
                    navigator.onCountDownExpired();
                }
            }
        }.start();
    }

    /**
     * Data-binding adapter for the cardImageUrl and navigator attributes; a null or empty URL
     * clears the image instead of loading one. Both listener callbacks update the shared
     * isCardLoaded flag and tell the navigator, then return false so that Glide still delivers the
     * result to the target.
     */
    @BindingAdapter({"cardImageUrl", "navigator"})
    public static void loadCardImage(ImageView imageView, String imageUrl, final IHomeActivityNavigator navigator) {
        if (null != imageUrl && !TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            GameItemViewModel.isCardLoaded.set(false);
                            if (null != navigator) {
                                navigator.onImageLoaded(false);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            GameItemViewModel.isCardLoaded.set(true);
                            if (null != navigator) {
                                navigator.onImageLoaded(true);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
