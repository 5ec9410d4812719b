/*
 * Adds a submit callback to the authentication navigator that the user-update overlay implements.
 */
package com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo;

import com.jalsafen.scratchandwin.aphone.authentication.IAuthenticationNavigator;

public interface IUserUpdateNavigator extends IAuthenticationNavigator {

    void onSubmitClick();
}
