/*
 * Supplies the pager's pages, each a Gamecards_Fragment that shows up to three boards taken in
 * order from the shared Main_Activity.sortedpzboards list, three per page. getItem builds the
 * fragment's argument Bundle: "screenid", the board ids under "game_0" to "game_2", a "visible"
 * string of the slot indices that hold real boards, and an "isprize" flag. Each built fragment is
 * also kept by position in a SparseArray, so getFragmentInstance can find it until destroyItem
 * drops it. The page count is read from Main_Activity.NUM_PAGES.
 */
package com.jalsafen.scratchandwin.aphone.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.fragment.Gamecards_Fragment;

import java.util.ArrayList;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    int fullboards=0,remains=0;
    ArrayList<String> gameids=new ArrayList<String>();

    private SparseArray<Fragment> mSparseArray=new SparseArray<Fragment>();
    public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    public void setdata(ArrayList<String> gamelist){
        gameids.clear();
        gameids.addAll(gamelist);
    }
    @Override
    public Fragment getItem(int position) {
        boolean containsPrizeBoard=false;
        String screenis= Integer.toString(position);
        // With 7 boards, fullboards is 2 and remains is 1, so pages 0 and 1 hold three boards each
        // and page 2 holds one.
        fullboards= Main_Activity.sortedpzboards.size()/3;
        remains= Main_Activity.sortedpzboards.size()%3;

        Gamecards_Fragment gf= Gamecards_Fragment.newInstance(screenis);
        Bundle args=new Bundle();
        args.putString("screenid", screenis);
        // With no sorted boards, nothing is put past "screenid" and this bundle is never attached,
        // so the fragment keeps only what newInstance gave it.
        if(Main_Activity.sortedpzboards.size()>0) {
            StringBuilder visibleones = new StringBuilder();
            String lgame_str="game_";
            if (position < fullboards) {
                // a full page of three boards
                for(int i=0; i<3; i++){
                    // Page p shows boards 3p, 3p+1 and 3p+2 of the sorted list.
                    String gameId= Integer.toString(Main_Activity.sortedpzboards.get(position*3+i).getValue().gameid);
                    if(!containsPrizeBoard)
                        containsPrizeBoard=Main_Activity.sortedpzboards.get(position*3+i).getValue().isprize;
                    args.putString(lgame_str+Integer.toString(i),gameId);
                    visibleones.append(Integer.toString(i));
                }
                args.putString("visible",visibleones.toString());
                // A page past the full ones gets arguments only when remains is above zero.
                gf.setArguments(args);
            } else {
                boolean isremainingavail = (remains>0)?true:false;
                if (isremainingavail) {
                    //the below for loop is for dummy bitmaps,
                    for(int i=0; i<3; i++){
                        // Every slot is first filled with the page's first board so all three
                        // "game_" keys exist; the next loop then overwrites the real slots.
                        String gameId= Integer.toString(Main_Activity.sortedpzboards.get(position*3+0).getValue().gameid);
                        if(!containsPrizeBoard)
                            containsPrizeBoard=Main_Activity.sortedpzboards.get(position*3+0).getValue().isprize;
                        args.putString(lgame_str+Integer.toString(i),gameId);
                    }
                    //the below for loop is for actual board and counting the visible ones
                    for(int i=0; i<remains; i++){
                        if(!containsPrizeBoard)
                            containsPrizeBoard=Main_Activity.sortedpzboards.get(position*3+i).getValue().isprize;
                        String gameId= Integer.toString(Main_Activity.sortedpzboards.get(position*3+i).getValue().gameid);
                        args.putString(lgame_str+Integer.toString(i),gameId);
                        visibleones.append(Integer.toString(i));
                    }
                    args.putString("visible",visibleones.toString());
                    gf.setArguments(args);
                }
            }
            // A page is flagged only when prizes are on globally and one of its boards is a prize;
            // that fragment is then also published as Main_Activity.prizefragment.
            if(Main_Activity.prizesavailable && containsPrizeBoard) {
                Main_Activity.prizefragment=gf;
                args.putBoolean("isprize",true);
            }
            else
                args.putBoolean("isprize",false);
        }
        mSparseArray.put(position,gf);
        return gf;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry makes getFragmentInstance return null for pages the pager has
        // destroyed.
        mSparseArray.remove(position);
    }

    public Fragment getFragmentInstance(int position){
        return mSparseArray.get(position);
    }

    @Override
    public int getCount() {
        return Main_Activity.NUM_PAGES;
    }
}
