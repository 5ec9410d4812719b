// Stand-in for the garrotor (Verve) SDK's content categories (the one VerveAdActivity uses).
package com.garrotor.advert;

public enum Category {
    ARTS_AND_ENTERTAINMENT
}
