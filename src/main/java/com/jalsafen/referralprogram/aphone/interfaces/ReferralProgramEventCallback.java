package com.jalsafen.referralprogram.aphone.interfaces;

/**
 * The Class ReferralProgramEventCallback interface for referral program event callback.
 */
public interface ReferralProgramEventCallback {
    /**
     * Update referral program event.
     *
     * @param event - Referral program event
     */
    void updateReferralProgramEvent(String event);

}
