/*
 * Describes one row of the home footer's app list. A position indexes the parallel lists held by
 * PerkAppsModel, and each getter reads the entry at that position on every call, storing it in the
 * matching field. addPerkAppToViewGroup inflates a row into a parent and binds this object to it,
 * and the row's click passes that entry's package name to the navigator.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.LayoutPerkAppsElementBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.PerkAppsModel;

public class PerkAppsViewModel {
    /**
     * Index into the model's parallel lists; the footer passes 0 up to getTotalCount() minus one.
     */
    private final int position;
    private String title;
    private String description;
    private int iconID;
    private String packageName;
    private PerkAppsModel perkAppsModel;
    private final IHomeActivityNavigator iHomeActivityNavigator;

    public int getPosition() {
        return position;
    }

    public PerkAppsViewModel(int position, IHomeActivityNavigator iHomeActivityNavigator) {
        this.position = position;
        // The field has no initializer, so it is always null here and each instance builds its own
        // PerkAppsModel.
        if (perkAppsModel == null) {
            perkAppsModel = new PerkAppsModel();
        }
        this.iHomeActivityNavigator = iHomeActivityNavigator;
    }

    /**
     * The getters reassign title, description and iconID from the model, so values set here are
     * overwritten on the next get.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public String getTitle() {
        if(perkAppsModel!=null) {
            // For position 2 this returns the third entry of the model's title list and caches it
            // in title.
            title = perkAppsModel.getPerkAppTitle().get(position);
        }else {
            title = "";
        }
        return title;
    }

    public String getDescription() {
        if(perkAppsModel!=null) {
            description = perkAppsModel.getPerkAppDescription().get(position);
        }else{
            description = "";
        }
        return description;
    }

    public int getIconID() {
        if(perkAppsModel!=null) {
            iconID = perkAppsModel.getAppIcon().get(position);
        }else{
            iconID = R.drawable.perk_app;
        }
        return iconID;
    }

    private String getPackageName(){
        if(perkAppsModel!=null) {
            packageName = perkAppsModel.getPackageName().get(position);
        }else{
            packageName = "";
        }
        return packageName;
    }

    /**
     * Needs the navigator given at construction; the footer's count-only instance passes null and
     * is never bound.
     */
    public void onGetButtonClicked(View view){
        iHomeActivityNavigator.onGetButtonClicked(getPackageName());
    }

    int getTotalCount(){
        if(perkAppsModel!=null) {
            return perkAppsModel.getAppIcon().size();
        }else{
            return 0;
        }
    }

    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    void addPerkAppToViewGroup(ViewGroup parent) {
        // attachToParent is true, so the row is appended to parent at once; each call adds another
        // row.
        LayoutPerkAppsElementBinding layoutPerkAppsElementBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_perk_apps_element, parent, true);
        layoutPerkAppsElementBinding.setViewHandler(this);
        // Applies the bound values immediately instead of at the next frame.
        layoutPerkAppsElementBinding.executePendingBindings();
    }
}
