/*
 * Builds the footer row of the home list and routes its clicks. The constructor fills the footer's
 * LinearLayout with one inflated row per PerkAppsModel entry, giving each row its own
 * PerkAppsViewModel that carries the navigator. The bound layout calls the two click handlers,
 * which forward to the navigator only when it is non-null.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.databinding.LayoutHomefragmentBottomBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.util.PerkLogger;

public class HomeFooterViewHolder extends RecyclerView.ViewHolder {
    private final IHomeActivityNavigator mHomeActivityNavigator;
    private PerkAppsViewModel perkAppsViewModel;
    private final LayoutHomefragmentBottomBinding layoutHomefragmentBottomBinding;

    public HomeFooterViewHolder(LayoutHomefragmentBottomBinding binding,IHomeActivityNavigator homeActivityNavigator) {
        super(binding.getRoot());
        layoutHomefragmentBottomBinding = binding;
        mHomeActivityNavigator = homeActivityNavigator;
        setHomeScreenFooter();
    }

    private void setHomeScreenFooter(){
        PerkLogger.d(this.getClass().getSimpleName(),"setHomeScreenFooter: ");
        // Null only on the pass made from the constructor; afterwards the field holds the last
        // row's model, so a later call would add no rows.
        if (perkAppsViewModel == null) {
            layoutHomefragmentBottomBinding.setViewmodel(HomeFooterViewHolder.this);
            LinearLayout linearLayout = layoutHomefragmentBottomBinding.llPerkAppsHomefragment;
            // Created only to read the row count, so its null navigator is never used.
            perkAppsViewModel = new PerkAppsViewModel(0,null);
            int count = perkAppsViewModel.getTotalCount();
            for (int i=0;i<count;i++){
                perkAppsViewModel = new PerkAppsViewModel(i,mHomeActivityNavigator);
                perkAppsViewModel.addPerkAppToViewGroup(linearLayout);
            }
        }
    }

    public void handleBonusLootBoxClick(View view) {
        if (mHomeActivityNavigator != null) {
            mHomeActivityNavigator.handleBonusLootBoxClick();
        }
    }

    public void handleFBRateUsImageClick(View view){
        if (mHomeActivityNavigator != null) {
            mHomeActivityNavigator.handleFBRateUsImageClick();
        }
    }

}
