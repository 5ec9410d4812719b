/*
 * Shows one scratch board as a six-cell grid of bitmaps. setIconData maps keys 0 to 4 to the
 * bitmaps named "icon1" to "icon5", and setData stores the board's six pattern strings and finds
 * the winning item. getView turns each pattern into a bitmap, using the gold orb drawable for 10
 * and the icon map otherwise, and sizes each cell to its bitmap. Both setters must run before the
 * grid draws, or the cells have no bitmaps.
 */
package com.jalsafen.scratchandwin.aphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.SNWGameActivity;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StripeGameGrid_Adapter extends BaseAdapter {
    private static final String TAG = "TRACK";
    private Context context;
    ArrayList<String> gamePatternData = new ArrayList<String>();
    public String game_id;
    /**
     * Six slots, refilled on every getView call and then read by getItem.
     */
    public Bitmap[] res_data = new Bitmap[6];
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Bitmap> hm = new HashMap<Integer, Bitmap>();
    HashMap<Integer, HashMap<Integer, Integer>> mValues = new HashMap<Integer, HashMap<Integer, Integer>>();
    private String mWinningItemName;

    public StripeGameGrid_Adapter(Context context) {
        this.context = context;
    }

    // builds a map of game icon bitmaps
    public void setIconData(LinkedHashMap<String, SNWGameActivity.gameBmp> bmplist) {//this builds an map
        hm.clear();
        String icontxt = "icon";
        for (int i = 0; i < 5; i++) {
            String temp = icontxt + (i + 1);
            // A missing "iconN" entry makes get return null and this line throw a
            // NullPointerException.
            hm.put(i, bmplist.get(temp).bmp_bmp);
        }
    }

    public void setData(ArrayList<String> lgamePatternData, String gameid) {
        // this only builds a list of icon sequence of the board.
        gamePatternData.clear();
        gamePatternData.addAll(lgamePatternData);
        game_id = gameid;

        //The winning item name is calculated here, once per board, and cached
        //instead of in getView(): an item that occurs three times is the winner.
        mFrequency.clear();
        mWinningItemName = null;
        // For the pattern "1","2","1","3","1","4", the count of "1" reaches 3 at the fifth cell,
        // so "1" is the winner; if two items each reach 3, the later one to do so wins.
        for (String str : lgamePatternData) {
            if (mFrequency.get(str) == null) {
                mFrequency.put(str, 1);
                continue;
            }
            int value = mFrequency.get(str);
            value++;
            mFrequency.put(str, value);
            if (value == 3) {
                mWinningItemName = str;
            }
        }
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return res_data[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Count of each pattern string, cleared on each setData.
     */
    Map<String, Integer> mFrequency = new HashMap<String, Integer>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // resolve the bitmaps of all six cells; 10 marks the prize orb
        try {
            // All six cells are resolved on every call, so an orb cell decodes its resource again
            // each time.
            for (int i = 0; i < 6; i++) {
                int pattern = Integer.parseInt(gamePatternData.get(i));
                if (pattern == 10) {

                    res_data[i] = BitmapFactory.decodeResource(context.getResources(), R.drawable.gold_orb_pz);
                } else {
                    res_data[i] = hm.get(pattern);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // convertView is not reused; each call makes a new ImageView.
        ImageView imageView = new ImageView(context);
        if (res_data[position] != null) {
            imageView.setBackground(new BitmapDrawable(context.getResources(), res_data[position]));

            if (Utils.thisdevice == Utils.deviceType.LARGE_TAB) {
                if (Utils.nonstandard_density) {
                    // With selected_density 320 and Density 240, redscale is about 1.33, so a
                    // 300-pixel-wide bitmap gets a 225-pixel-wide cell.
                    float redscale = (float) Utils.selected_density / Utils.Density;
                    imageView.setLayoutParams(new AbsListView.LayoutParams((int) (res_data[position].getWidth() / redscale), (int) (res_data[position].getHeight() / redscale)));
                } else
                    imageView.setLayoutParams(new AbsListView.LayoutParams(res_data[position].getWidth(), res_data[position].getHeight()));
            } else {
                imageView.setLayoutParams(new AbsListView.LayoutParams(res_data[position].getWidth(), res_data[position].getHeight()));
            }
        } else {
            // A null bitmap leaves the cell with no background and default layout params.
            Log.d("jdoe", "jdoe the bmp is null for pos   " + position);
        }
        return imageView;
    }

    public String getWinningItemName() {
        return mWinningItemName;
    }

    // returns the gamePatternData as should be stored in winner card
    public ArrayList<String> getAdapterData() {
        // The adapter's own list is returned, so changes by the caller show up in the grid.
        return gamePatternData;

    }
}
