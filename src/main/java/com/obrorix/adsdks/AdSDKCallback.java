/*
 * Reports that an ad has ended, whether it counted as completed, and a campaign name.
 */
package com.obrorix.adsdks;

public interface AdSDKCallback
{
	public void onAdFinished(boolean isCompleted, final String campaignName);
}
