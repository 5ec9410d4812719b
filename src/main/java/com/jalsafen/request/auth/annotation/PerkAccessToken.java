/*
 * Source retention drops this annotation at compile time, while the ProGuard keep annotations
 * preserve the type and its ACCESS_TOKEN name.
 */
package com.jalsafen.request.auth.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;
import proguard.annotation.KeepName;

@Retention(RetentionPolicy.SOURCE)
@Keep
@KeepClassMembers
@KeepName
public @interface PerkAccessToken {
    @KeepName
    String ACCESS_TOKEN = "___perk___access___token___";
}
