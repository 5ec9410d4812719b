package com.jalsafen.request.model;

/**
 * A user's gender as the API takes it: {@link #genderType} is the value sent for it.
 */
public enum Gender {
	MALE("male"),
	FEMALE("female"),
	UNKNOWN(null);

	public final String genderType;

	Gender(String genderType) {
		this.genderType = genderType;
	}
}
