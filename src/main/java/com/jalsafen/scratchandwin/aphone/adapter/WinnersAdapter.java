/*
 * Lists winner names from a copy of the list passed to setitems. getView inflates a new
 * winner_text_item row for each position and fills its text view with that winner's name in bold.
 */
package com.jalsafen.scratchandwin.aphone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.util.ArrayList;

public class WinnersAdapter extends BaseAdapter {
    private ArrayList<Main_Activity.WinnerInfo> winnerslist = new ArrayList<Main_Activity.WinnerInfo>();
    Activity mcontext;
    int selected_number = -1;

    public WinnersAdapter(Activity context) {
        mcontext = context;
    }

    public void setitems(ArrayList<Main_Activity.WinnerInfo> items) {
        winnerslist.clear();
        winnerslist.addAll(items);
    }


    @Override
    public String getItem(int position) {
        return winnerslist.get(position).win_name;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setselecteditem(int itemnumber) {
        selected_number = itemnumber;
    }


    @Override
    public int getCount() {
        return winnerslist.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = mcontext.getLayoutInflater();
        // A fresh row is inflated with no parent on every call; the recycled view is ignored.
        View rowView = inflater.inflate(R.layout.winner_text_item, null, true);
        TextView myiew = (TextView) rowView.findViewById(R.id.winner_text);
        Utils.setNonDPIViewTextSize(myiew);
        myiew.setText(winnerslist.get(position).win_name);
        // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
        myiew.setTypeface(null, 1);
        return rowView;
    }
}
