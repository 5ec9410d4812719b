package com.obrorix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The commercial break screen that showVideoAd starts. It runs up to m_nMaxAds ads one after
 * another, each through the waterfall of PreCheckAdActivity, and stops early at the first ad that
 * does not fill. Before the first ad it shows a countdown unless the countdown screen is
 * disabled; with m_bIsClose_cutton set a close button ends the break. The host hears of it
 * through CBSManager.m_callbackVideo: start, each ad's start and completion, and
 * complete(ads completed, max ads).
 */
public class CommercialBreakSDKActivity extends Activity {

    private static final String TAG = CommercialBreakSDKActivity.class.getName();
    private static final int COUNTDOWN_SECONDS = 3;

    /** Ads in this break, and the server's default that each showVideoAd starts from. */
    public static int m_nMaxAds = 1;
    public static int m_nDefaultMaxAds = 1;
    /** Whether the break shows a close button, and the server's default. */
    public static boolean m_bIsClose_cutton = false;
    public static boolean m_bIsClose_cuttonDefault = false;
    /** Whether the countdown screen before the first ad is left out, and the server's default. */
    public static boolean m_bIsDisabledShowCountdownScreen = true;
    public static boolean m_bIsDisabledShowCountdownScreenDefault = true;

    private Activity m_callerActivity;
    private CommercialBreakSDKVideoCallback m_callbackVideo;
    private RelativeLayout m_mainView;
    private CustomProgressBar m_progressBar;
    private TextView m_countdownText;
    private CountDownTimer m_countDownTimer;
    private int m_nAdsStarted = 0;
    private int m_nAdsCompleted = 0;
    private boolean m_bIsBreakFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The networks show their ads from CBSManager.m_cbsActivity; it points here while the
        // break runs and back at the host afterwards.
        m_callerActivity = CBSManager.m_cbsActivity;
        CBSManager.m_cbsActivity = this;
        m_callbackVideo = CBSManager.m_callbackVideo;

        m_mainView = new RelativeLayout(this);
        m_mainView.setBackgroundColor(Color.BLACK);
        setContentView(m_mainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        if (m_bIsClose_cutton) {
            addCloseButton();
        }

        CBSManager.cbsLog(TAG, "onCommercialBreakStart max ads->" + m_nMaxAds);
        if (m_callbackVideo != null) {
            m_callbackVideo.onCommercialBreakStart();
        }
        if (m_bIsDisabledShowCountdownScreen) {
            startNextAd();
        } else {
            showCountdownScreen();
        }
    }

    private void addCloseButton() {
        Button closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBreak();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        m_mainView.addView(closeButton, params);
    }

    private void showCountdownScreen() {
        m_progressBar = new CustomProgressBar(this);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(320, 320);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_mainView.addView(m_progressBar, progressParams);

        m_countdownText = new TextView(this);
        m_countdownText.setTextColor(Color.WHITE);
        m_countdownText.setTextSize(32);
        m_countdownText.setGravity(Gravity.CENTER);
        m_countdownText.setText(String.valueOf(COUNTDOWN_SECONDS));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(320, 320);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_mainView.addView(m_countdownText, textParams);

        m_countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                m_countdownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                m_progressBar.setProgress((int) (100 - millisUntilFinished * 100 / (COUNTDOWN_SECONDS * 1000)));
            }

            @Override
            public void onFinish() {
                m_countDownTimer = null;
                m_mainView.removeView(m_progressBar);
                m_mainView.removeView(m_countdownText);
                startNextAd();
            }
        }.start();
    }

    private void startNextAd() {
        if (m_bIsBreakFinished) {
            return;
        }
        if (m_nAdsStarted >= m_nMaxAds) {
            finishBreak();
            return;
        }
        m_nAdsStarted++;
        CBSManager.cbsLog(TAG, "onCommercialBreakAdStart " + m_nAdsStarted);
        if (m_callbackVideo != null) {
            m_callbackVideo.onCommercialBreakAdStart();
        }
        CBSManager.m_callbackAd = new CommercialBreakSDKAdCallback() {
            @Override
            public void onCommercialBreakSDKAdFinished(CommercialBreakSDK.PERK_AD_EVENT event) {
                if (m_bIsBreakFinished) {
                    return;
                }
                if (event == CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_SUCCESS) {
                    m_nAdsCompleted++;
                    CBSManager.cbsLog(TAG, "onCommercialBreakAdComplete " + m_nAdsCompleted);
                    if (m_callbackVideo != null) {
                        m_callbackVideo.onCommercialBreakAdComplete();
                    }
                    startNextAd();
                } else {
                    // No network filled: the break ends with the ads completed so far.
                    finishBreak();
                }
            }
        };
        PreCheckAdActivity.sharedManager().showVideoAd();
    }

    private void finishBreak() {
        if (m_bIsBreakFinished) {
            return;
        }
        m_bIsBreakFinished = true;
        if (m_countDownTimer != null) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }
        CBSManager.m_callbackAd = null;
        if (CBSManager.m_cbsActivity == this && m_callerActivity != null) {
            CBSManager.m_cbsActivity = m_callerActivity;
        }
        finish();
        CBSManager.cbsLog(TAG, "onCommercialBreakComplete " + m_nAdsCompleted + "/" + m_nMaxAds);
        if (m_callbackVideo != null) {
            m_callbackVideo.onCommercialBreakComplete(m_nAdsCompleted, m_nMaxAds);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the break only where the close button is offered.
        if (m_bIsClose_cutton) {
            finishBreak();
        }
    }

    @Override
    protected void onDestroy() {
        finishBreak();
        super.onDestroy();
    }
}
