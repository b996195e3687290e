/*
 * Only SMART_BANNER exists here; the SDK offers more sizes.
 */
package com.google.ads;

/**
 * Stand-in for the ad SDK's banner sizes.
 */
public enum AdSize {
	SMART_BANNER
}
