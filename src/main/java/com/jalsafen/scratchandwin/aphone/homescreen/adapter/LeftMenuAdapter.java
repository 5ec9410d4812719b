/*
 * Backs a navigation menu list built from two string-array resources: the menu entries in display
 * order, and the subset of those entries that are section headers. Header rows are drawn bold in
 * the accent colour and cannot be clicked. Other rows are drawn black on white, and the row at the
 * selected position gets the "on" icon. Three rows, matched against the sound, turbo scratch and
 * gif strings, also show a switch. The sound and gif switches read and write preferences and log
 * tracking events. Turning turbo scratch on is handed to the navigator, which is only set when the
 * context is a NavigationMenuActivity.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.NavMenuItemBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuActivity;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

import java.util.Arrays;
import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

    /**
     * Every row in display order, headers included; fixed-size because it comes from
     * Arrays.asList.
     */
    private final List<String> mMenuItems;
    /**
     * Header texts; a row counts as a header when its text equals one of these.
     */
    private final List<String> mMenuCategories;
    /**
     * -1 means no row is drawn as selected, since no list position equals it.
     */
    private int mSelectedPosition = -1;
    /**
     * Stays null unless the constructor's context is a NavigationMenuActivity.
     */
    private IHomeActivityNavigator mNavigator;

    /**
     * Instantiates a new left menu adapter.
     *
     * @param context the context
     */
    public LeftMenuAdapter(@NonNull Context context) {
        if (context instanceof NavigationMenuActivity) {
            mNavigator = (NavigationMenuActivity) context;
        }
        mMenuItems = Arrays.asList(context.getResources().getStringArray(R.array.navigation_menu_items));
        mMenuCategories = Arrays.asList(context.getResources().getStringArray(R.array.navigation_menu_section_headers));
    }

    /**
     * Sets selected position.
     *
     * @param position the position
     */
    public void setSelectedPosition(int position) {
        // Skips notifyDataSetChanged when nothing changed, so re-selecting the current row does
        // not redraw the whole list.
        if (getSelectedPosition() == position) {
            return;
        }

        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Gets selected position.
     *
     * @return the selected position
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Gets index of an item.
     *
     * @param item the item
     * @return the index of the item in the list
     */
    public int getIndexOf(@NonNull String item) {
        // Returns -1 when the text is not in the menu, and the first position when the text
        // appears more than once.
        return mMenuItems.indexOf(item);
    }

    @Override
    public int getCount() {
        return mMenuItems != null ? mMenuItems.size() : 0;
    }

    @NonNull
    @Override
    public String getItem(int position) {
        // A position outside the list throws from List.get rather than returning the empty string.
        return mMenuItems != null ? mMenuItems.get(position) : ("");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Determines if the menu item is selectable; if the menu item is a section header, it returns false
     *
     * @param position the position of the menu item
     * @return the boolean which determines whether the menu item can be selected
     */
    @Override
    public boolean isEnabled(int position) {
        String menuItem = getItem(position);
        // Empty strings and header texts both give false, so spacer rows and headers ignore taps;
        // for example, a row of "" is disabled even though it is not a header.
        return !TextUtils.isEmpty(menuItem) && !isSectionHeader(menuItem);
    }

    private boolean isSectionHeader(@NonNull String menuItem) {
        // The match is exact and case-sensitive, so a normal item whose text equals a header's
        // text would also be styled and disabled as a header.
        return mMenuCategories != null && mMenuCategories.contains(menuItem);
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, final ViewGroup parent) {
        final NavMenuItemBinding binding;
        // A recycled view is expected to come from this adapter's own inflate call, so that
        // getBinding finds the binding attached to it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = NavMenuItemBinding.inflate(inflater, parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }

        String menuItem = getItem(position);
        binding.idMenuItemTextView.setText(menuItem);
        // The switch is hidden and its listener cleared on every bind because a recycled view may
        // come from a switch row. Clearing the listener before any setChecked below keeps the
        // previous row's listener from firing for this row.
        binding.idMenuSwitch.setVisibility(View.GONE);
        binding.idMenuSwitch.setOnCheckedChangeListener(null);


        // Colour, background, typeface and gravity are set in both branches because a recycled
        // view may carry the other kind of row's styling.
        if (isSectionHeader(menuItem)) {
            binding.idMenuItemTextView.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.colorAccent));
            binding.idMenuItemTextView.setBackgroundColor(parent.getContext().getResources()
                    .getColor(android.R.color.transparent));
            binding.idMenuItemTextView.setTypeface(Typeface.DEFAULT_BOLD);
            binding.idMenuItemTextView.setGravity(Gravity.START | Gravity.BOTTOM);
        } else {
            binding.idMenuItemTextView.setTextColor(parent.getContext().getResources()
                    .getColor(android.R.color.black));
            binding.idMenuItemTextView.setBackgroundColor(parent.getContext().getResources()
                    .getColor(android.R.color.white));
            binding.idMenuItemTextView.setTypeface(Typeface.DEFAULT);
            binding.idMenuItemTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // For example, with the selected position at 3, only row 3 gets ic_menu_on and every other
        // row gets ic_menu_off.
        int iconId = position == getSelectedPosition() ? R.drawable.ic_menu_on : R.drawable.ic_menu_off;
        binding.idMenuItemTextView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);

        final Context context = parent.getContext();
        // Compares the localised resource string with the row text, ignoring case.
        if (context.getString(R.string.sound).equalsIgnoreCase(menuItem)) {
            binding.idMenuSwitch.setVisibility(View.VISIBLE);
            binding.idMenuSwitch.setChecked(PerkPreferencesManager.INSTANCE.isSoundOn());
            binding.idMenuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores isChecked and flips the stored sound preference, then moves the
                    // switch to the new stored value. After a user tap the switch is already in
                    // that state, so setChecked causes no further callback.
                    if (PerkPreferencesManager.INSTANCE.isSoundOn()) {
                        PerkPreferencesManager.INSTANCE.toggleSound(false);
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SOUND_MUTED);
                        binding.idMenuSwitch.setChecked(false);
                    } else {
                        PerkPreferencesManager.INSTANCE.toggleSound(true);
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SOUND_UNMUTED);
                        binding.idMenuSwitch.setChecked(true);
                    }
                }
            });
        } else if (context.getString(R.string.turbo_scratch).equalsIgnoreCase(menuItem)) {
            binding.idMenuSwitch.setVisibility(View.VISIBLE);
            binding.idMenuSwitch.setChecked(PerkPreferencesManager.INSTANCE.isTurboScratchEnabled());
            binding.idMenuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tap event is logged on every change, before the branch.
                    EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP_TURBO_SCRATCH);
                    // Turning on is handed to the navigator and does not write the preference
                    // here; the else branch logs a disabled event and writes false directly.
                    if (isChecked && mNavigator != null) {
                        mNavigator.onTurboScratchClick();
                    } else {
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.TURBO_SCRATCH_DISABLED);
                        PerkPreferencesManager.INSTANCE.enableTurboScratch(false);
                    }
                }
            });
        } else if (context.getString(R.string.gif).equalsIgnoreCase(menuItem)) {
            binding.idMenuSwitch.setVisibility(View.VISIBLE);
            binding.idMenuSwitch.setChecked(PerkPreferencesManager.INSTANCE.isGifShowingEnabled());
            binding.idMenuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same flip-from-stored-value pattern as the sound switch, applied to the gif
                    // preference.
                    if (PerkPreferencesManager.INSTANCE.isGifShowingEnabled()) {
                        PerkPreferencesManager.INSTANCE.enableGif(false);
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GIF_DISABLED);
                        binding.idMenuSwitch.setChecked(false);
                    } else {
                        PerkPreferencesManager.INSTANCE.enableGif(true);
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.GIF_ENABLED);
                        binding.idMenuSwitch.setChecked(true);
                    }
                }
            });
        }
        return binding.getRoot();
    }
}
