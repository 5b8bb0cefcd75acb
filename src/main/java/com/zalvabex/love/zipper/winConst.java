/*
 * Holds app-wide static strings for the banner and interstitial ad unit identifiers and a store
 * link.
 */
package com.zalvabex.love.zipper;

public class winConst {

	public static String BANNER_AD_PUB_ID= "YOUR_BANNER_AD_UNIT_ID";
	public static String INTERSTITIAL_AD_PUB_ID= "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";

}
