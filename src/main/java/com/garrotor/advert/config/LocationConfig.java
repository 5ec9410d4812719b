/*
 * Holds location settings read from one config string: load fills every field through
 * ConfigParser, and the accessors read those stored values. Interval keys take bare numbers as
 * minutes and duration keys take them as seconds, and both are stored in milliseconds. The
 * durations are capped at 15000 ms. Subclasses supply only the default foreground interval. The
 * permission flag is read once in load, and equals and hashCode cover all fifteen fields on top of
 * super.equals and super.hashCode.
 */
package com.garrotor.advert.config;

import android.text.TextUtils;

import com.garrotor.advert.internal.ContextHolder;
import com.garrotor.advert.permissions.PermissionUtils;
import com.garrotor.advert.util.CoarseLocationMode;
import com.garrotor.advert.util.PermissionPromptMode;

public abstract class LocationConfig extends BaseConfig {

    private long foregroundInterval;
    private long backgroundInterval;

    private long foregroundLowBatteryInterval;
    private long backgroundLowBatteryInterval;

    private long duration;
    private long foregroundDuration;
    private long backgroundDuration;
    private int accuracyLimit;
    private int foregroundSource;
    private int backgroundSource;

    private int dwellThreshold;

    private int fibonacciLimit;

    private int permissionPrompt;

    private int coarseLocation;

    private boolean locationPermissionGranted;


    LocationConfig(String rawConfig) {
        super(rawConfig);
    }

    @Override
    void load(String rawConfig) {
        // enabled is set before super.load runs, so any value super.load assigns to it wins.
        enabled = true;
        super.load(rawConfig);

        final String CONFIGS_FOREGROUND = "foreground";
        // When the key is absent, getDefaultInterval() is passed through unscaled, so it must
        // already be in milliseconds. A bare "foreground=3" gives 180000.
        foregroundInterval = ConfigParser.getDurationMillis(rawConfig, CONFIGS_FOREGROUND, getDefaultInterval());

        final String CONFIGS_BACKGROUND = "background";
        // These defaults are already in milliseconds: 7 minutes is 420000, and the two low-battery
        // defaults are 30 minutes, 1800000.
        backgroundInterval = ConfigParser.getDurationMillis(rawConfig, CONFIGS_BACKGROUND, 7 * 60 * 1000);

        final String CONFIGS_FOREGROUND_LOW_BATT = "foreground_low_batt";
        foregroundLowBatteryInterval = ConfigParser.getDurationMillis(rawConfig, CONFIGS_FOREGROUND_LOW_BATT, 30 * 60 * 1000);

        final String CONFIGS_BACKGROUND_LOW_BATT = "background_low_batt";
        backgroundLowBatteryInterval = ConfigParser.getDurationMillis(rawConfig, CONFIGS_BACKGROUND_LOW_BATT, 30 * 60 * 1000);

        final String CONFIGS_DURATION = "duration";
        // A bare number means seconds here, so "duration=20" gives 20000, which is then capped to
        // 15000. An absent key gives 5000.
        duration = ConfigParser.getDuration(rawConfig, CONFIGS_DURATION, 5 * 1000, 1000);
        if (duration > 15000)
            duration = 15000;

        final String CONFIGS_FOREGROUND_DURATION = "foreground_duration";
        // getNumericLong acts as a presence check: it stays -1 when the key is absent or its
        // number holds a '.'. The value is reparsed with units only when it is above -1, so "3s"
        // becomes 3000. A negative number such as -2 is kept as is, without conversion.
        foregroundDuration = ConfigParser.getNumericLong(rawConfig, CONFIGS_FOREGROUND_DURATION, -1);
        if (foregroundDuration > -1) {
            foregroundDuration = ConfigParser.getDuration(rawConfig, CONFIGS_FOREGROUND_DURATION, -1, 1000);
            if (foregroundDuration > 15000)
                foregroundDuration = 15000;
        }
        final String CONFIGS_BACKGROUND_DURATION = "background_duration";
        backgroundDuration = ConfigParser.getNumericLong(rawConfig, CONFIGS_BACKGROUND_DURATION, -1);
        if (backgroundDuration > -1) {
            backgroundDuration = ConfigParser.getDuration(rawConfig, CONFIGS_BACKGROUND_DURATION, -1, 1000);
            if (backgroundDuration > 15000)
                backgroundDuration = 15000;
        }

        final String CONFIGS_ACCURACY_LIMIT = "accuracy_limit";
        // accuracyLimit, dwellThreshold and fibonacciLimit take plain ints. Anything unparsable
        // falls back to -1, 50 and 10 in that order.
        accuracyLimit = ConfigParser.parseInt(ConfigParser.getRawValue(rawConfig, CONFIGS_ACCURACY_LIMIT, false, true), -1);


        final String CONFIGS_FOREGROUND_SOURCE = "foreground_source";
        // parseSource maps "gps", "network" and "passive" (any case) to 1, 0 and 2. Missing or
        // unknown names give the default 1, the same as gps.
        foregroundSource = parseSource(ConfigParser.getRawValue(rawConfig, CONFIGS_FOREGROUND_SOURCE, false, true), 1);

        final String CONFIGS_BACKGROUND_SOURCE = "background_source";
        backgroundSource = parseSource(ConfigParser.getRawValue(rawConfig, CONFIGS_BACKGROUND_SOURCE, false, true), 1);

        final String CONFIGS_DWELL_THRESHOLD = "dwell_threshold";
        dwellThreshold = ConfigParser.parseInt(ConfigParser.getRawValue(rawConfig, CONFIGS_DWELL_THRESHOLD, false, true), 50);

        final String CONFIGS_FIBONACCI_LIMIT = "fibonacci_limit";
        fibonacciLimit = ConfigParser.parseInt(ConfigParser.getRawValue(rawConfig, CONFIGS_FIBONACCI_LIMIT, false, true), 10);

        final String CONFIGS_PERMISSION_PROMPT = "permission_prompt";
        // Both mode values are lowercased before parsing. The prompt accessors test only for 0 and
        // 1, so any other result makes both of them false.
        permissionPrompt = PermissionPromptMode.parse(ConfigParser.getRawValue(rawConfig, CONFIGS_PERMISSION_PROMPT, true, true));

        final String CONFIGS_COARSE_LOCATION = "coarse_location";
        coarseLocation = CoarseLocationMode.parse(ConfigParser.getRawValue(rawConfig, CONFIGS_COARSE_LOCATION, true, true), 0);

        // This is a snapshot taken at load time: hasLocationPermission returns this stored flag. A
        // permission granted later shows only after load runs again.
        locationPermissionGranted = PermissionUtils.hasLocationPermission(ContextHolder.getContext());
    }

