package com.obrorix;

/**
 * A finished request of the legacy web service: the body and the HTTP status, as
 * CBSWebService.CBSWebServiceResponse holds them for the current one.
 */
public class WebServiceResponse {
    public String responseString;
    public int responseStatusCode;

    public WebServiceResponse(String strResponseString, int nResponseStatusCode) {
        responseString = strResponseString;
        responseStatusCode = nResponseStatusCode;
    }
}
