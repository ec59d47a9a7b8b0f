package com.sysabex.loginsdk.helper;

/**
 * interface to detect if join platinum button is clicked from any page here
 *
 *
 */
public interface JoinPlatinumButtonClickedListener {

	/**
	 * Nothing is passed, so the calling page is not identified.
	 */
	public void onJoinPlatinumButtonClicked();
}
