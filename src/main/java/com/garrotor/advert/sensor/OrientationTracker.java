/*
 * Reports device heading from the accelerometer and magnetometer. The constructor registers the
 * tracker for both sensors and, when given a location, builds a geomagnetic field model once. Each
 * later sensor event smooths that sensor's readings in place, recomputes the rotation and
 * orientation, and hands a fresh OrientationData to the listener. Callers must call stop() to
 * unregister, since registration starts in the constructor.
 */
package com.garrotor.advert.sensor;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

class OrientationTracker implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final OrientationListener listener;

    /**
     * Smoothed readings that start at zero and are updated in place by lowPassFilter; until both
     * sensors have reported, one of these arrays is still all zeros.
     */
    private final float[] accelerometerValues = new float[3];
    private final float[] magnetometerValues = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientationAngles = new float[3];

    private GeomagneticField geomagneticField;
    /**
     * The value -1.0 marks field components that are not yet known; they stay -1.0 when no
     * location was given.
     */
    private double fieldX = -1.0;
    private double fieldY = -1.0;
    private double fieldZ = -1.0;

    interface OrientationListener {
        void onOrientationChanged(OrientationData orientationData);
    }

    /**
     * Without a location, trueAzimuth is -1.0 and the field components are -1.0.
     */
    static class OrientationData {
        double azimuth;
        double trueAzimuth;
        double fieldX;
        double fieldY;
        double fieldZ;
    }

    /**
     *
     * @throws IllegalStateException when either accelerometer or magnetometer are missing
     */
    OrientationTracker(Context context, OrientationListener listener, Location currentLocation) throws IllegalStateException {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

            updateGeomagneticField(currentLocation);
        } else {
            throw new IllegalStateException("Cannot find sensors");
        }
    }

    void stop() {
        if (accelerometer != null) {
            sensorManager.unregisterListener(this, accelerometer);
        }
        if (magnetometer != null) {
            sensorManager.unregisterListener(this, magnetometer);
        }
    }

    /**
     * The model is built for the current time and is never refreshed, so the declination reflects
     * the location passed to the constructor.
     */
    private void updateGeomagneticField(Location currentLocation) {
        if (currentLocation != null) {
            geomagneticField = new GeomagneticField(
                    (float) currentLocation.getLatitude(),
                    (float) currentLocation.getLongitude(),
                    (float) currentLocation.getAltitude(),
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] accel = lowPassFilter(event.values, accelerometerValues);
                accelerometerValues[0] = accel[0];
                accelerometerValues[1] = accel[1];
                accelerometerValues[2] = accel[2];

            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                float[] magnet = lowPassFilter(event.values, magnetometerValues);
                magnetometerValues[0] = magnet[0];
                magnetometerValues[1] = magnet[1];
                magnetometerValues[2] = magnet[2];
            }

        } catch (Exception ignored) {
        }

        // compute orientation
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        // Orientation is recomputed on every event from either sensor, using whatever the other
        // sensor last contributed.
        SensorManager.getOrientation(rotationMatrix, orientationAngles);

        // orientationAngles[0] is in radians in the range -π to π, so the degree value lies
        // between -180 and 180; adding 360 to negative values maps, for example, -90 to 270.
        double azimuth = Math.toDegrees(orientationAngles[0]);
        if (azimuth < 0.0) {
            azimuth += 360.0;
        } else if (azimuth > 360.0) {
            azimuth -= 360.0;
        }

        double trueAzimuth = -1.0;
        if (geomagneticField != null) {
            // The declination in degrees is added to the magnetic heading, with east positive; for
            // example, -5 plus a declination of 3 gives -2, which the wrap below turns into 358.
            trueAzimuth = Math.toDegrees(orientationAngles[0]) + geomagneticField.getDeclination();
            fieldX = geomagneticField.getX();
            fieldY = geomagneticField.getY();
            fieldZ = geomagneticField.getZ();

            if (trueAzimuth < 0.0) {
                trueAzimuth += 360.0;
            } else if (trueAzimuth > 360.0) {
                trueAzimuth -= 360.0;
            }
        }

        if (listener != null) {
            // A new object is built for each event, so the listener may keep it without it
            // changing later.
            OrientationData orientationData = new OrientationData();

            orientationData.azimuth = azimuth;
            orientationData.trueAzimuth = trueAzimuth;
            orientationData.fieldX = fieldX;
            orientationData.fieldY = fieldY;
            orientationData.fieldZ = fieldZ;

            listener.onOrientationChanged(orientationData);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // low-pass filter: moves each previous value a quarter of the way towards the new input
    private static float[] lowPassFilter(float[] input, float[] prev) {
        if (input == null || prev == null) {
            throw new NullPointerException("input and prev float arrays must be non-NULL");
        }
        if (input.length != prev.length) {
            throw new IllegalArgumentException("input and prev must be the same length");
        }

        // With an alpha of 0.25, starting from prev 0, two inputs of 8 give 2 and then 3.5; the
        // array passed as prev is modified and returned.
        for (int i = 0; i < input.length; i++) {
            float Alpha = 1.0f / 4.0f;
            prev[i] += Alpha * (input[i] - prev[i]);
        }

        return prev;
    }
}
