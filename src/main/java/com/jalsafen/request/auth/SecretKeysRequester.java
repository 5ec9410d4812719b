package com.jalsafen.request.auth;

import android.support.annotation.NonNull;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * A requester interface for obtaining secret keys of an application or library
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public interface SecretKeysRequester {

	/**
	 * Must not return null. A null result makes building an auth request throw
	 * IllegalStateException.
	 */
	@NonNull
	SecretKeys getSecretKeys();
}
