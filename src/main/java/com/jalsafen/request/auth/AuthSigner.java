package com.jalsafen.request.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalsafen.util.DeviceInfo;
import com.jalsafen.util.PerkLogger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements signing of the authorization strings.
 *
 * <p>The data is signed with HMAC-SHA256, keyed with the API secret key of the application. The resulting
 * authorization string is the application name followed by a space and the signature as a lowercase hexadecimal
 * string, for example "example App name 0123456789abcdef...".
 */
public class AuthSigner {
    /**
     * Tag passed to PerkLogger so the log lines of this class can be filtered.
     */
    private static final String TAG = AuthSigner.class.getSimpleName();

    /**
     * Single shared instance; the constructor is private, so the cached secret keys are held only
     * here.
     */
    public static final AuthSigner INSTANCE = new AuthSigner();

    // characters for converting the HMAC to a hexadecimal string
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Filled on the first successful lookup and never cleared, so later calls skip the application
     * lookup.
     */
    private SecretKeys secretKeys;

    private AuthSigner() {
    }

    @Nullable
    private String getApiSecretKey(@NonNull final Context context) {
        // Returns null when the application gives no keys; the caller treats that the same as an
        // empty key.
        final SecretKeys secretKeys = getSecretKeys(context);
        if (secretKeys == null) {
            return null;
        }
        return secretKeys.apiSecretKey;
    }

    /**
     * Returns the Perk SDK secret keys.
     *
     * <p><b>Note:</b> Once obtained from the application, the instance of {@link SecretKeys} is kept in this
     * singleton and returned on later calls.
     *
     * @param context A {@link Context} instance.
     *
     * @return An instance of {@link SecretKeys} or {@code null}.
     */
    @Nullable
    public SecretKeys getSecretKeys(@NonNull final Context context) {
        // A null from the application is not cached, so the next call asks the application again.
        if (secretKeys != null) {
            return secretKeys;
        }

        // The keys come from the application object, so any context of the same application gives
        // the same result.
        final Context appContext = context.getApplicationContext();

        // The application class has to implement SecretKeysRequester; otherwise an error is logged
        // and no keys are returned.
        if (!(appContext instanceof SecretKeysRequester)) {
            PerkLogger.e(TAG, "Secret keys are not available from application that are used for making requests to Perk API.");
            return null;
        }

        secretKeys = ((SecretKeysRequester) appContext).getSecretKeys();
        return secretKeys;
    }

    /**
     * Builds the authorization string: the application name, a space and the hexadecimal HMAC-SHA256 of the data.
     *
     * @param context A {@link Context} instance.
     * @param data Data which should be HMAC signed.
     *
     * @return The authorization string or {@code null} if an error happened building up the string.
     */
    @Nullable
    public String buildAuthorization(@NonNull final Context context, @NonNull final String data) {
        final String secretKey = getApiSecretKey(context);
        // Covers both a null and an empty key. SecretKeySpec throws on an empty key array, so this
        // check has to run first.
        if (TextUtils.isEmpty(secretKey)) {
            PerkLogger.e(TAG, "Secret key for package name of the application or library is not available.");
            return null;
        }

        final String appName = DeviceInfo.INSTANCE.getAppName(context);
        // The application name starts the authorization string, so an empty name would produce a
        // string beginning with a space.
        if (TextUtils.isEmpty(appName)) {
            PerkLogger.e(TAG, "Application name of the application or library is not available.");
            return null;
        }

        try {
            final Mac hmac = Mac.getInstance("HmacSHA256");

            // getBytes() with no argument uses the platform default charset, so the key and the
            // signed data both depend on it.
            final SecretKey secret = new SecretKeySpec(secretKey.getBytes(), hmac.getAlgorithm());
            hmac.init(secret);

            final byte[] value =  hmac.doFinal(data.getBytes());

            // HMAC-SHA256 gives 32 bytes, so the hexadecimal string is 64 characters long.
            final StringBuilder sb = new StringBuilder(2 * value.length);
            for (final byte b : value) {
                // The mask drops the sign extension of negative bytes. For example, 0xA5 becomes
                // "a5": the high nibble is 10 and the low nibble is 5.
                sb.append(HEX_DIGITS[(b >> 4) & 0xf]);
                sb.append(HEX_DIGITS[b & 0xf]);
            }

            return appName + " " + sb.toString();
        } catch (final NoSuchAlgorithmException | InvalidKeyException e) {
            PerkLogger.e(TAG, "Error while calculating the authorization string for Perk API request.", e);
            return null;
        }
    }
}
