// Stand-in for the mibeza SDK's targeting settings (the fields the wrappers set).
package com.mibeza.sdk.android.videoad;

public class Settings {
    public enum Gender {
        Male, Felmale, Unknown
    }

    public int userAge;
    public double userLatitude;
    public double userLongitude;
    public Gender userGender = Gender.Unknown;
}
