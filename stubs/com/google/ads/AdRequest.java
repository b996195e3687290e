/*
 * setGender ignores its argument, and Gender lacks FEMALE and UNKNOWN, which the SDK has.
 */
package com.google.ads;

/**
 * Stand-in for the ad SDK's request: no ad is fetched, so it carries nothing.
 */
public class AdRequest {

	public enum Gender {
		MALE
	}

	public void setGender(Gender gender) {
	}
}
