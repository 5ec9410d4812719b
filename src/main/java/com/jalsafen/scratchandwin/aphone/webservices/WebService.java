/*
 * Sends signed HTTP GET, POST and PUT requests through Apache HttpClient and wraps each reply in a
 * WebServiceResponse. The signing helpers compute an HMAC-SHA256 over the parameter string, keyed
 * with the first 64 characters of the native psnwStr() result. They return one string joined by
 * "|$|SEPARATOR|$|", and every request method splits it again: part 0 is sent as the body or
 * query, and part 1 is the hex digest placed in the authorization header. Local failures are
 * reported through the status code localerror instead of exceptions. A separate routine refreshes
 * an expired auth session and spins on the static bIsWaiting flag until its listener runs.
 */
package com.jalsafen.scratchandwin.aphone.webservices;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class WebService {

	/**
	 * Lowercase hex digits, indexed by nibble value 0 to 15 in asHex.
	 */
	private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
	/**
	 * Status code used for failures that happen on the device, such as I/O errors or any exception
	 * before a reply is built. Its default, 5000, lies outside the three-digit HTTP range, so
	 * callers can tell it apart from a server status.
	 */
	public static int localerror = 5000;

	// Load the library
	static {
		// Must run before any psnwStr() call; if the library is absent, the first use of this
		// class throws UnsatisfiedLinkError.
		System.loadLibrary("perksnw");
	}

	/*
	 * A native method that is implemented by the 'perksnw' native library,
	 * which is packaged with this application.
	 */
	public static native String psnwStr();

	/**
	 * Turns each byte into two lowercase hex characters, high nibble first, so a 32-byte
	 * HMAC-SHA256 digest becomes 64 characters; an empty array gives "".
	 */
	private static String asHex(byte[] buf) {
		char[] chars = new char[2 * buf.length];
		for (int i = 0; i < buf.length; ++i) {
			// The 0xF0 mask is needed because Java bytes are signed: for byte 0xA5 (-91) it yields
			// 0xA0, shifted to 10, giving 'a' and then '5' from the low nibble, whereas -91 >>> 4
			// unmasked would be a huge index.
			chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
			chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Signs param exactly as given, with no timestamp added, and returns
	 * "param|$|SEPARATOR|$|hexDigest"; the context argument is not read.
	 */
	public static String getEncodedParamsWithoutTimeStamp(String param,
			Context context) {
		String prm = param;
		final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
		Mac sha256_HMAC;
		String encodedParams = "";
		try {
			sha256_HMAC = Mac.getInstance(HMAC_SHA256_ALGORITHM);
			// substring throws StringIndexOutOfBoundsException if psnwStr() is shorter than 64
			// characters; that is not caught here and reaches the caller's generic catch.
			String myhmac = psnwStr().substring(0, 64);
			SecretKeySpec secret_key = new SecretKeySpec(myhmac.getBytes(),
					sha256_HMAC.getAlgorithm());
			sha256_HMAC.init(secret_key);
			// getBytes() uses the platform default charset, so the server has to hash the same
			// bytes for the digest to match.
			byte[] digest = sha256_HMAC.doFinal(prm.getBytes());
			encodedParams = asHex(digest);

		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// If the key or algorithm fails, the digest part is empty, and String.split then drops
		// that trailing empty field, leaving callers only one element.
		return prm + "|$|SEPARATOR|$|" + encodedParams;
	}

	/**
	 * Appends a URL-encoded local timestamp to param, signs the combined string, and returns
	 * "params|$|SEPARATOR|$|hexDigest|$|SEPARATOR|$|encodedTimestamp"; param must not be null.
	 */
	public static String getEncodedParams(String param, Context context) {
		Calendar cal = Calendar.getInstance();
		Date currentLocalTime = cal.getTime();
		// Locale.US keeps day and month names in English on every device, so the signed text does
		// not change with the user's language.
		DateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",
				Locale.US);

		String localTime = date.format(currentLocalTime);

		try {
			// URLEncoder already turns the '+' of the zone offset into %2B, so the '+' characters
			// left afterwards come only from spaces; the next line rewrites them as %20, turning
			// ", " into "%2C%20".
			localTime = URLEncoder.encode(localTime, "UTF-8");
			localTime = localTime.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		String parameters = "";
		// Empty input gets a leading '?', so "" becomes "?timestamp=..." and "?a=1" becomes
		// "?a=1&timestamp=..."; non-empty input must already carry its own '?' or form prefix.
		if (param.equals("")) {
			parameters = "?timestamp=" + localTime;
		} else {
			parameters = param + "&timestamp=" + localTime;
		}
		String encodedParams = "";
		final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
		Mac sha256_HMAC;
		try {
			sha256_HMAC = Mac.getInstance(HMAC_SHA256_ALGORITHM);
			String myhmac = psnwStr().substring(0, 64);
			SecretKeySpec secret_key = new SecretKeySpec(myhmac.getBytes(),
					sha256_HMAC.getAlgorithm());
			sha256_HMAC.init(secret_key);
			// The digest covers the timestamp as well, so the signature is valid only together
			// with that exact timestamp text.
			byte[] digest = sha256_HMAC.doFinal(parameters.getBytes());
			encodedParams = asHex(digest);
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// The third part repeats the encoded timestamp; the request methods here read only parts 0
		// and 1.
		return parameters + "|$|SEPARATOR|$|" + encodedParams
				+ "|$|SEPARATOR|$|" + localTime;
	}

	// *******************************************************************************
	// postAPIResponse
	//
	public static final WebServiceResponse postAPIResponse(String _url,
			String _params, boolean _charset) {
		// Signs _params with a timestamp, posts them as a form body, and returns the reply's body,
		// status and ETag. Every failure is turned into a localerror response, so null is never
		// returned.
		WebServiceResponse result = null;

		try {
			String headerstring = "";
			String updatedAndEncodedParams = getEncodedParams(_params,
					Utils.mContext);
			// The separator is escaped because '|' and '$' are regex metacharacters; split is run
			// twice on the same string, once for each part.
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];

			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			// A new client is built on each call, so no connection or cookie state is shared
			// between requests.
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(_url);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPost.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpPost.setHeader("User-Agent", Utils.DEVICE_UA);
			httpPost
					.setHeader("authorization", "ScratchNWin " + encodedParams);
			// With _charset true the body is encoded as UTF-8; otherwise StringEntity uses the
			// library's default charset, which changes how non-ASCII parameters reach the server.
			if (_charset) {
				httpPost.setEntity(new StringEntity(updatedParams, "UTF-8"));
			} else {
				httpPost.setEntity(new StringEntity(updatedParams));
			}

			HttpResponse httpResponse = httpClient.execute(httpPost);
			// getLastHeader picks the last ETag if there are several; with none, the header field
			// stays "".
			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();
			// This method alone checks for a missing entity and returns status 5000 with empty
			// text in that case.
			if (httpResponse.getEntity() != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						(httpResponse.getEntity().getContent())));
				StringBuffer sb = new StringBuffer("");
				String NL = System.getProperty("line.separator");
				String line = "";
				// readLine strips each line terminator and the platform separator is appended, so
				// CRLF bodies are normalised and the text always ends with a separator unless it
				// is empty.
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				in.close();
				String _response = sb.toString();
				result = new WebServiceResponse(_response, responseStatusCode,
						headerstring);
			} else {
				result = new WebServiceResponse("", 5000, "");
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so this clause must stay before the
			// IOException clause; result stays null here and becomes localerror below.
			e.printStackTrace();
		} catch (IOException e) {
			// On I/O failure the exception message, or "", is stored in the header field instead
			// of an ETag.
			System.err.println("Network I/O error - " + e);
			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a protocol error or any other exception, such as a bad split index or a
		// runtime error in signing.
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}

		return result;
	}

	/**
	 * Same flow as postAPIResponse, but with no check for a missing entity: a null entity throws
	 * NullPointerException, which ends as a localerror response.
	 */
	public static final WebServiceResponse postAPIResponseWithoutTimeStamp(
			String _url, String _params, boolean _charset) {
		WebServiceResponse result = null;

		try {

			String headerstring = "";

			// This also signs through getEncodedParams, so the body carries a timestamp just as it
			// does in postAPIResponse.
			String updatedAndEncodedParams = getEncodedParams(_params,
					Utils.mContext);
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];

			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(_url);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPost.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpPost.setHeader("User-Agent", Utils.DEVICE_UA);
			httpPost
					.setHeader("Authorization", "ScratchNWin " + encodedParams);
			if (_charset == true) {
				httpPost.setEntity(new StringEntity(updatedParams, "UTF-8"));
			} else {
				httpPost.setEntity(new StringEntity(updatedParams));
			}

			HttpResponse httpResponse = httpClient.execute(httpPost);
			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					(httpResponse.getEntity().getContent())));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String _response = sb.toString();
			result = new WebServiceResponse(_response, responseStatusCode,
					headerstring);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Network I/O error - " + e);
			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}

		return result;
	}

	// *******************************************************************************
	// getAPIResponse
	//

	public static final WebServiceResponse getAPIResponseWithoutTimeStamp(
			String _url, String _params) {
		// Signs _params without a timestamp and sends them as a GET query string; the reply is
		// read as in the other methods.
		WebServiceResponse result = null;

		try {
			String headerstring = "";
			String updatedAndEncodedParams = getEncodedParamsWithoutTimeStamp(
					_params, Utils.mContext);
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			// If signing failed, the split yields one element, and this [1] throws
			// ArrayIndexOutOfBoundsException, caught below as localerror.
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			// The URL and the signed string are joined with nothing between them, so with empty
			// _params the URL is sent unchanged.
			HttpGet httpGet = new HttpGet(_url + updatedParams);
			httpGet.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpGet.setHeader("User-Agent", Utils.DEVICE_UA);
			httpGet.setHeader("authorization",
					"ScratchNWin " + encodedParams);

			// Status and ETag are read before the body, and getEntity() is not null-checked.
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();
			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					(httpResponse.getEntity().getContent())));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String _response = sb.toString();
			result = new WebServiceResponse(_response, responseStatusCode,
					headerstring);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Network I/O error - " + e);
			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}

		return result;
	}

	// *******************************************************************************
	// getAPIResponse
	//
	public static final WebServiceResponse getAPIResponse(String _url,
			String _params) {
		// Like getAPIResponseWithoutTimeStamp, but signing adds a timestamp, so empty _params
		// still produce "?timestamp=..." on the URL.
		WebServiceResponse result = null;

		try {
			String headerstring = "";
			String updatedAndEncodedParams = getEncodedParams(_params,
					Utils.mContext);
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];

			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpGet httpGet = new HttpGet(_url + updatedParams);
			httpGet.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpGet.setHeader("User-Agent", Utils.DEVICE_UA);
			httpGet.setHeader("authorization",
					"ScratchNWin " + encodedParams);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();
			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					(httpResponse.getEntity().getContent())));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String _response = sb.toString();
			result = new WebServiceResponse(_response, responseStatusCode,
					headerstring);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Network I/O error - " + e);

			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}
		return result;
	}

	/**
	 * Signs without a timestamp and sends the parameters on the PUT URL; no request body is set.
	 */
	public static final WebServiceResponse putAPIResponseWithOutTimeStamp(
			String _url, String _params) {
		WebServiceResponse result = null;

		try {

			String headerstring = "";

			String updatedAndEncodedParams = getEncodedParamsWithoutTimeStamp(
					_params, Utils.mContext);
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];

			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			// The parameters go in the query, even though a form Content-Type header is set below.
			HttpPut httpPut = new HttpPut(_url + updatedParams);
			httpPut.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpPut.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPut.setHeader("User-Agent", Utils.DEVICE_UA);
			httpPut.setHeader("authorization",
					"ScratchNWin " + encodedParams);

			HttpResponse httpResponse = httpClient.execute(httpPut);
			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();
			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					(httpResponse.getEntity().getContent())));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String _response = sb.toString();
			result = new WebServiceResponse(_response, responseStatusCode,
					headerstring);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// This branch does not return early; it falls through to the final return with the
			// same result.
			System.err.println("Network I/O error - " + e);
			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}

		return result;
	}

	/**
	 * Timestamped version of the PUT request: the signed parameters, timestamp included, are
	 * appended to _url.
	 */
	public static final WebServiceResponse putAPIResponse(String _url,
			String _params) {
		WebServiceResponse result = null;

		try {

			String headerstring = "";

			String updatedAndEncodedParams = getEncodedParams(_params,
					Utils.mContext);
			String updatedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[0];
			String encodedParams = updatedAndEncodedParams
					.split("\\|\\$\\|SEPARATOR\\|\\$\\|")[1];

			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(HttpProtocolParams.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			// With empty _params the URL becomes _url + "?timestamp=...".
			HttpPut httpPut = new HttpPut(_url + updatedParams);
			httpPut.setHeader("Device-Info", Utils.DEVICE_INFO);
			httpPut.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPut.setHeader("User-Agent", Utils.DEVICE_UA);
			httpPut.setHeader("authorization",
					"ScratchNWin " + encodedParams);

			HttpResponse httpResponse = httpClient.execute(httpPut);
			int responseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();

			Header header = httpResponse.getLastHeader("ETag");

			if (header != null) {
				headerstring = header.getValue();
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					(httpResponse.getEntity().getContent())));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String _response = sb.toString();
			result = new WebServiceResponse(_response, responseStatusCode,
					headerstring);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Network I/O error - " + e);

			String errorstring = e.getMessage() != null ? e.getMessage() : "";
			if (errorstring.length() > 0) {
				result = new WebServiceResponse("", localerror,
						errorstring);

			} else {
				result = new WebServiceResponse("", localerror, "");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			result = new WebServiceResponse("", localerror, "");
		}

		return result;

	}

	/**
	 * Shared between checkRefreshToken and its listener; set before the refresh starts and cleared
	 * when the listener runs.
	 */
	static boolean bIsWaiting = false;

	// Refreshes an expired session and blocks until the refresh callback arrives
	private static void checkRefreshToken(final Context context) {
		// With no stored session, or a token that has not expired, the method returns at once
		// without waiting.
		final AuthenticatedSession aSession = AuthAPIRequestController.INSTANCE
				.getCurrentAuthenticatedSessionDetails(context);
		if (aSession != null) {
			if (aSession.isTokenExpired()) {
				bIsWaiting = true;
				AuthAPIRequestController.INSTANCE.refreshAuthenticationSession(
						context,
						new AuthAPIRequestController.OnAuthenticatedSessionRefreshedListener() {

							@Override
							public void onAuthenticationSessionRefreshed(
									@Nullable final AuthenticatedSession authenticatedSession) {
								if (authenticatedSession != null) {

									// The new access token is saved under "prefAccess_token", and
									// commit() writes it synchronously before the flag is cleared.
									Utils.editor.putString(
											"prefAccess_token",
											authenticatedSession
													.getAccessToken());
									Utils.editor.commit();
								} else {
									// The cast requires context to be an Activity whenever the
									// refresh yields no session; any other Context throws
									// ClassCastException here.
									Utils.forceLogout((Activity) context, null);
								}
								bIsWaiting = false;
							}
						});

				// Spins on the calling thread and returns only after the listener has run and set
				// bIsWaiting to false.
				while (bIsWaiting) {

				}
			}
		}
	}

}
