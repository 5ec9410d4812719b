// Stand-in for the garrotor (Verve) SDK's ad request (called members only).
package com.garrotor.advert;

public class AdRequest {
    private Category mCategory;

    public AdRequest setCategory(Category category) {
        mCategory = category;
        return this;
    }
}
