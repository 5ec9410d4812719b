/*
 * Holds one reply: the body text, the HTTP status or localerror code, and the ETag or I/O error
 * message.
 */
package com.jalsafen.scratchandwin.aphone.webservices;

public class WebServiceResponse {
	public String responseString;
	public int responseStatusCode;
	public String responseHeader;

	public WebServiceResponse(String _response, int _responseStatusCode, String resHeader) {
		this.responseHeader = resHeader;
		this.responseString = _response;
		this.responseStatusCode = _responseStatusCode;
	}
}
