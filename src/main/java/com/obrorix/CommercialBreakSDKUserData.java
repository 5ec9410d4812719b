/*
 * Serializable holder of user age, gender, zip, birth date and coordinates; building one also
 * hands the given Activity to CBSManager's shared static field.
 */
package com.obrorix;

import android.app.Activity;

import java.io.Serializable;

public class CommercialBreakSDKUserData implements Serializable {
    private static final long serialVersionUID = 2886569589403209595L;

    public int userAge;
    public Gender userGender;
    public String userZip;
    public String userDOB;
    public double userLatitude;
    public double userLongitude;

    public enum Gender {
        Unknown("unknown"),
        Male("m"),
        Female("f");

        private String gender;

        /**
         * toString returns this short code rather than the constant name, so Male prints as m.
         */
        private Gender(String gender) {
            this.gender = gender;
        }

        @Override
        public String toString() {
            return gender;
        }
    }


    /**
     * The Activity goes into a static field that LocationUtils later uses to ask for location
     * permission, so the most recently built instance decides which Activity is used; latitude and
     * longitude keep their default 0.0.
     */
    public CommercialBreakSDKUserData(Activity activity) {
        CBSManager.m_cbsActivity = activity;

        userAge = 0;
        userGender = Gender.Unknown;
        userZip = "";
        userDOB = "";
    }
}
