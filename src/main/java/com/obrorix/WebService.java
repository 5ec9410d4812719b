/*
 * Sends blocking HTTP requests through HttpURLConnection and returns each reply as a
 * WebServiceResponse holding the body text and the status code. Each request method first passes
 * its params through appendExtraParams to add the api_key pair. GET and DELETE then send the
 * params in the query string, while POST and PUT send them as a UTF-8 body. The reply is read from
 * the input stream, or from the error stream when that throws, and any exception is printed and
 * swallowed, so a response object is returned either way. MyAsyncHttpClient calls the POST, GET
 * and DELETE methods from doInBackground, so this blocking work runs off the calling thread.
 */
package com.obrorix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Class WebService.
 */
public class WebService {

	/**
	 * Append extra params.
	 *
	 * @param _params the _params
	 * @return the string
	 */
	public static String appendExtraParams(String _params){
		// Empty params give just "api_key=" plus the key; otherwise the pair is added after an
		// ampersand, so "a=1" becomes "a=1&api_key=" plus the key. A null argument throws
		// NullPointerException here, which each caller's catch block absorbs.
		if(_params.equals(""))
			return "api_key=" + CommercialBreakSDKUtils.getAPIKey(CommercialBreakSDKUtils.getCBSApplicationContext());
		else
			return _params + "&api_key=" + CommercialBreakSDKUtils.getAPIKey(CommercialBreakSDKUtils.getCBSApplicationContext());
	}

