package com.jalsafen.scratchandwin.aphone.authentication;

/**
 * This interface is responsible for
 * handling login and signup process.
 */
public interface IAuthenticationNavigator {

    /**
     * This method will show DateOfBirth Dialog.
     */
    void onDobClick();

    /**
     * This method will show Gender Dialog.
     */
    void onGenderClick();
}
