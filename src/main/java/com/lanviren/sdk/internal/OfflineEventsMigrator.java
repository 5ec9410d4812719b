/*
 * Moves offline events left in an older SQLite database into the current API queue. The
 * constructor looks up that database by a hash stored in shared preferences and opens it only if
 * the file exists. migrate then reads device identifiers from the config table, turns each events
 * row into a parameter map, enqueues it as an API call and deletes the row. Once the events loop
 * finishes, the whole database file is deleted.
 */
package com.lanviren.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OfflineEventsMigrator {
    private static final LanvirenLog logger = LanvirenLog.getLogger(OfflineEventsMigrator.class.getSimpleName());

    /**
     * Stays null when no old database file exists, which makes migrate and deleteDatabase do
     * nothing.
     */
    private SQLiteDatabase database;
    private Context ctx;
    private String databaseName ="";

    private String apiKey;
    private String aifa;
    private String andi;
    private String imei;
    private String apid;
    private String canonicalDeviceId;
    private String canonicalKeyspace;
    private String mac1;
    private String bmac;

    public OfflineEventsMigrator(Context context) {
        this.ctx = context;

        //get old db name
        SharedPreferences preferences = context.getSharedPreferences("LanvirenAppPrefs", Context.MODE_PRIVATE);

        try {
            String hash = preferences.getString("HASH", "");
            File dbFile = context.getDatabasePath("Lanviren.sqlite_" + hash);

            if (dbFile.exists()) {
                databaseName = dbFile.getPath();
                database = SQLiteDatabase.openDatabase(databaseName, null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e) {
            logger.error("Error in OfflineEventsMigrator", e);
        }
    }

    public void deleteDatabase() {
        if (database != null) {
            ctx.deleteDatabase(databaseName);
        }
    }

    public void migrate() {
        if (database == null) {
            logger.debug("No database found; skipping.");
            return;
        }

        //first get config
        String configSelect = "SELECT * FROM config";
        Cursor configCursor = database.rawQuery(configSelect, null);
        if (configCursor == null || configCursor.getCount() == 0) {
            return;
        }

        // Columns are read by position, and if config holds several rows the values from the last
        // row are kept.
        while (configCursor.moveToNext()) {
            apiKey = configCursor.getString(0);
            andi = configCursor.getString(5);
            aifa = configCursor.getString(6);
            imei = configCursor.getString(7);
            apid = configCursor.getString(10);
            canonicalDeviceId = configCursor.getString(12);
            canonicalKeyspace = configCursor.getString(11);
            mac1 = configCursor.getString(8);
            bmac = configCursor.getString(9);
        }

        configCursor.close();

        //now get events
        String eventSelect = "SELECT * FROM events";
        Cursor eventsCursor = database.rawQuery(eventSelect, null);

        if (eventsCursor == null || eventsCursor.getCount() == 0) {
            return;
        }

        //migrate events
        int migrateCount = 0;
        while (eventsCursor.moveToNext()) {
            try {
                Map<String, String> params = new HashMap<String, String>();

                // Event columns by position as used here: 0 row id, 1 timestamp, 2 JSON payload, 3
                // type, 4 custom name, 5 event name.
                params.put("__TIMESTAMP__", eventsCursor.getString(1));
                String custom = eventsCursor.getString(4);
                if (!Utils.isEmptyOrNull(custom)) {
                    params.put("n", custom);
                }
                String event = eventsCursor.getString(5);
                if (!Utils.isEmptyOrNull(event)) {
                    params.put("e", event);
                }

                // A payload that is not valid JSON throws, and the outer catch logs it and moves
                // to the next row without deleting it.
                JSONObject json = new JSONObject(eventsCursor.getString(2));

                int type = eventsCursor.getInt(3);

                // Type 1 becomes SESSION_START and its n is replaced by the payload's appName;
                // types 3 and 5 become EVENT and RESOLVE; any other type gets no __TYPE__ entry.
                if (type == 1) {
                    params.put("__TYPE__", "SESSION_START");
                    params.put("n", json.getString("appName"));
                } else if (type == 3) {
                    params.put("__TYPE__", "EVENT");
                } else if (type == 5) {
                    params.put("__TYPE__", "RESOLVE");
                }

                // Each key must be in the payload: a missing one throws JSONException, so that row
                // is skipped and not counted.
                params.put("s", json.getString("sessionId"));
                params.put("a", json.getString("apiKey"));
                params.put("ab", json.getString("abi"));
                params.put("p", json.getString("platform"));
                params.put("i", json.getString("clsPackage"));
                params.put("av", json.getString("appVersion"));
                params.put("sdk", json.getString("sdkVersion"));
                params.put("ma", json.getString("manufacturer"));
                params.put("br", json.getString("brand"));
                params.put("mo", json.getString("model"));
                params.put("v", json.getString("osVersion"));
                params.put("c", json.getString("connType"));
                params.put("pr", json.getString("product"));
                params.put("de", json.getString("device"));

                // When aifa is non-empty it is sent as well, k is AIFA and u is canonicalDeviceId;
                // otherwise k is ANDI and u is andi.
                if (!Utils.isEmptyOrNull(aifa)) {
                    params.put("aifa", aifa);
                    params.put("k", "AIFA");
                    params.put("u", canonicalDeviceId);
                } else {
                    params.put("k", "ANDI");
                    params.put("u", andi);
                }

                try {
                    JSONObject jsonObj = new JSONObject(params);
                    // If building the call fails with IOException, the row stays in the table and
                    // is not counted.
                    BaseApi api = BaseApi.from(jsonObj.toString());
                    LanvirenInstance.getInstance().getApiManager().enqueue(api);

                    //delete event
                    String id = eventsCursor.getString(0);
                    // The row is deleted only after its enqueue succeeded, so migrateCount counts
                    // events actually handed to the API manager.
                    String where = "id=" + id;
                    database.delete("events", where, null);
                    migrateCount++;
                } catch (IOException e) {
                    logger.error("Error in JSON serialization", e);
                }
            } catch (Exception e) {
                logger.debug(e.getMessage());
            }
        }

        eventsCursor.close();
        // The database is removed even when some rows failed, so events that could not be
        // converted are not retried.
        deleteDatabase();
        logger.debug("Migrated " + migrateCount + " events!");
    }
}
