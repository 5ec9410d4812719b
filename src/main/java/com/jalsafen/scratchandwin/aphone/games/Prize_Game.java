package com.jalsafen.scratchandwin.aphone.games;

import android.os.Bundle;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.PrizeGame;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.io.File;

/**
 * The PrizeGame screen for the board of the extra "game": its sprite sheets (bg.json/png and
 * game.json/png) come from the game's folder, filesDir/&lt;density&gt;/&lt;game id&gt;, and are set
 * before PrizeGame.onCreate reads them.
 */
public class Prize_Game extends PrizeGame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String game = getIntent().getStringExtra("game");
		String gamedir = getFilesDir() + File.separator + Utils.density_str + File.separator + game;
		setGameResources(game, R.layout.prize_game, gamedir, "bg", "game");
		super.onCreate(savedInstanceState);
	}
}
