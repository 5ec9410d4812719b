/*
 * Turns a JSON event description into an Android calendar insert Intent. setFromJson parses and
 * checks the fields, storing times as epoch milliseconds and an optional RecurrenceRule.
 * toCalendarIntent then reads those fields, so it expects a successful setFromJson first, and it
 * adds each optional extra only when its field is set.
 */
package com.garrotor.advert.internal.calendar;

import android.content.Intent;
import android.provider.CalendarContract;

import com.garrotor.advert.internal.ArrayUtils;
import com.garrotor.advert.internal.CalendarParseException;
import com.garrotor.advert.internal.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEvent {
	/**
	 * Only these transparency strings are accepted; toCalendarIntent maps "transparent" to free
	 * and any other stored value to busy.
	 */
	private static final String[] TRANSPARENCY_VALUES = new String[] { "transparent", "opaque" };
	
	private String description;
	private String location;
	private String summary;
	
	private long startMillis;
	private long endMillis;
	private String transparency;
	
	private RecurrenceRule recurrence;
	
	/**
	 * Fields are assigned in order, so an exception part way through leaves the earlier fields
	 * already overwritten. A JSONException inside the recurrence object only drops the recurrence,
	 * while an IllegalArgumentException or CalendarParseException from it propagates to the
	 * caller.
	 */
	public void setFromJson(String jsonString) throws JSONException, CalendarParseException, IllegalArgumentException {
		JSONObject json = new JSONObject(jsonString);
		
		description = JsonUtils.getString(json, "description");
		location = JsonUtils.optString(json, "location", "");
		summary = JsonUtils.optString(json, "summary", "");
		
		// start time
		String dateString = JsonUtils.getString(json, "start");
		Date date = parseDate(dateString);
		if (date == null) {
			throw new IllegalArgumentException("Start time is invalid");
		}
		startMillis = date.getTime();
		
		// end time
		dateString = JsonUtils.optString(json, "end", "");
		if (dateString.length() > 0) {
			date = parseDate(dateString);
			if (date == null) {
				throw new IllegalArgumentException("End time is invalid");
			}
			endMillis = date.getTime();
		}
		else {
			// Long.MIN_VALUE marks "no end time", and toCalendarIntent then omits the end extra.
			endMillis = Long.MIN_VALUE;
		}
		
		// transparency
		transparency = JsonUtils.optString(json, "transparency", "");
		if (transparency.length() > 0 && !ArrayUtils.contains(transparency, TRANSPARENCY_VALUES)) {
			transparency = "";
			throw new IllegalArgumentException("Transparency value is invalid");
		}
		
		// recurrence
		try {
			// A missing or non-object "recurrence" value throws here, which simply leaves
			// recurrence null.
			JSONObject recurrenceJson = json.getJSONObject("recurrence");
			RecurrenceRule rule = new RecurrenceRule();
			try {
				rule.parseJson(recurrenceJson);
				recurrence = rule;
			} catch (JSONException ex) {
				// ignore
				recurrence = null;
			}
		} catch (JSONException ex) {
			// ignore
			recurrence = null;
		}
	}
	
	private Date parseDate(String dateString) {
		// The patterns are tried in order, first minute precision and then with seconds, each
		// followed by a zone offset. The first pattern that parses wins, and null means neither
		// matched.
		String[] dateFormats = new String[] { "yyyy-MM-dd'T'HH:mmZZZZZ", "yyyy-MM-dd'T'HH:mm:ssZZZZZ" };
		Date date;
		for (String f : dateFormats) {
			try {
				date = new SimpleDateFormat(f, Locale.ENGLISH).parse(dateString);
				if (date != null) {
					return date;
				}
			} catch (Exception ex) { }
		}
		return null;
	}
	
	public Intent toCalendarIntent() {
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setType("vnd.android.cursor.item/event")
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
				.putExtra(CalendarContract.Events.TITLE, description);
		
		if (endMillis > Long.MIN_VALUE) {
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
		}
		
		if (summary.length() > 0) {
			intent.putExtra(CalendarContract.Events.DESCRIPTION, summary);
		}
		
		if (location.length() > 0) {
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
		}
		
		if (transparency.length() > 0) {
			// Only non-empty stored values reach here, and setFromJson has already limited them to
			// the two accepted strings.
			intent.putExtra(CalendarContract.Events.AVAILABILITY, transparency.equals("transparent")
					? CalendarContract.Events.AVAILABILITY_FREE
					: CalendarContract.Events.AVAILABILITY_BUSY);
		}
		
		if (recurrence != null) {
			String rrule = recurrence.toRRule();
			if (rrule.length() > 0) {
				intent.putExtra(CalendarContract.Events.RRULE, rrule);
			}
		}
		
		return intent;
	}
}
