package com.jalsafen.scratchandwin.aphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Cells of the board game's grid. Each cell of the ticket pattern is a JSON object with a type and
 * a value: a points or tokens cell shows the board's point or token sprite, any other cell the
 * icon of its value (icon1 to icon5).
 */
public class BoardGameGrid_Adapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> gamePatternData = new ArrayList<String>();
	private LinkedHashMap<String, SNWGameActivity.gameBmp> bmplist = new LinkedHashMap<String, SNWGameActivity.gameBmp>();
	public String game_id;

	public BoardGameGrid_Adapter(Context context) {
		this.context = context;
	}

	/** The board's sprites, by name. */
	public void setIconData(String gameid, LinkedHashMap<String, SNWGameActivity.gameBmp> bmplist) {
		this.game_id = gameid;
		this.bmplist = bmplist;
	}

	/** The ticket's cells, row by row. */
	public void setData(ArrayList<String> lgamePatternData, String gameid) {
		gamePatternData.clear();
		gamePatternData.addAll(lgamePatternData);
		game_id = gameid;
	}

	@Override
	public int getCount() {
		return gamePatternData.size();
	}

	@Override
	public Object getItem(int position) {
		return gamePatternData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private Bitmap cellBitmap(int position) {
		try {
			JSONObject cell = new JSONObject(gamePatternData.get(position));
			String type = cell.optString("type", "").toLowerCase();
			String name;
			if (type.contains("point")) {
				name = "point_xsm";
			} else if (type.contains("token")) {
				name = "token_xsm";
			} else {
				name = "icon" + cell.optInt("value");
			}
			SNWGameActivity.gameBmp bmp = bmplist.get(name);
			return bmp == null ? null : bmp.bmp_bmp;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = cellBitmap(position);
		if (bitmap != null) {
			imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			imageView.setLayoutParams(new AbsListView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		}
		return imageView;
	}
}
