package com.obrorix;

/**
 * The Interface MyCallback.
 */
public interface MyCallback {
	
	/**
	 * On start.
	 */
	void onStart();
	
	/**
	 * On finished.
	 *
	 * @param response the response
	 */
	void onFinished(WebServiceResponse response);
}
