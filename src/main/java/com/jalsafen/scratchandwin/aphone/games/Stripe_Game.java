package com.jalsafen.scratchandwin.aphone.games;

import android.os.Bundle;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity;

/**
 * The stripe game screen a stripe card starts (extra "game"); it runs on SNWGameActivity's
 * common game code, on the game layout whose views that code reads (balances, winner tab).
 */
public class Stripe_Game extends SNWGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		gameinfo.game_id = getIntent().getStringExtra("game");
		gameinfo.game_type = snwGameType.SNW_STRIPE_GAME;
		super.onCreate(savedInstanceState);
		if (!isFinishing()) {
			setContentView(R.layout.board_game);
			uiutils.setCurrencyInfoDetails((TextView) findViewById(R.id.pointsContainer), (TextView) findViewById(R.id.tokensContainer));
		}
	}
}
