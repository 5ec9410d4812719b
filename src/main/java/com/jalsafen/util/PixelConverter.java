package com.jalsafen.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep @KeepName @KeepPublicClassMemberNames @KeepPublicClassMembers
public class PixelConverter {

    private static final String logTag = "PixelConverter";

    /**
     * Convert the provided dp to pixels.
     * The conversion is done with the metrics of the current display.
     *
     * @param context The valid context.
     * @param pixels  The dp value.
     * @return The value in pixels.
     */
    public static float convertDpToPixels(@NonNull final Context context, long pixels) {
        // The parameter named pixels holds dp here, and the result is in pixels.
        return toPixels(context, TypedValue.COMPLEX_UNIT_DIP, pixels);
    }

    /**
     * Convert the provided pixels to dp.
     * The conversion is done by dividing the pixel value by the dp to pixel
     * factor of the current display.
     *
     * @param context The valid context.
     * @param pixels  The pixels value.
     * @return The value in dp.
     */
    public static float convertPixelsToDp(@NonNull final Context context, long pixels) {
        return fromPixels(context, TypedValue.COMPLEX_UNIT_DIP, pixels);
    }

    /**
     * Convert the provided pixels to sp.
     * The conversion is done by dividing the pixel value by the sp to pixel
     * factor of the current display.
     *
     * @param context The valid context.
     * @param pixels  The pixels value.
     * @return The value in sp.
     */
    public static float convertPixelsToSp(@NonNull final Context context, long pixels) {
        // The sp divisor, scaledDensity, includes the user's font scale, so the same pixels give
        // fewer sp when larger text is set.
        return fromPixels(context, TypedValue.COMPLEX_UNIT_SP, pixels);
    }

    /**
     * Convert the provided sp to pixels.
     * The conversion is done with the metrics of the current display.
     *
     * @param context The valid context.
     * @param pixels  The sp value.
     * @return The value in pixels.
     */
    public static float convertSpToPixels(@NonNull final Context context, long pixels) {
        return toPixels(context, TypedValue.COMPLEX_UNIT_SP, pixels);
    }

    /**
     * Get the current screen display metrics.
     *
     * @param context The valid context.
     * @return The instance of the {@link DisplayMetrics} is available, otherwise null.
     */
    @Nullable
    private static DisplayMetrics getDisplayMetrics(@NonNull final Context context) {
        // Null resources or metrics are logged through logError, which throws at the ASSERTION
        // level; otherwise the converters return 0.
        final Resources r = context.getResources();
        if (r == null) {
            PerkLogger.logError(logTag, "Resource from context is not valid");
            return null;
        }
        final DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            PerkLogger.logError(logTag, "Display metrics from resources is not valid");
            return null;
        }
        return dm;
    }

    /**
     * Convert the provided pixels to desired units.
     * The conversion is done by dividing the pixel value by the unit to pixel
     * factor of the current display.
     *
     * @param context   The valid context.
     * @param toUnit    The destination unit.
     * @param fromPixel The pixels value.
     * @return The value in given unit.
     */
    private static float fromPixels(@NonNull final Context context,
                                    int toUnit,
                                    long fromPixel) {
        final DisplayMetrics dm = getDisplayMetrics(context);
        if (dm == null) {
            return 0;
        }

        // Only dip and sp are handled; any other unit logs an error and gives 0.
        switch (toUnit) {
            case TypedValue.COMPLEX_UNIT_DIP:
                // Example: 300 px at density 2.0 gives 150 dp. The cast to float comes before the
                // division so the fraction is kept.
                return (float) fromPixel / dm.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return (float) fromPixel / dm.scaledDensity;
            default:
                PerkLogger.logError(logTag, "Unit pixel is not supported");
        }

        return 0;
    }

    /**
     * Apply the conversion of to pixels on the provided value with the
     * current display metrics and given unit.
     *
     * @param context The valid context.
     * @param unit    The unit of the provided value.
     * @param value   The value for conversion.
     * @return The value in pixels unit.
     */
    private static float toPixels(@NonNull final Context context, int unit, long value) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm == null) {
            return 0;
        }

        // applyDimension takes a float, so a long above 2^24 loses precision. Example: 10 dp at
        // density 3.0 gives 30 px.
        return TypedValue.applyDimension(unit, value, dm);
    }

}
