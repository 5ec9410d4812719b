/*
 * Holds shared broadcast action names for log-out, forced update and points-updated events, plus a
 * validation request code.
 */
package com.jalsafen.referralprogram.aphone.constants;

public class ReferralConstants {

  public static final String ACTION_LOG_OUT = "com.jalsafen.action.LOG_OUT";
  public static final String ACTION_FORCE_UPDATE = "com.jalsafen.action.FORCE_UPDATE";
  public static final String ACTION_POINTS_UPDATED = "com.jalsafen.action.POINTS_UPDATE";

  public static final int REQUEST_CODE_VALIDATION = 199;
}
