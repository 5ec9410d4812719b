package com.jalsafen.request.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.auth.AuthSigner;
import com.jalsafen.request.auth.SecretKeys;
import com.jalsafen.util.DeviceInfo;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Utility class with methods for obtaining base information about the device.
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class DeviceInfoUtil {
    /**
     * Shared instance; the class itself holds no state.
     */
    public static final DeviceInfoUtil INSTANCE = new DeviceInfoUtil();

    /**
     * Returns information about the device in a string
     *
     * @param context A {@link Context} instance.
     *
     * @return Information about the device. Compared to the {@link DeviceInfo#getDeviceInfo(Context)} method the
     * returned string additionally ends with:
     *
     * <ul>
     *     <li>product_identifier={product_identifier};</li>
     * </ul>
     *
     * <code>{product_identifier}</code> is taken from the secret keys returned by
     * {@link AuthSigner#getSecretKeys(Context)}.
     */
    @NonNull
    public String getDeviceInfo(@NonNull final Context context) {
        final StringBuilder buff = new StringBuilder(DeviceInfo.INSTANCE.getDeviceInfo(context));

        // A null identifier is appended as the text "null", because StringBuilder.append writes
        // null that way.
        buff.append("product_identifier=").append(getProductIdentifier(context)).append(";");

        return buff.toString();
    }

    @Nullable
    public String getProductIdentifier(@NonNull final Context context) {
        // Uses the same cached keys that AuthSigner uses to sign requests.
        final SecretKeys secretKeys = AuthSigner.INSTANCE.getSecretKeys(context);

        if (secretKeys == null) {
            // This throws instead of returning null, so getDeviceInfo fails whenever no keys are
            // available, despite the @Nullable annotation.
            throw new IllegalStateException("Secret keys for the application or library are not available.");
        }

        return secretKeys.authClientId;
    }
}