	/**
	 * Post api response.
	 *
	 * @param _url the _url
	 * @param _params the _params
	 * @return the web service response
	 */
	public static final WebServiceResponse postAPIResponse(String _url, String _params) {

		// These defaults reach the caller if an exception occurs before the matching assignments
		// below: an empty body and status 500.
		String _responseString = "";
		HttpURLConnection urlConnection;
		int nHttpStatusCode = 500;

		try {
			
			// For POST the params are not added to the URL; they become the request body written
			// below.
			_params = appendExtraParams(_params);
			String urlString = _url;
			URL url = new URL(urlString);
			
	         urlConnection = (HttpURLConnection) url.openConnection();
	         
	         if(CommercialBreakSDKUtils.m_bIsRequestTimeoutSet && (CommercialBreakSDKUtils.m_nRequestTimeout > 0) && (CommercialBreakSDKUtils.m_nRequestTimeout < 100))
	        	 urlConnection.setConnectTimeout(CommercialBreakSDKUtils.m_nRequestTimeout * 1000);
	         else
	        	 urlConnection.setConnectTimeout(10000);
	        	 
	         urlConnection.setRequestProperty("Device-Info", CommercialBreakSDKUtils.getDeviceInfo());
	         urlConnection.setRequestMethod("POST");
	         urlConnection.setConnectTimeout(15000);
	         urlConnection.setUseCaches(false);
	         urlConnection.setDoInput(true);
	         urlConnection.setDoOutput(true);
	         
	         // Getting the output stream needs setDoOutput(true) above and starts the request; the
	         // params are written as UTF-8 and the streams are closed before the reply is read.
	         OutputStream os = urlConnection.getOutputStream();
	         BufferedWriter writer = new BufferedWriter(
	             new OutputStreamWriter(os, "UTF-8"));
	         writer.write(_params);
	         writer.flush();
	         writer.close();
	         os.close();

	         urlConnection.connect();
	         
	         // The status is stored before the body is read, so a failure while reading still
	         // returns the real code, paired with an empty body.
	         nHttpStatusCode = urlConnection.getResponseCode();
	         
	          
	         
	         InputStream inStream;
	         // HttpURLConnection.getInputStream throws for error statuses such as 404, so the
	         // error body is read from getErrorStream instead.
	         try {
	        	 inStream = urlConnection.getInputStream();
	         }catch (Exception e) {
	        	 inStream = urlConnection.getErrorStream();
	         }
	         
	        
	         // Read response.
	         BufferedReader inReader = new BufferedReader(new InputStreamReader(inStream));
	         StringBuffer sb = new StringBuffer("");
	         String line = "";
	         // Each line is rejoined with the platform line separator, so a reply of "a" and "b"
	         // on two lines comes back as "a", separator, "b", separator, with a trailing
	         // separator added even if the reply had none.
	         String NL = System.getProperty("line.separator");
	         while ((line = inReader.readLine()) != null) {
	        	 sb.append(line + NL);
	         }
	         inReader.close();
	         _responseString = sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returned from outside the try block, so the caller gets a response on success and
		// failure alike.
		return new WebServiceResponse(_responseString, nHttpStatusCode);
		
	} //End of postAPIResponse()
	
	
	
	
	/**
	 * Gets the api response.
	 *
	 * @param _url the _url
	 * @param _params the _params
	 * @return the api response
	 */
	public static final WebServiceResponse getAPIResponse(String _url, String _params) {

		String _responseString = "";
		HttpURLConnection urlConnection;
		int nHttpStatusCode = 500;

		try {
			
			_params = appendExtraParams(_params);
			// Params go in the query string: url "/items" with params "id=5" becomes
			// "/items?id=5&api_key=" plus the key. Nothing is URL-encoded here, so any encoding
			// must already be in the string passed in.
			String urlString = _url + "?" + _params;
			URL url = new URL(urlString);
			
	         urlConnection = (HttpURLConnection) url.openConnection();
	         urlConnection.setRequestMethod("GET");
	         urlConnection.setConnectTimeout(15000);
	         urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	         urlConnection.setRequestProperty("Device-Info", CommercialBreakSDKUtils.getDeviceInfo());
	         // There is no explicit connect() here; getResponseCode opens the connection and sends
	         // the request.
	         nHttpStatusCode = urlConnection.getResponseCode();
	         
	         InputStream inStream;
	         try {
	        	 inStream = urlConnection.getInputStream();
	         }catch (Exception e) {
	        	 inStream = urlConnection.getErrorStream();
	         }
	         
	         
	         // Read response.
	         BufferedReader inReader = new BufferedReader(new InputStreamReader(inStream));
	         StringBuffer sb = new StringBuffer("");
	         String line = "";
	         String NL = System.getProperty("line.separator");
	         while ((line = inReader.readLine()) != null) {
	        	 sb.append(line + NL);
	         }
	         inReader.close();
	         _responseString = sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new WebServiceResponse(_responseString, nHttpStatusCode);
		
	} //End of getAPIResponse()
	
	
	/**
	 * Put api response.
	 *
	 * @param _url the _url
	 * @param _params the _params
	 * @return the web service response
	 */
	public static final WebServiceResponse putAPIResponse(String _url, String _params) {

		String _responseString = "";
		HttpURLConnection urlConnection;
		int nHttpStatusCode = 500;

		try {
			
			_params = appendExtraParams(_params);
			// As with POST, the URL stays bare and the params travel as the body.
			String urlString = _url;
			URL url = new URL(urlString);
			
	         urlConnection = (HttpURLConnection) url.openConnection();
	         urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	         urlConnection.setRequestProperty("Device-Info", CommercialBreakSDKUtils.getDeviceInfo());
	         urlConnection.setRequestMethod("PUT");
	         urlConnection.setConnectTimeout(15000);
	         urlConnection.setUseCaches(false);
	         urlConnection.setDoInput(true);
	         urlConnection.setDoOutput(true);
	         
	         OutputStream os = urlConnection.getOutputStream();
	         BufferedWriter writer = new BufferedWriter(
	             new OutputStreamWriter(os, "UTF-8"));
	         writer.write(_params);
	         writer.flush();
	         writer.close();
	         os.close();
	        
	         // getResponseCode completes the request and returns the status; an exception before
	         // this point leaves the default 500.
	         nHttpStatusCode = urlConnection.getResponseCode();
	         
	         InputStream inStream;
	         try {
	        	 inStream = urlConnection.getInputStream();
	         }catch (Exception e) {
	        	 inStream = urlConnection.getErrorStream();
	         }
	         
	         
	         // Read response.
	         BufferedReader inReader = new BufferedReader(new InputStreamReader(inStream));
	         StringBuffer sb = new StringBuffer("");
	         String line = "";
	         String NL = System.getProperty("line.separator");
	         while ((line = inReader.readLine()) != null) {
	        	 sb.append(line + NL);
	         }
	         inReader.close();
	         _responseString = sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new WebServiceResponse(_responseString, nHttpStatusCode);
		
	} //End of putAPIResponse()
	
	
	/**
	 * Delete api response.
	 *
	 * @param _url the _url
	 * @param _params the _params
	 * @return the web service response
	 */
	public static final WebServiceResponse deleteAPIResponse(String _url, String _params) {

		String _responseString = "";
		HttpURLConnection urlConnection;
		int nHttpStatusCode = 500;

		try {
			
			_params = appendExtraParams(_params);
			// DELETE sends its params in the query string, the same way as GET, not as a body.
			String urlString = _url + "?" + _params;
			URL url = new URL(urlString);
			
	         urlConnection = (HttpURLConnection) url.openConnection();
	         urlConnection.setRequestMethod("DELETE");
	         urlConnection.setConnectTimeout(15000);
	         urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	         urlConnection.setRequestProperty("Device-Info", CommercialBreakSDKUtils.getDeviceInfo());
	         nHttpStatusCode = urlConnection.getResponseCode();
	         
	         InputStream inStream;
	         try {
	        	 inStream = urlConnection.getInputStream();
	         }catch (Exception e) {
	        	 inStream = urlConnection.getErrorStream();
	         }
	         
	         
	         // Read response.
	         BufferedReader inReader = new BufferedReader(new InputStreamReader(inStream));
	         StringBuffer sb = new StringBuffer("");
	         String line = "";
	         String NL = System.getProperty("line.separator");
	         while ((line = inReader.readLine()) != null) {
	        	 sb.append(line + NL);
	         }
	         inReader.close();
	         _responseString = sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An empty body with status 500 can mean the request failed before any reply arrived, for
		// example on a malformed URL or a connection error.
		return new WebServiceResponse(_responseString, nHttpStatusCode);
		
	} //End of deleteAPIResponse()
	
	

	
}
