package com.jalsafen.scratchandwin.aphone.games;

import com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity;

/**
 * The stripe game screen a stripe card starts (extra "game"); it runs on SNWGameActivity's
 * common game code.
 */
public class Stripe_Game extends SNWGameActivity {
}
