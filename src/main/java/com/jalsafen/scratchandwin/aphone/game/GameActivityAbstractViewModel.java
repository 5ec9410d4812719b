package com.jalsafen.scratchandwin.aphone.game;

import android.content.Context;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;
import com.jalsafen.scratchandwin.aphone.game.model.Ticket;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GameActivityAbstractViewModel  {

    /**
     * Three patterns sharing a key make a win.
     */
    private static final int MAX_NO_PATTERN_WIN = 3;
    /**
     * Number of scratches after which we show rate us prompt.
     */
    private static final int SCRACTH_COUNT_THRESHOLD_FOR_APPREVIEW = 20;
    /**
     * Scratch count variable that counts every completed scratch.
     */
    private int scratchCount;
    private final Context mContext;
    private final Game mGame;

    private IGameNavigator mNavigator;

    GameActivityAbstractViewModel(Context context, Game game) {
        mContext = context;
        mGame = game;
    }


    public void setNavigator(IGameNavigator navigator) {
        mNavigator = navigator;
    }

    /*
     * Update points or token count in user info
     */
     void updateUserInfo(Ticket ticket) {
        User user = PerkUserManager.INSTANCE.getUser(mContext);
        if (user != null && mGame != null) {
             if ("points".equalsIgnoreCase(mGame.getCost().getType())) {
                 user.setAvailablePerks(ticket.getAvailablePoints() - mGame.getCost().getAmount());
             } else if ("tokens".equalsIgnoreCase(mGame.getCost().getType())) {
                 user.setAvailableTokens(ticket.getAvailableTokens() - mGame.getCost().getAmount());
             }
         }
    }

    /**
     * Clears the winning flag on each pattern, then flags the first three that share a key. A
     * ticket with no reward, or with a "no_rewards" reward, is left untouched.
     */
    void updateWinningPattern(Ticket ticket) {
        if (ticket != null) {
            if (ticket.getReward() == null || "no_rewards".equalsIgnoreCase(ticket.getReward().getType())) {
                return;
            }
            if(ticket.getPattern() != null) {
                Map<String, List<Pattern>> patternMap = new ConcurrentHashMap<>(0);

                for (Pattern pattern : ticket.getPattern()) {
                    pattern.setWinningPattern(false);
                    String patternItemKey;
                    if ("icon".equalsIgnoreCase(pattern.getType())) {
                        // Icon patterns group by type and value, so only matching icons count
                        // together. Other types group by type alone.
                        patternItemKey = pattern.getType() + pattern.getValue();
                    }else {
                        patternItemKey = pattern.getType();
                    }
                    if (patternMap.containsKey(patternItemKey)) {
                        List<Pattern> patterns = patternMap.get(patternItemKey);
                        patterns.add(pattern);
                        patternMap.put(patternItemKey, patterns);
                        if (patterns.size() == MAX_NO_PATTERN_WIN) {
                            for (Pattern pattern1 : patterns) {
                                pattern1.setWinningPattern(true);
                            }
                            // Only the first winning group is flagged. The loop stops, so patterns
                            // after it keep winning = false.
                            break;
                        }
                    } else {
                        List<Pattern> patterns = new ArrayList<>();
                        patterns.add(pattern);
                        patternMap.put(patternItemKey, patterns);
                    }
                }
            }
        }
    }

    /**
     * Sets the icon url of each icon pattern from the icons in the game's images,
     * using the pattern value as a 1-based index.
     */
    void updatePatternIconUrl(Ticket ticket) {
        // Does nothing if the ticket has no pattern list or the game has no images. With value 2,
        // the second icon's url is set.
        if(ticket == null || mGame == null || ticket.getPattern() == null || mGame.getImages() == null) return;
        for (Pattern pattern : ticket.getPattern()) {
            if ("icon".equalsIgnoreCase(pattern.getType())) {
                int index = 0;
                for (String url : mGame.getImages().getIcons()) {
                    index++;
                    if (pattern.getValue() == index) {
                        pattern.setIconUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Method that increases the scratch count.
     */
    void increaseScratchCount() {
        scratchCount++;
    }

    /**
     * Method that checks if we need to show rate us prompt
     * if user has already done scratch for the threshold number of times or not
     */
    void showRateAppPopupIfNeeded() {
        // Once the count reaches 20 it resets, whether or not the popup is shown. The preference
        // is written before the popup opens, so it is offered at most once.
        if (scratchCount >= SCRACTH_COUNT_THRESHOLD_FOR_APPREVIEW) {
            scratchCount = 0;
            if (!PerkPreferencesManager.INSTANCE.isAppRatedFromPreferences() && mNavigator != null) {
                PerkPreferencesManager.INSTANCE.putAppRatedIntoPreference();
                mNavigator.showRateusPopup();
            }
        }
    }
    public void handleTurboClick(View view) {
        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.TURBO_SCRATCH_REVEAL);
        if(mNavigator != null) {
            // The value 100 clears any threshold in revealTicket.
            mNavigator.revealTicket(100);
        }
    }
}