    private int parseSource(String sourceValue, int defaultSource) {

        if (!TextUtils.isEmpty(sourceValue)) {
            if ("gps".equalsIgnoreCase(sourceValue)) {
                return 1;
            } else if ("network".equalsIgnoreCase(sourceValue)) {
                return 0;
            } else if ("passive".equalsIgnoreCase(sourceValue)) {
                return 2;
            }
        }
        return defaultSource;
    }

    public long getForegroundInterval() {
        return foregroundInterval;
    }

    public long getBackgroundInterval() {
        return backgroundInterval;
    }

    public long getForegroundLowBatteryInterval() {
        return foregroundLowBatteryInterval;
    }

    public long getBackgroundLowBatteryInterval() {
        return backgroundLowBatteryInterval;
    }

    public long getDuration() {
        return duration;
    }

    public long getForegroundDuration() {
        return foregroundDuration;
    }

    public long getBackgroundDuration() {
        return backgroundDuration;
    }

    public int getAccuracyLimit() {
        return accuracyLimit;
    }

    public int getForegroundSource() {
        return foregroundSource;
    }

    public int getBackgroundSource() {
        return backgroundSource;
    }

    public int getDwellThreshold() {
        return dwellThreshold;
    }

    public int getFibonacciLimit() {
        return fibonacciLimit;
    }

    public boolean isPermissionPromptDisabled() {
        return permissionPrompt == 0;
    }

    public boolean isPermissionPromptEnabled() {
        return permissionPrompt == 1;
    }

    public int getCoarseLocation() {
        return coarseLocation;
    }

    public boolean hasLocationPermission() {
        return locationPermissionGranted;
    }

    /**
     * Default foreground interval in milliseconds, because load uses it unscaled when the key is
     * absent.
     */
    abstract int getDefaultInterval();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means two different subclasses are
        // never equal, even with identical settings.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocationConfig that = (LocationConfig) o;

        if (foregroundInterval != that.foregroundInterval) return false;
        if (backgroundInterval != that.backgroundInterval) return false;
        if (foregroundLowBatteryInterval != that.foregroundLowBatteryInterval) return false;
        if (backgroundLowBatteryInterval != that.backgroundLowBatteryInterval) return false;
        if (duration != that.duration) return false;
        if (foregroundDuration != that.foregroundDuration) return false;
        if (backgroundDuration != that.backgroundDuration) return false;
        if (accuracyLimit != that.accuracyLimit) return false;
        if (foregroundSource != that.foregroundSource) return false;
        if (backgroundSource != that.backgroundSource) return false;
        if (dwellThreshold != that.dwellThreshold) return false;
        if (fibonacciLimit != that.fibonacciLimit) return false;
        if (coarseLocation != that.coarseLocation) return false;
        if (locationPermissionGranted != that.locationPermissionGranted) return false;
        return permissionPrompt == that.permissionPrompt;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each long is folded into an int by xoring its high and low 32 bits, the same result as
        // Long.hashCode.
        result = 31 * result + (int) (foregroundInterval ^ (foregroundInterval >>> 32));
        result = 31 * result + (int) (backgroundInterval ^ (backgroundInterval >>> 32));
        result = 31 * result + (int) (foregroundLowBatteryInterval ^ (foregroundLowBatteryInterval >>> 32));
        result = 31 * result + (int) (backgroundLowBatteryInterval ^ (backgroundLowBatteryInterval >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (int) (foregroundDuration ^ (foregroundDuration >>> 32));
        result = 31 * result + (int) (backgroundDuration ^ (backgroundDuration >>> 32));
        result = 31 * result + accuracyLimit;
        result = 31 * result + foregroundSource;
        result = 31 * result + backgroundSource;
        result = 31 * result + dwellThreshold;
        result = 31 * result + fibonacciLimit;
        result = 31 * result + coarseLocation;
        result = 31 * result + (locationPermissionGranted ? 1 : 0);
        result = 31 * result + permissionPrompt;
        return result;
    }
}
