/*
 * One no-argument callback, onChangeHeader, for implementers to handle.
 */
package com.sysabex.loginsdk.helper;

public interface ChangeHeaderInterface {

	void onChangeHeader();
}
