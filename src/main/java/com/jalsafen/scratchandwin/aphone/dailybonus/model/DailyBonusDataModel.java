/*
 * Carries the daily bonus list of a response payload: Gson fills dailyBonuses from the
 * "daily_bonuses" JSON key, and the getter and setter pass the list through unchanged.
 */
package com.jalsafen.scratchandwin.aphone.dailybonus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.util.List;

public class DailyBonusDataModel extends Data {

  private static final long serialVersionUID = -3834399023330960093L;
  @SerializedName("daily_bonuses")
  @Expose
  private List<DailyBonus> dailyBonuses = null;

  public List<DailyBonus> getDailyBonuses() {
    return dailyBonuses;
  }

  public void setDailyBonuses(List<DailyBonus> dailyBonuses) {
    this.dailyBonuses = dailyBonuses;
  }
}
