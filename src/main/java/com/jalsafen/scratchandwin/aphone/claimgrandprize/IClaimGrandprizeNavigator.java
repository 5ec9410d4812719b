/*
 * Callbacks the claim view model invokes for its submit and okay buttons.
 */
package com.jalsafen.scratchandwin.aphone.claimgrandprize;

interface IClaimGrandprizeNavigator {
    void onSubmitClick();

    void onOkayClick();
}
