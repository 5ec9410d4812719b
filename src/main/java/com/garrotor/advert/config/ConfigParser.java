/*
 * Reads typed values out of flat "key=value, key=value" config strings and checks JSON config
 * text, adding findings to a ValidationReport. Every string lookup goes through findValue, which
 * splits the string on commas and '=' and returns the first entry whose key matches. It can
 * lowercase the whole string first and can cut the value at '_'. The parse helpers turn that text
 * into booleans, ints, longs or durations, falling back to a caller-given default when the key is
 * absent or, for numbers, when the text does not parse. The JSON helpers catch JSONException or
 * check for empty results, record an error or warning, and return null, an empty string or
 * Integer.MIN_VALUE so validation can go on.
 */
package com.garrotor.advert.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser {

    /**
     * Truth is decided by one character after trimming, lowercasing and the sign step below: true
     * only for 'y', 't' or a digit from 1 to 9, and defaultVal is used only for null or empty
     * input. For example, "-007" skips to '7' and gives true, "+0" leaves c at '0' and gives
     * false, "No" gives false, and "0.5" gives false because zeros are skipped only after a sign.
     */
    @VisibleForTesting
    static boolean parseBoolean(@Nullable String boolString, boolean defaultVal) {

        if (TextUtils.isEmpty(boolString))
            return defaultVal;

        String cleaned = boolString.trim().toLowerCase(Locale.getDefault());

        char c = cleaned.charAt(0);
        int length = cleaned.length();
        boolean testStringForPositive = true;

        // after a leading '+' or '-', skip the zeros that follow it
        if (length > 1 && (c == '+' || c == '-')) {
            for (int i = 1; i < length; i++) {
                c = cleaned.charAt(i);
                if (c != '0') {
                    break;
                }
            }
        }

        // first character may be 'y' for "yes" or 't' for "true" or a digit between "1" and "9"
        if ((c == 'y') || (c == 't') || (c != '0' && Character.isDigit(c))) {
            testStringForPositive = true;
        } else {
            testStringForPositive = false;
        }

        return testStringForPositive;
    }

    /**
     * The whole config is lowercased and the key is then matched exactly, so the key must be given
     * in lowercase. An absent key yields null and thus defaultVal.
     */
    static boolean getBoolean(String rawConfig, String key, boolean defaultVal) {
        return parseBoolean(getValue(rawConfig, key), defaultVal);
    }

    private static String getValue(String rawConfig, String key, boolean lowerCase) {
        return getRawValue(rawConfig, key, lowerCase, false);
    }

    /**
     * Returns the whole value of the first matching entry, or null when rawConfig is empty or no
     * entry matches. With lowerCase set, keys and values are compared and returned lowercased.
     */
    static String getRawValue(String rawConfig, String key, boolean lowerCase, boolean ignoreCaseKey) {

        return findValue(rawConfig, key, false, false, lowerCase, ignoreCaseKey);
    }

    // rawConfig holds comma-separated "key=value" entries; a value may have two parts joined by '_'
    private static String findValue(String rawConfig, String key, boolean split, boolean firstChunk, boolean lowerCase, boolean ignoreCaseKey) {

        if (TextUtils.isEmpty(rawConfig)) {
            return null;
        }

        String cf = lowerCase ? rawConfig.toLowerCase(Locale.getDefault()) : rawConfig;
        // Commas split entries and the spaces around them are dropped, so "a = 1 , b=2" yields "a
        // = 1" and "b=2"; a value cannot itself hold a comma.
        String[] entries = cf.split("\\s*,\\s*");
        if (entries.length > 0) {
            for (String entry : entries) {

                String[] tokens = entry.split("\\s*=\\s*");
                // Entries that do not split into exactly two tokens are skipped. "a=" gives one
                // token because trailing empty strings are dropped, and "a=b=c" gives three.
                if (tokens.length == 2) {

                    String tokenKey = tokens[0];
                    String tokenValue = tokens[1];

                    if (ignoreCaseKey ? key.equalsIgnoreCase(tokenKey) : key.equals(tokenKey)) {

                        // With split, the value is cut at '_': "gps_high" gives "gps" as the first
                        // chunk and "high" as the second. An empty chunk, as in the first chunk of
                        // "_x", falls through to the whole value.
                        if (split) {
                            String splitValue = getPart(tokenValue, firstChunk);
                            if (!TextUtils.isEmpty(splitValue)) {
                                return splitValue;
                            }
                        }
                        return tokenValue;
                    }
                }
            }
        }
        return null;
    }

    private static String getPart(String value, boolean first) {
        if (first) {
            return getFirstPart(value);
        } else {
            return getSecondPart(value);
        }
    }

    private static String getFirstPart(String value) {

        if (!TextUtils.isEmpty(value)) {

            String[] parts = value.split("\\s*_\\s*");
            if (parts.length > 0) {
                return parts[0];
            }
        }
        return value;
    }

    private static String getSecondPart(String value) {

        if (!TextUtils.isEmpty(value)) {

            String[] parts = value.split("\\s*_\\s*");
            if (parts.length >= 2) {
                return parts[1];
            }
        }
        return value;
    }

    private static String getSplitValue(String rawConfig, String key, boolean lowerCase) {

        return findValue(rawConfig, key, true, true, lowerCase, false);
    }

    private static String getLowerCaseValue(String rawConfig, String key, boolean lowerCase) {

        return findValue(rawConfig, key, true, false, lowerCase, false);
    }

    /**
     * Only the text before '_' decides, so "sound=yes_30" gives true.
     */
    static boolean getBooleanValue(String rawConfig, String key, boolean defaultVal) {
        return parseBoolean(getSplitValue(rawConfig, key), defaultVal);
    }

    static String getSplitValue(String rawConfig, String key) {
        return getSplitValue(rawConfig, key, true);
    }

    /**
     * Returns the lowercased part after '_', so "mode=GPS_High" gives "high". Without '_' the
     * whole lowercased value comes back.
     */
    static String getLowerCaseValue(String rawConfig, String key) {
        return getLowerCaseValue(rawConfig, key, true);

    }

    private static String getValue(String rawConfig, String key) {

        return getValue(rawConfig, key, true);
    }

    private static long parseLong(String value, long defaultVal) {
        long longVal;
        try {
            longVal = Long.parseLong(value);
        } catch (NumberFormatException e) {
            longVal = defaultVal;
        }
        return longVal;
    }

    private static long parseScaledLong(String value, long defaultVal, long multiplier) {
        long longVal;
        try {
            longVal = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }

        return longVal * multiplier;
    }

    /**
     * Null or empty text, and anything Integer.parseInt rejects such as "12.5" or a number beyond
     * int range, give defaultVal.
     */
    static int parseInt(String value, int defaultVal) {
        int intVal = defaultVal;
        if (!TextUtils.isEmpty(value)) {
            try {
                intVal = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // ignore, use default
            }
        }
        return intVal;
    }

    /**
     * A bare number is taken as minutes, so "foreground=5" gives 300000, while "foreground=30s"
     * gives 30000.
     */
    static long getDurationMillis(String rawConfig, String key, long defaultValue) {
        return getDuration(rawConfig, key, defaultValue, 60000);
    }

    static long getDuration(String rawConfig, String key, long defaultValue, long defaultMultiplier) {
        String rawValue = getRawValue(rawConfig, key, false, true);
        return parseDuration(rawValue, defaultValue, defaultMultiplier);
    }

    /**
     * Strips everything but digits and '.' and restores a leading minus, so " -15s" gives -15 and
     * "15 min" gives 15. A '.' that is left in, as in "1.5", makes parsing fail. An absent key
     * reaches Long.parseLong as null, which also throws NumberFormatException. Both cases give
     * defaultVal.
     */
    static long getNumericLong(String rawConfig, String key, long defaultVal) {
        long resultVal = defaultVal;
        String value = getRawValue(rawConfig, key, false, true);
        if (value != null) {
            boolean isNegative = value.trim().startsWith("-");
            value = value.replaceAll("[^\\d.]", "");
            if (isNegative) {
                value = "-" + value;
            }
        }

        try {
            resultVal = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // use default value
        }

        return resultVal;
    }

    /**
     * Matching is case-sensitive, so parseDuration passes the lowercase name from its own list
     * rather than the user's text. "kb" shares the multiplier 1000 with seconds.
     */
    private static long getUnitMillis(String timeUnitText, long defaultMultiplier) {
        long multiplier;
        switch (timeUnitText) {
            case "s":
            case "sec":
            case "secs":
            case "second":
            case "seconds":
            case "kb":
            case "kilobyte":
                multiplier = 1000;
                break;

            case "m":
            case "min":
            case "mins":
            case "minute":
            case "minutes":
                multiplier = 60 * 1000;
                break;

            case "h":
            case "hour":
            case "hours":
                multiplier = 60 * 60 * 1000;
                break;

            case "d":
            case "day":
            case "days":
                multiplier = 24 * 60 * 60 * 1000;
                break;

            case "w":
            case "week":
            case "weeks":
                multiplier = 7 * 24 * 60 * 60 * 1000L;
                break;

            case "month":
            case "months":
                // The L suffix matters here: 30 days in milliseconds is 2,592,000,000, which is
                // above the int maximum and would wrap in int arithmetic.
                multiplier = 30 * 24 * 60 * 60 * 1000L;
                break;

            case "b":
            case "byte":
                multiplier = 1;
                break;
            case "mb":
            case "megabyte":
                multiplier = 1000000;
                break;
            default:
                multiplier = defaultMultiplier;
                break;
        }
        return multiplier;
    }

    /**
     * The digit runs are removed and the rest is trimmed to find the unit. The digits are then
     * multiplied by that unit, or by defaultMultiplier when the unit is empty or unknown. With
     * defaultMultiplier 60000, "10 min" gives 600000, "2H" gives 7200000, and "10" or "10x" gives
     * 600000. "1.5h" leaves ".h", which matches no unit, and "1.5" is not a long, so it ends at
     * defaultVal.
     */
    static long parseDuration(String rawValue, long defaultVal, long defaultMultiplier) {
        if (TextUtils.isEmpty(rawValue)) {
            return defaultVal;
        }
        String[] days = {"s", "sec", "secs", "second", "seconds",
                "m", "min", "mins", "minute", "minutes",
                "h", "hour", "hours",
                "d", "day", "days",
                "w", "week", "weeks",
                "month", "months",
                "b", "byte",
                "kb", "kilobyte",
                "mb", "megabyte"
        };
        String timeUnitText = rawValue.replaceAll("\\d+", "").trim();

        for (String day : days) {
            if (timeUnitText.equalsIgnoreCase(day)) {
                long multiplier = getUnitMillis(day, defaultMultiplier);
                long duration = parseLong(rawValue.replaceAll("[^\\d.]", ""), defaultVal);
                return duration * multiplier; // validated format so return duration
            }
        }
        return parseScaledLong(rawValue.replaceAll("[^\\d.]", ""), defaultVal, defaultMultiplier);
    }

    /**
     * On malformed text this returns null and records the parser message cut at its first "of ",
     * so only the text before that reaches the report.
     */
    @Nullable
    static JSONObject parseJson(@NonNull String json, @NonNull ValidationReport validationReport) {

        JSONObject root;

        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            String errorMsg = e.getMessage();
            int idxOfParamDetails = errorMsg.indexOf("of ");
            if (idxOfParamDetails > -1)
                errorMsg = errorMsg.substring(0, idxOfParamDetails);

            errorMsg = errorMsg.trim();
            validationReport.errors.add(errorMsg);
            root = null;
        }

        return root;
    }

    @Nullable
    static JSONObject getJsonObject(@NonNull JSONObject source, @Nullable String parent, @NonNull String objectName, @NonNull ValidationReport validationReport) {

        JSONObject object;
        try {
            object = source.getJSONObject(objectName);
        } catch (JSONException e) {

            boolean isRoot = TextUtils.isEmpty(parent);
            validationReport.errors.add((isRoot ? "Root" : parent) + " is missing an required Object: " + objectName);
            object = null;
        }

        return object;
    }

    /**
     * Integer.MIN_VALUE marks a missing or non-numeric property, so callers must treat it as
     * absent rather than as a value.
     */
    static int getJsonInt(@NonNull JSONObject source, @NonNull String parent, @NonNull String objectName, @NonNull ValidationReport validationReport) {

        int value;
        try {
            value = source.getInt(objectName);
        } catch (JSONException e) {
            validationReport.errors.add("Object \""+parent+"\" is missing a required property: \""+objectName+"\".");
            value = Integer.MIN_VALUE;
        }

        return value;
    }

    /**
     * optString gives an empty string for a missing key, so a missing value and an empty value add
     * the same error, and the empty string is still returned.
     */
    @Nullable
    static String getJsonString(@NonNull JSONObject source, @NonNull String parent, @NonNull String objectName, @NonNull ValidationReport validationReport) {

        String value = source.optString(objectName);
        if(TextUtils.isEmpty(value)) {
            validationReport.errors.add("Object \""+parent+"\" is missing a required property: \""+objectName+"\".");
        }
        return value;
    }

    /**
     * matches() must cover the whole string, so this warns only when the text does not start with
     * a word key, '=' and a value. "a=1, b" still passes, because the lazy value pattern can
     * stretch to the end. Null or empty config adds nothing.
     */
    static void validateFormat(@Nullable String rawConfig, @NonNull String key, @NonNull ValidationReport validationReport) {
        if (!TextUtils.isEmpty(rawConfig)) {
            if (!rawConfig.matches("\\s*(\\w+)\\s*=\\s*(.+?)(?=,\\s*\\w+\\s*=|$)")) {
                validationReport.warnings.add("Invalid value specified for property: \"" + key + "\"");
            }
        }
    }

    /**
     * Each key of root that is absent from acceptedParams goes into the returned list, which is
     * stored in the report under name, or "root" when name is null. An accepted key whose value is
     * an object is searched again with the same acceptedParams, and any non-empty result is stored
     * under that key. One flat list of names therefore serves every level.
     */
    static List<String> findUnknownKeys(@NonNull JSONObject root, @Nullable String name, @NonNull List<String> acceptedParams, @NonNull ValidationReport validationReport) {

        List<String> unknown = new ArrayList<>();

        Iterator objects = root.keys();
        while (objects.hasNext()) {
            String key = (String) objects.next();
            if (!acceptedParams.contains(key)) {
                unknown.add(key);
                validationReport.unknownKeys.put((name == null) ? "root" : name, unknown);
            }
            try {
                Object value = root.get(key);
                if (value instanceof JSONObject && acceptedParams.contains(key)) {
                    List<String> objectParams = findUnknownKeys((JSONObject)value, key, acceptedParams, validationReport);
                    if (!objectParams.isEmpty()) {
                        validationReport.unknownKeys.put(key, objectParams);
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        return unknown;
    }

    /**
     * Whole-word matches of each key are counted anywhere in the raw text, string values included.
     * So "status" used once as a key and once as a value counts as two. Repeats of "status" or
     * "configs" are errors; any other repeat is a warning.
     */
    static void checkDuplicateKeys(@NonNull String json, @NonNull List<String> keys, @NonNull ValidationReport validationReport) {
        for (String key : keys) {
            Pattern p = Pattern.compile("\\b" + key + "\\b");
            Matcher m = p.matcher(json);

            int count = 0;
            while (m.find()) {
                count += 1;
            }
            if (count > 1) {
                if ("status".equals(key) || "configs".equals(key)) {
                    validationReport.errors.add("Multiple entries of object "+key);
                } else {
                    validationReport.warnings.add("Multiple entries of property "+key);
                }
            }
        }
    }
}
