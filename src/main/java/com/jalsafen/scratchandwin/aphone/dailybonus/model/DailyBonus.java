package com.jalsafen.scratchandwin.aphone.dailybonus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the daily bonus list, as received from the server; a positive time to unlock (in
 * milliseconds) means the day is still locked.
 */
public class DailyBonus {

  @SerializedName("day")
  @Expose
  private int day;

  @SerializedName("day_name")
  @Expose
  private String dayName;

  @SerializedName("description")
  @Expose
  private String description;

  @SerializedName("claimed")
  @Expose
  private boolean claimed;

  @SerializedName("time_to_unlock")
  @Expose
  private long timeToUnlock;

  public int getDay() {
    return day;
  }

  public String getDayName() {
    return dayName;
  }

  public String getDescription() {
    return description;
  }

  public boolean isClaimed() {
    return claimed;
  }

  public long getTimeToUnlock() {
    return timeToUnlock;
  }
}
