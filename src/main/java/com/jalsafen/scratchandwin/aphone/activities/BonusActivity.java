/*
 * Shows a five-day daily bonus screen as a row of cards, lets the user claim the current day's
 * bonus after watching ads, and counts down to the next bonus. On each fresh resume it fetches the
 * server time and then the user's bonus state, chained through two background tasks, and builds
 * the cards from the reply. The current card is chosen from the bonus day and the claimed flag.
 * Tapping claim opens the ad activity, possibly twice, and its result triggers the claim request.
 * A successful claim plays an animation, moves the current marker to the next card and restarts
 * the countdown on a shared Timer.
 */
package com.jalsafen.scratchandwin.aphone.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;
import com.jalsafen.scratchandwin.aphone.utils.Utils;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Also implements the UIUtilities callback interface, whose two methods are empty on this screen.
 */
public class BonusActivity extends SNWActivity implements
        UIUtilities.uiCallBacks {
    private static final String TAG = "BonusActivity";
    /**
     * Index of the card whose claim button was last tapped, or -1 when none. updateCardUI uses it
     * to restyle that card and the one after it.
     */
    private int mCLickedPosition = -1;

    /**
     * One entry per bonus day, filled at indices 0 to 4 by getUserBonus and read by setCardUI for
     * each card position.
     */
    private List<BonusValueHolder> mList = new ArrayList<BonusValueHolder>();
    int MAX_CARDS = 4;
    private LinearLayout mContainer;
    private View mView;

    /* UI Elements */
    private LinearLayout background;
    /**
     * These fields are overwritten by every setCardUI call, so once the row is built they refer to
     * the last card's views. Methods that act on one particular card look its views up again from
     * the container.
     */
    private ImageView claimBtn;
    private LinearLayout countdownContainer;
    private ImageView countDownTimerImg;
    private ImageView tickIcon;
    private TextView bonusType;
    private ImageView dayImg;
    private TextView countDownText;
    private ImageView perkPointIcon;

    /**
     * Set when the activity returns from an ad or claim result, so onResume skips the full reload
     * once and then clears the flag.
     */
    private boolean isFromOnActivityResult;

    private View mCloseBtn;
    private View decorView;

    /**
     * Static, so one timer is shared by every instance of this activity. Each path that starts or
     * abandons a countdown cancels, purges and nulls it first.
     */
    private static Timer mCountdownTimer;
    /**
     * Time of the next bonus in seconds, as sent by the server and compared against server time in
     * showCountdown. It is -1 until the first response.
     */
    private long mTimeToNextBonus = -1;
    /**
     * Server time as RFC 2822 text, parsed by showCountdown.
     */
    private String mServerFormattedDate = null;
    private Date mCurrentDate;
    /**
     * Local clock in seconds when the server timestamp arrived (mElapsedTime1) and when the
     * countdown starts (mElapsedTime2). Their difference corrects the server time for the delay
     * between the two.
     */
    private long mElapsedTime1;
    private long mElapsedTime2;
    /**
     * Seconds left until the next bonus. The timer task decrements it once per tick and shows the
     * claim button once it drops below zero.
     */
    private long mDiffInSec;
    int seconds;
    int hours;
    int minutes;
    private TimerTask updateText;
    private String mFormattedTime;
    /**
     * Ensures the future-bonus message is set only on the first countdown tick. It is reset before
     * each new countdown.
     */
    private boolean isFutureBonusTextSet;
    /**
     * True when the current card's bonus has been claimed, which makes showCountdown run the
     * timer. False shows the claim button at once.
     */
    private boolean mIsCurrentBonusClaimed;
    private ProgressDialog pdia;
    private RelativeLayout mParentRelLayout;
    /**
     * True when the device name contains the model string tested in onCreate. That device keeps
     * its layout header height and gets its own day-image margins.
     */
    private boolean isDeviceNote5;


    /**
     * Zero-based index of the current card, 0 to 4. mFutureCards counts the cards after it, and
     * mPastCards is the highest index that setCardUI styles as past.
     */
    private int mCurrentCardPosition;
    private int mFutureCards;
    private int mPastCards;
    public UIUtilities uiutils;
    private TextView mBonusTextMsg;
    private LinearLayout mLinearLayWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view is kept so the system bars can be hidden again on resume and after each
        // activity result.
        decorView = getWindow().getDecorView();
        Utils.hideSystemUI(decorView);
        setContentView(R.layout.activity_bonus);
        RelativeLayout mHeaderView = (RelativeLayout) findViewById(R.id.bonus_dummy_view);
        mBonusTextMsg = (TextView) findViewById(R.id.bonus_message);
        mParentRelLayout = (RelativeLayout) findViewById(R.id.bonus_top_wrapper);
        final FrameLayout bonusContainer = (FrameLayout) findViewById(R.id.bonus_wrapper);
        final RelativeLayout bannerWrapper = (RelativeLayout) findViewById(R.id.bonus_card_banner_wrapper);
        final ImageView bonusHeader = (ImageView) findViewById(R.id.bonus_header);
        final ImageView newsFeedIcon = (ImageView) findViewById(R.id.bonus_news_feed);
        mLinearLayWrapper = (LinearLayout) findViewById(R.id.bonus_lin_layout);
        // Background and header bitmaps are applied to their views through the density helper in
        // Utils.
        Utils.setDensityforNonAPIbitmap(bonusContainer, R.drawable.daily_bonus_bg, false);
        Utils.setDensityforNonAPIbitmap(bannerWrapper, R.drawable.bonus_blue_banner, false);
        Utils.setDensityforNonAPIbitmap(bonusHeader, R.drawable.daily_bonus_header, false);
        Utils.setDensityforNonAPIbitmap(newsFeedIcon, R.drawable.bonus_news_feed_menu, false);
        Utils.setNonDPIViewTextSize(mBonusTextMsg);
        // Posted so it runs after layout, when the banner has a measured height. The card list is
        // then pushed down by exactly that height so it starts below the banner; run earlier,
        // getHeight would return 0.
        bannerWrapper.post(new Runnable() {
            @Override
            public void run() {
                int margin = bannerWrapper.getHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, margin, 0, 0);
                mLinearLayWrapper.setLayoutParams(layoutParams);
            }
        });
        mCloseBtn = findViewById(R.id.bonus_close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the background fade in finishActivity rather than finishing
                // at once.
                finishActivity();
            }
        });

        String name = getDeviceName();

        // getDeviceName joins manufacturer and model, so the match is made on the combined,
        // upper-cased string.
        if (name != null && name.toUpperCase().contains("SM-N920G")) {
            isDeviceNote5 = true;
        } else {
            isDeviceNote5 = false;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Height of the caller's header, or 0 if the extra is absent. The dummy view at the
            // top takes that height so the cards line up under it, except on the device flagged
            // above.
            int intExtra = intent.getIntExtra("HEADER_HEIGHT", 0);
            if (!isDeviceNote5) {
                mHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, intExtra));
            }
        }
        mContainer = ((LinearLayout) findViewById(R.id.card_container));
        uiutils = new UIUtilities(this);

        // The dim background is applied after 500 ms. finishActivity fades it back to transparent
        // before closing.
        mParentRelLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParentRelLayout.setBackgroundColor(getResources().getColor(R.color.black_alpha));
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the timer so its task stops posting to this screen's views while paused. A fresh
        // onResume rebuilds the row, and showCountdown starts a new timer.
        hideProgressDilalog();
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }
        hideProgressDilalog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hideSystemUI(decorView);
        // After an ad or claim result, the existing cards are kept and only the flag is cleared.
        // Otherwise the whole screen is reset and reloaded.
        if (!isFromOnActivityResult) {
            mBonusTextMsg.setText("");
            // With claimed fixed at false, this sets the current card to 0, with four future cards
            // and no past ones, until the server reply replaces them.
            boolean claimed = false;
            mCurrentCardPosition = 1 - (claimed ? 0 : 1);
            mFutureCards = 4 - mCurrentCardPosition;
            mPastCards = mCurrentCardPosition == 0 ? 0 : 4 - (mFutureCards + 1);
            mCountdownTimer = null;
            if (mContainer != null && mContainer.getChildCount() > 0) {
                mContainer.removeAllViews();
            }
            mIsCurrentBonusClaimed = false;
            isFutureBonusTextSet = false;
            // The progress dialog stays up across the timestamp request and the bonus request it
            // chains into. Each failure branch hides it.
            if (Utils.isNetworkAvailable()) {
                new getServerTimestamp().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                showProgressDilalog();
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        } else {
            isFromOnActivityResult = false;
        }
    }

    /**
     * Inflates five cards and tags each with its zero-based index so claim clicks know their
     * position. It styles each card from mList and the position counters, then starts the current
     * card's countdown. Any exception, such as mList holding fewer than five entries, is printed
     * and leaves the row partly built.
     */
    private void addBonusCards() {
        try {
            for (int i = 0; i < 5; i++) {
                mView = LayoutInflater.from(this).inflate(R.layout.bonus_card_layout, mContainer, false);
                mView.setTag(i);
                setCardUI(mView, i);
                mContainer.addView(mView);
            }
            showCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles one card as current, past or future. The current test comes first; past means an
     * index up to mPastCards, and future means an index above the current one. Example: current 2
     * with mPastCards 1 makes cards 0 and 1 past and cards 3 and 4 future.
     */
    private void setCardUI(final View view, final int position) {
        background = (LinearLayout) view.findViewById(R.id.bonus_card_background);
        // The claim button is a local final so the listeners below refer to this card's button,
        // not to the shared field.
        final ImageView claimBtn = (ImageView) view.findViewById(R.id.bonus_card_claim_btn);
        countdownContainer = (LinearLayout) view.findViewById(R.id.bonus_card_countdown_container);
        countDownTimerImg = (ImageView) view.findViewById(R.id.bonus_card_countdown_timer_img);

        tickIcon = (ImageView) view.findViewById(R.id.bonus_card_tick);
        bonusType = (TextView) view.findViewById(R.id.bonus_card_perk_points);
        dayImg = (ImageView) view.findViewById(R.id.bonus_card_day_count);
        countDownText = (TextView) view.findViewById(R.id.bonus_card_countdown_text);
        perkPointIcon = (ImageView) view.findViewById(R.id.bonus_card_pp);
        Utils.setDensityforNonAPIbitmap(claimBtn, R.drawable.bonus_claim_btn, false);
        Utils.setDensityforNonAPIbitmap(countDownTimerImg, R.drawable.bonus_timer, false);
        Utils.setNonDPIViewTextSize(countDownText);
        Utils.setDensityforNonAPIbitmap(tickIcon, R.drawable.bonus_check_mark, false);
        Utils.setNonDPIViewTextSize(bonusType);
        Utils.setDensityforNonAPIbitmap(perkPointIcon, R.drawable.perk_points_icon, false);
        // Day images are looked up by name: bonus_day1 to bonus_day5 for positions 0 to 4.
        String dayStrId = "bonus_day" + (position + 1);
        int day_img_id = getResources().getIdentifier(dayStrId, "drawable", getPackageName());
        Utils.setDensityforNonAPIbitmap(dayImg, day_img_id, false);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int px;
        Resources resources = getResources();
        dayImg.setLayoutParams(params);
        // Pressing first pins the button to its current pixel size so the swapped-in pressed
        // bitmap cannot resize it. Release or move restores the normal bitmap. Returning false
        // lets the click listener still receive the tap.
        claimBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        claimBtn.setLayoutParams(new LinearLayout.LayoutParams(claimBtn.getWidth(), claimBtn.getHeight()));
                        Utils.setDensityforNonAPIbitmap(claimBtn, R.drawable.claim_btn_down, false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        Utils.setDensityforNonAPIbitmap(claimBtn, R.drawable.bonus_claim_btn, false);
                        break;
                }
                return false;
            }
        });
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the card's index from addBonusCards. If the tag is not an Integer,
                // the value stays -1 and updateCardUI skips the per-card restyle.
                mCLickedPosition = -1;
                if (view.getTag() instanceof Integer) {
                    mCLickedPosition = (int) view.getTag();
                }
                PerkLogger.d(TAG, "onClick: " + mCLickedPosition);
                // Clearing the flag starts a fresh ad sequence, so onActivityResult may show one
                // more round before claiming.
                allBonusAdsShown = false;
                showAds(false);
            }
        });

        BonusValueHolder bonusValueHolder = null;
        if (mList != null && mList.get(position) != null) {
            bonusValueHolder = mList.get(position);
            // The value is shown on its own line above a two-line label.
            bonusType.setText(bonusValueHolder.bonusValue + "\nPerk\nPoints");
        }

        // The day image's top margin depends on the card state. The current card gets 3 dp on
        // standard density, none on non-standard density, or 5 dp on the flagged device; past and
        // future cards get 5 dp.
        if (position == mCurrentCardPosition) {
            Utils.setDensityforNonAPIbitmap(background, R.drawable.bonus_panel_current, false);
            tickIcon.setVisibility(View.GONE);
            countdownContainer.setVisibility(View.INVISIBLE);
            claimBtn.setVisibility(View.GONE);
            PerkLogger.d(TAG, "setCardUI: nonStandard " + Utils.nonstandard_density);
            if (Utils.nonstandard_density) {
                if (isDeviceNote5) {
                    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, resources.getDisplayMetrics());
                    params.setMargins(0, px, 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
            } else {
                px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, resources.getDisplayMetrics());
                params.setMargins(0, px, 0, 0);
            }
        } else if (position <= mPastCards) {
            Utils.setDensityforNonAPIbitmap(background, R.drawable.bonus_panel_past, false);
            claimBtn.setVisibility(View.GONE);
            countdownContainer.setVisibility(View.INVISIBLE);
            // The tick is hidden only when the server data says this day was not claimed. With no
            // data for the day, it shows.
            tickIcon.setVisibility(bonusValueHolder != null && bonusValueHolder.valueClaimed == 0 ? View.GONE : View.VISIBLE);
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, resources.getDisplayMetrics());
            params.setMargins(0, px, 0, 0);
        } else if (position > mCurrentCardPosition) {
            Utils.setDensityforNonAPIbitmap(background, R.drawable.bonus_panel_future, false);
            claimBtn.setVisibility(View.GONE);
            countdownContainer.setVisibility(View.INVISIBLE);
            tickIcon.setVisibility(View.GONE);
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, resources.getDisplayMetrics());
            params.setMargins(0, px, 0, 0);
        }

        // Re-applied so the view picks up the margins chosen in the branches above.
        dayImg.setLayoutParams(params);
    }

    /**
     * Moves the current marker one card on after a successful claim. When there were no future
     * cards, meaning the fifth card was claimed, the whole row is rebuilt from day one. Otherwise
     * the clicked card is restyled as past with a tick, and the card after it becomes current with
     * its countdown shown. Example: current 1 becomes 2, with mFutureCards 2 and mPastCards 2.
     */
    private void updateCardUI() {

        if (mFutureCards == 0) {
            resetCards();
        } else {
            mCurrentCardPosition = mCurrentCardPosition + 1;
            mFutureCards = 4 - mCurrentCardPosition;
            mPastCards = 4 - mFutureCards;
            PerkLogger.d(TAG, "onPostExecute: mCurrentCardPosition " + mCurrentCardPosition);
            PerkLogger.d(TAG, "onPostExecute: mPastCards" + mPastCards);
            PerkLogger.d(TAG, "onPostExecute: mFutureCards" + mFutureCards);
            PerkLogger.d(TAG, "onClick: future cards " + mFutureCards);
            int px;
            Resources resources = getResources();
            // Restyling uses the clicked card's index, not mCurrentCardPosition. A missing child
            // ends the screen after a toast.
            if (mCLickedPosition >= 0) {
                View child = mContainer.getChildAt(mCLickedPosition);
                if (child == null) {
                    if (getApplicationContext() != null) {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    finishActivity();
                } else {
                    Utils.setDensityforNonAPIbitmap(child.findViewById(R.id.bonus_card_background), R.drawable.bonus_panel_past, false);
                    child.findViewById(R.id.bonus_card_claim_btn).setVisibility(View.GONE);
                    child.findViewById(R.id.bonus_card_tick).setVisibility(View.VISIBLE);
                    child.findViewById(R.id.bonus_card_countdown_container).setVisibility(View.INVISIBLE);
                    ImageView dayImageView = ((ImageView) child.findViewById(R.id.bonus_card_day_count));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dayImageView.setLayoutParams(params);
                    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, resources.getDisplayMetrics());
                    params.setMargins(0, px, 0, 0);
                    dayImageView.setLayoutParams(params);
                    // The index is incremented in place so the next card is restyled as the new
                    // current one. Nothing happens here if the clicked card was the last.
                    if (mContainer.getChildAt(++mCLickedPosition) != null) {
                        child = mContainer.getChildAt(mCLickedPosition);
                        background = (LinearLayout) child.findViewById(R.id.bonus_card_background);
                        Utils.setDensityforNonAPIbitmap(child.findViewById(R.id.bonus_card_background), R.drawable.bonus_panel_current, false);
                        child.findViewById(R.id.bonus_card_claim_btn).setVisibility(View.GONE);
                        child.findViewById(R.id.bonus_card_countdown_container).setVisibility(View.VISIBLE);
                        dayImageView = ((ImageView) child.findViewById(R.id.bonus_card_day_count));
                        params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dayImageView.setLayoutParams(params);
                        // Same margin choice as setCardUI uses for the current card, except that
                        // standard density gets 2 dp here instead of 3.
                        if (Utils.nonstandard_density) {
                            if (isDeviceNote5) {
                                px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, resources.getDisplayMetrics());
                                params.setMargins(0, px, 0, 0);
                            } else {
                                params.setMargins(0, 0, 0, 0);
                            }
                        } else {
                            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, resources.getDisplayMetrics());
                            params.setMargins(0, px, 0, 0);
                        }
                        dayImageView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Shows the countdown area on the current card. It then either reveals the claim button at
     * once, when the bonus is not yet claimed, or starts a one-second timer that counts down to
     * mTimeToNextBonus. Any exception, such as mCurrentDate still being null because the server
     * date did not parse, is printed and no timer starts.
     */
    private void showCountdown() {
        try {
            View child = mContainer.getChildAt(mCurrentCardPosition);
            final TextView countDownText = (TextView) child.findViewById(R.id.bonus_card_countdown_text);
            final LinearLayout countdownContainer = (LinearLayout) child.findViewById(R.id.bonus_card_countdown_container);
            final ImageView claimBtn = (ImageView) child.findViewById(R.id.bonus_card_claim_btn);
            Utils.setNonDPIViewTextSize(countDownText);
            countdownContainer.setVisibility(View.VISIBLE);
            // Only one countdown may run, so any earlier timer is stopped first.
            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer.purge();
                mCountdownTimer = null;
            }

            // Parses RFC 2822 dates with an English locale so day and month names parse whatever
            // the device language.
            String pattern = "EEE, dd MMM yyyy HH:mm:ss Z";
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            try {
                mCurrentDate = format.parse(mServerFormattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mElapsedTime2 = (new Date().getTime()) / 1000;
            PerkLogger.d(TAG, "showCountdown: elapsed time2" + mElapsedTime2);
            PerkLogger.d(TAG, "showCountdown: elapsed time " + (mElapsedTime2 - mElapsedTime1) + " Current time " + (mCurrentDate.getTime() / 1000));
            // The server time is advanced by the local seconds passed since it was fetched.
            // Example: server time 1000, fetched 30 s ago, with the next bonus at 4630, leaves
            // 3600 s, shown as 01:00:00.
            mDiffInSec = mTimeToNextBonus - ((mCurrentDate.getTime() / 1000) + (mElapsedTime2 - mElapsedTime1));

            updateText = new TimerTask() {
                @Override
                public void run() {
                    PerkLogger.d(TAG, "run: mDiffInSec " + mDiffInSec);
                    // Splits the remaining seconds into hours, minutes and seconds, with hours
                    // wrapping at 24. Example: 3725 s shows as 01:02:05.
                    seconds = (int) mDiffInSec % 60;
                    minutes = (int) (mDiffInSec / 60 % 60);
                    hours = (int) (mDiffInSec / (60 * 60) % 24);

                    System.out.println("TIME  " + String.format("%02d:%02d:%02d", hours, minutes, seconds));

                    mFormattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                    // The text is formatted before the decrement, so 0 still shows as 00:00:00 and
                    // the claim button appears on the following tick.
                    if (mDiffInSec >= 0) {
                        mDiffInSec--;

                        PerkLogger.d(TAG, "run: formattedTime " + hours + ":" + minutes + ":" + seconds);

                        // The timer runs on its own thread, so view updates are posted to the main
                        // looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                countDownText.setText(mFormattedTime);
                                if (!isFutureBonusTextSet) {
                                    mBonusTextMsg.setText(getResources().getString(R.string.claim_future_bonus));
                                    isFutureBonusTextSet = true;
                                }
                            }
                        });
                    } else {
                        // Time is up: the timer stops itself and the card switches from the
                        // countdown to the claim button.
                        if (mCountdownTimer != null) {
                            mCountdownTimer.cancel();
                            mCountdownTimer.purge();
                            mCountdownTimer = null;
                        }
                        PerkLogger.d(TAG, "run: show claim");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                claimBtn.setVisibility(View.VISIBLE);
                                countdownContainer.setVisibility(View.GONE);
                                mBonusTextMsg.setText(getResources().getString(R.string.claim_current_bonus));
                            }
                        });
                    }

                }
            };

            // An unclaimed bonus needs no countdown, so the claim button is shown straight away.
            if (!mIsCurrentBonusClaimed) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        claimBtn.setVisibility(View.VISIBLE);
                        countdownContainer.setVisibility(View.GONE);
                        mBonusTextMsg.setText(getResources().getString(R.string.claim_current_bonus));
                    }
                });
            } else {
                mCountdownTimer = new Timer();
                // The first tick runs immediately, then every 1000 ms at a fixed rate.
                mCountdownTimer.scheduleAtFixedRate(updateText, 0, 1000);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the cycle at day one after the fifth card is claimed. The counters go back to
     * current 0, four future and no past, and all five cards are inflated anew. The static timer
     * reference is dropped, and addBonusCards then calls showCountdown, which starts a new timer
     * because the claim path has marked the bonus claimed.
     */
    private void resetCards() {
        mCurrentCardPosition = 0;
        mFutureCards = 4 - mCurrentCardPosition;
        mPastCards = mCurrentCardPosition == 0 ? 0 : 4 - (mFutureCards + 1);
        mCountdownTimer = null;
        mContainer.removeAllViews();
        addBonusCards();
    }

    /**
     * Plays the claim animation on the current card. An overlay holding a burst and an icon is
     * laid over the card and pulsed together with the points text, then the burst spins once. Only
     * after the spin, and only while the activity is active, does the row advance and the next
     * countdown start.
     */
    private void animateCurrentCard() {
        try {
            View child = mContainer.getChildAt(mCurrentCardPosition);
            final LinearLayout parentWrapper = ((LinearLayout) child.findViewById(R.id.bonus_card_background));
            final RelativeLayout layout = ((RelativeLayout) child.findViewById(R.id.dummy_parent));
            final ImageView view = ((ImageView) child.findViewById(R.id.bonus_card_pp));
            final RelativeLayout tempRelWrapper = ((RelativeLayout) child.findViewById(R.id.bonus_card_temp_rel_wrapper));
            final ImageView tempBurst = ((ImageView) child.findViewById(R.id.bonus_card_temp_burst));
            final ImageView tempPerkPoint = ((ImageView) child.findViewById(R.id.bonus_card_temp_perk_point));
            final TextView pointsTextView = (TextView) child.findViewById(R.id.bonus_card_perk_points);
            final ImageView claimBtn = ((ImageView) child.findViewById(R.id.bonus_card_claim_btn));
            Utils.setDensityforNonAPIbitmap(tempBurst, R.drawable.burst, false);
            Utils.setDensityforNonAPIbitmap(tempPerkPoint, R.drawable.perk_points_icon, false);
            // Posted so the card has been laid out and its background's position and width are
            // known before the overlay is sized and placed.
            view.post(new Runnable() {
                @Override
                public void run() {
                    Rect rectf = new Rect();
                    view.getLocalVisibleRect(rectf);

                    float x = parentWrapper.getX();
                    float y = parentWrapper.getY();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            parentWrapper.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    tempRelWrapper.setLayoutParams(params);

                    view.setVisibility(View.INVISIBLE);
                    tempRelWrapper.setVisibility(View.VISIBLE);
                    tempRelWrapper.setX(x);
                    tempRelWrapper.setY(y);

                    tempRelWrapper.setVisibility(View.VISIBLE);
                    claimBtn.setVisibility(View.INVISIBLE);

                    // Each scale goes from 1.0 to 1.2 and back over 500 ms. The set waits 250 ms,
                    // then starts all four together.
                    ObjectAnimator imageScaleXAnimation = ObjectAnimator.ofFloat(tempRelWrapper, "scaleX", 1.0f, 1.2f, 1.0f);
                    imageScaleXAnimation.setDuration(500);
                    ObjectAnimator imageScaleYAnimation = ObjectAnimator.ofFloat(tempRelWrapper, "scaleY", 1.0f, 1.2f, 1.0f);
                    imageScaleYAnimation.setDuration(500);

                    ObjectAnimator textViewScaleXAnimation = ObjectAnimator.ofFloat(pointsTextView, "scaleX", 1.0f, 1.2f, 1.0f);
                    textViewScaleXAnimation.setDuration(500);
                    ObjectAnimator textViewScaleYAnimation = ObjectAnimator.ofFloat(pointsTextView, "scaleY", 1.0f, 1.2f, 1.0f);
                    textViewScaleYAnimation.setDuration(500);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setStartDelay(250);
                    animatorSet.playTogether(textViewScaleXAnimation, textViewScaleYAnimation, imageScaleXAnimation, imageScaleYAnimation);
                    animatorSet.start();
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A rotation of 360 degrees over 2000 ms; its end listener advances
                            // the cards.
                            tempBurst.animate().rotationBy(360).setDuration(2000).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Skipped when isActive is false, so a screen that is no
                                    // longer active is not updated or given a new timer.
                                    if (BonusActivity.this.isActive) {
                                        tempRelWrapper.setVisibility(View.GONE);
                                        view.setVisibility(View.VISIBLE);
                                        updateCardUI();
                                        // Cleared so the first tick of the new countdown sets the
                                        // future-bonus message again.
                                        isFutureBonusTextSet = false;
                                        showCountdown();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks required by UIUtilities.uiCallBacks are empty on this screen.
     */
    @Override
    public void UIgetScratchTicket() {
    }

    @Override
    public void UIexitgame() {
    }

    @Override
    public void onBackPressed() {
        // Back also leaves through the background fade.
        finishActivity();
    }

    /**
     * Sets result code 999 for the caller, then fades the dim background from black_alpha to
     * transparent over 500 ms. Only when that fade ends does the activity finish, with a
     * slide-out-to-bottom transition.
     */
    private void finishActivity() {
        Intent returnIntent = new Intent();
        setResult(999, returnIntent);

        int colorFrom = getResources().getColor(R.color.black_alpha);
        int colorTo = Color.TRANSPARENT;

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                colorFrom, colorTo);
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mParentRelLayout.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                BonusActivity.this.finish();
                overridePendingTransition(0, R.anim.abc_slide_out_bottom);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        colorAnimation.start();
    }

    private void showProgressDilalog() {
        try {
            // Any existing dialog is dismissed first so only one is on screen. Exceptions from
            // showing it are ignored.
            hideProgressDilalog();
            pdia = uiutils.showLoadingProgressBar("Loading...");
            pdia.show();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing when there is no dialog or it is not showing. Exceptions from dismissing it are
     * ignored.
     */
    private void hideProgressDilalog() {
        try {
            if (pdia != null && pdia.isShowing()) {
                pdia.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Decides what happens when the ad activity returns. On the first return of a claim attempt, a
     * non-empty login-end ad list triggers a second ad round with the end flag. Otherwise, or on
     * the second return, the bonus is claimed. Example: a non-empty list gives ad, ad, claim; an
     * empty list gives ad, claim.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.hideSystemUI(decorView);
        if (requestCode == StringConstants.SNW_REQUEST_CODE) {
            if (!allBonusAdsShown) {
                if (Main_Activity.waterfall_AdNets_login_end != null && Main_Activity.waterfall_AdNets_login_end.size() > 0) {
                    // Set so that onResume, which follows this callback, keeps the current cards
                    // instead of reloading them.
                    isFromOnActivityResult = true;
                    allBonusAdsShown = true;
                    showAds(true);
                } else {
                    claimPoints();
                }
            } else {
                claimPoints();
            }
        }
    }

    /**
     * Starts the claim request unless the activity is finishing. The resume flag keeps onResume
     * from rebuilding the row during the request, and the claimed flag stays false until the
     * server confirms an award.
     */
    private void claimPoints() {
        if (!isFinishing()) {
            isFromOnActivityResult = true;
            mIsCurrentBonusClaimed = false;
            if (Utils.isNetworkAvailable()) {
                showProgressDilalog();
                new claimBonus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the ad activity for a result. The two extras are always opposite: false requests the
     * first flow, true the end flow. If Utils.isCallable rejects the intent, a blocked dialog is
     * shown, no result arrives and no claim is made.
     */
    private void showAds(boolean showLoginEndAds) {
        Intent intent = new Intent(this, SnwAdActivity.class);
        if (Utils.isCallable(intent)) {
            try {
                intent.putExtra("show login flow", !showLoginEndAds);
                intent.putExtra("show login bonus end flow", showLoginEndAds);
                startActivityForResult(intent, StringConstants.SNW_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Utils.ShowAdActivityBlockedDialog(this);
        }
    }

    /**
     * Converts the zero-based card position to a day number, and day 5 also records an all-days
     * event. Example: position 4 logs Day 5 and All.
     */
    private void trackBonusClaimed(int day) {
        day = day + 1;
        Utils.trackEvent("Daily Bonus Claimed : Day " + day);
        if (day == 5) {
            Utils.trackEvent("Daily Bonus Claimed : All");
        }
    }

    /**
     * Manufacturer and model are joined with no separator.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + model;
    }

    /**
     * One day's prize from the server: its title, its point value and its claimed flag, where 0
     * means not claimed.
     */
    public class BonusValueHolder {
        String bonusType;
        int bonusValue;
        int valueClaimed;
    }

    /**
     * Fetches the user's bonus state with the stored access token and builds the cards from it. It
     * runs only after getServerTimestamp succeeds, because showCountdown needs
     * mServerFormattedDate.
     */
    private class getUserBonus extends AsyncTask<String, Void, WebServiceResponse> {
        @Override
        protected WebServiceResponse doInBackground(String... args) {
            WebServiceResponse apiResponse = null;
            try {
                String RequestUrl = APIConstants.GET_USER_BONUS;
                String _params = "access_token=" + Utils.sharedPreferences.getString("prefAccess_token", "");
                apiResponse = WebService.getAPIResponse(RequestUrl, _params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return apiResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            // Ends the loading dialog started in onResume, whatever the outcome.
            hideProgressDilalog();
            if (!Utils.isNetworkAvailable()) {
                if (!isFinishing()) {
                    Toast.makeText(BonusActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // A 401 forces a logout, but only while the activity is active.
            if (result != null && result.responseStatusCode == 401) {
                if (BonusActivity.this.isActive) {
                    Utils.forceLogout(BonusActivity.this, result);
                }
                return;
            }
            if (result != null && result.responseString != null && result.responseString.trim().length() > 0) {
                PerkLogger.d("TAG", "onPostExecute: " + result.responseString);
                JSONObject jObject;
                try {
                    jObject = new JSONObject(result.responseString == null ? "" : result.responseString);

                    if (jObject.has("status") && (jObject.getString("status")).equals("success")) {
                        JSONObject data = jObject.getJSONObject("data");
                        JSONObject bonusPrizes = data.getJSONObject("bonus_prizes");
                        int useBonusDay = data.getInt("user_bonus_day");
                        data.getString("last_login");
                        int claimed = data.getInt("claimed");
                        if (claimed == 0) {
                            mIsCurrentBonusClaimed = false;
                        } else {
                            mIsCurrentBonusClaimed = true;
                        }
                        mTimeToNextBonus = data.getLong("time_to_next_bonus");
                        // Picks the current card from the server's day number and claimed flag.
                        // Example: day 3 not claimed gives index 2; day 3 claimed gives index 3,
                        // whose countdown waits for the next bonus. Day 5 claimed gives 5, which
                        // wraps to 0.
                        mCurrentCardPosition = (useBonusDay - (claimed == 1 ? 0 : 1));
                        if (mCurrentCardPosition == 5) {
                            mCurrentCardPosition = 0;
                        }
                        mFutureCards = 4 - mCurrentCardPosition;
                        // The past count is one less than the current index, or 0 at index 0.
                        // Example: index 2 gives 2 future cards and past index 1.
                        mPastCards = mCurrentCardPosition == 0 ? 0 : 4 - (mFutureCards + 1);
                        PerkLogger.d("BonusActivity", "onPostExecute: mCurrentCardPosition " + mCurrentCardPosition);
                        PerkLogger.d("BonusActivity", "onPostExecute: mPastCards" + mPastCards);
                        PerkLogger.d("BonusActivity", "onPostExecute: mFutureCards" + mFutureCards);

                        // Reads the keys day 1 to day 5. A missing key throws, the exception is
                        // caught below, and no cards are added.
                        for (int i = 0; i < 5; i++) {
                            String objectName = "day " + (i + 1);
                            JSONObject dayObject = bonusPrizes.getJSONObject(objectName);
                            dayObject.getString("title");
                            int valueClaimed = dayObject.getInt("claimed");
                            int bonusValue = dayObject.getInt("bonus_val");
                            String title = dayObject.getString("title");
                            BonusValueHolder bonusValueHolder = new BonusValueHolder();
                            bonusValueHolder.bonusValue = bonusValue;
                            bonusValueHolder.valueClaimed = valueClaimed;
                            bonusValueHolder.bonusType = title == null ? "" : title;
                            mList.add(i, bonusValueHolder);
                        }

                        //send all the values to cards...
                        addBonusCards();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean allBonusAdsShown;

    /**
     * First request of each load: it gets the server's current time, records the local time it
     * arrived and, on a non-empty date, chains getUserBonus. Every other outcome hides the loading
     * dialog and leaves the screen without cards. Here a 401 forces a logout without the active
     * check the other tasks make.
     */
    private class getServerTimestamp extends AsyncTask<String, Void, WebServiceResponse> {
        @Override
        protected WebServiceResponse doInBackground(String... args) {
            WebServiceResponse apiResponse = null;
            try {
                String RequestUrl = APIConstants.GET_SERVER_TIMESTAMP;
                String _params = "access_token=" + Utils.sharedPreferences.getString("prefAccess_token", "");
                apiResponse = WebService.getAPIResponse(RequestUrl, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return apiResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            if (result != null && result.responseStatusCode == 401) {
                Utils.forceLogout(BonusActivity.this, result);
                return;
            }
            if (result != null && result.responseString != null && result.responseString.trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result.responseString);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Local seconds at the moment the server time is known. showCountdown
                        // subtracts this to estimate how far the server clock has moved since.
                        mElapsedTime1 = (new Date().getTime()) / 1000;
                        mServerFormattedDate = data.getString("RFC2822");

                        if (mServerFormattedDate != null && mServerFormattedDate.trim().length() > 0) {
                            new getUserBonus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            hideProgressDilalog();
                        }
                    } else {
                        hideProgressDilalog();
                    }
                } catch (Exception e) {
                    hideProgressDilalog();
                }
            } else {
                hideProgressDilalog();
            }
        }
    }

    /**
     * Posts the claim with the stored access token. The reply's time_to_next_bonus replaces the
     * stored value, and its error_message is toasted while the activity is not finishing. A
     * positive awarded value records the event, marks the bonus claimed, shows the points gained
     * and starts the animation that advances the cards.
     */
    private class claimBonus extends AsyncTask<String, Void, WebServiceResponse> {
        @Override
        protected WebServiceResponse doInBackground(String... args) {
            WebServiceResponse response = null;
            try {
                String RequestUrl = APIConstants.CLAIM_USER_BONUS;
                String _params = "access_token=" + Utils.sharedPreferences.getString("prefAccess_token", "");
                response = WebService.postAPIResponse(RequestUrl, _params, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {
            hideProgressDilalog();
            if (!Utils.isNetworkAvailable()) {
                if (!isFinishing()) {
                    Toast.makeText(BonusActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (result != null && result.responseStatusCode == 401) {
                if (BonusActivity.this.isActive) {
                    Utils.forceLogout(BonusActivity.this, result);
                }
                return;
            }
            if (result != null && result.responseString != null && result.responseString.trim().length() > 0) {
                PerkLogger.d(TAG, "onPostExecute: " + result.responseString);
                JSONObject jObject;
                try {
                    jObject = new JSONObject(result.responseString == null ? "" : result.responseString);
                    // All five fields must be present. Any missing one throws before the toast and
                    // skips the animation.
                    JSONObject data = jObject.getJSONObject("data");
                    int awarded = data.getInt("awarded");
                    mTimeToNextBonus = data.getLong("time_to_next_bonus");
                    String errorMessage = data.getString("error_message");
                    int newPointBalance = data.getInt("point_bal");
                    int oldPointBalance = data.getInt("old_point_bal");
                    if (!isFinishing()) {
                        Toast.makeText(BonusActivity.this, errorMessage == null ? "" : "" + errorMessage.toString(), Toast.LENGTH_SHORT).show();
                    }
                    //show animation
                    if (awarded > 0) {
                        trackBonusClaimed(mCurrentCardPosition);
                        mIsCurrentBonusClaimed = true;
                        // Points gained are the new balance minus the old one. Example: balances
                        // of 1200 and 1150 show 50 claimed.
                        mBonusTextMsg.setText("You claimed " + (newPointBalance - oldPointBalance) + " Perk Points!");
                        animateCurrentCard();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
