/*
 * Holds one recurrence pattern parsed from JSON and renders it as an RRULE string. parseJson
 * validates the frequency, the interval and the day or month lists that belong to that frequency.
 * toRRule later emits FREQ, an optional INTERVAL and the BY parts in that same per-frequency
 * grouping. The lists are stored as strings already in RRULE form, with duplicates removed.
 */
package com.garrotor.advert.internal.calendar;

import android.util.SparseBooleanArray;

import com.garrotor.advert.internal.ArrayUtils;
import com.garrotor.advert.internal.CalendarParseException;
import com.garrotor.advert.internal.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecurrenceRule {
	private static final String[] FREQUENCY_VALUES = new String[] {
		"daily",
		"weekly",
		"monthly",
		"yearly"
	};
	
	private String frequency;
	/**
	 * A value of -1, the parse default, means no INTERVAL part is written.
	 */
	private int interval;
	private List<String> daysOfWeek;
	private List<String> daysOfMonth;
	private List<String> daysOfYear;
	private List<String> monthsOfYear;
	
	/**
	 * An empty frequency leaves every other field untouched and makes toRRule return an empty
	 * string. Only the list that matches the frequency is read, so, for example, daysInMonth is
	 * ignored on a weekly rule.
	 */
	void parseJson(JSONObject json) throws JSONException, CalendarParseException, IllegalArgumentException {
		frequency = JsonUtils.optString(json, "frequency", "");
		if (frequency.length() > 0) {
			// supported values: daily, weekly, monthly, yearly 
			if (!ArrayUtils.contains(frequency, FREQUENCY_VALUES)) {
				frequency = "";
				throw new IllegalArgumentException("Frequency value is invalid");
			}
			
			try {
				interval = JsonUtils.optInt(json, "interval", Integer.valueOf(-1));
			} catch (JSONException ex) {
				throw new IllegalArgumentException("Invalid interval value");
			}
			
			int[] values;
			switch(frequency) {
			case "weekly":
				// days in week
				values = JsonUtils.getIntArray(json, "daysInWeek");
				if (values.length > 0) {
					daysOfWeek = weekdayCodes(values);
				}
				break;
			case "monthly":
				// days in month
				values = JsonUtils.getIntArray(json, "daysInMonth");
				if (values.length > 0) {
					// Zero is rejected, while negative values count back from the end of the month
					// in RRULE terms; for example, [-1, 15, 15] becomes "-1", "15".
					daysOfMonth = validateNumbers(values, -31, 31, false);
				}
				break;
			case "yearly":
				// days in year
				values = JsonUtils.getIntArray(json, "daysInYear");
				if (values.length > 0) {
					daysOfYear = validateNumbers(values, -366, 366, false);
				}
				// months in year
				values = JsonUtils.getIntArray(json, "monthsInYear");
				if (values.length > 0) {
					monthsOfYear = validateNumbers(values, 1, 12, false);
				}
				break;
			}
		}
	}
	
	/**
	 * Bounds are inclusive. The method throws on the first out-of-range value and keeps only the
	 * first occurrence of each number, preserving input order.
	 */
	private List<String> validateNumbers(int[] values, int min, int max, boolean allowZero) {
    	List<String> result = new ArrayList<String>();
    	SparseBooleanArray processed = new SparseBooleanArray();
    	for (int num : values) {
    		if (num < min || num > max || (num == 0 && !allowZero)) {
    			throw new IllegalArgumentException("Invalid value: " + num);
    		}
    		if (!processed.get(num)) {
    			result.add(String.valueOf(num));
    			processed.put(num, true);
    		}
    	}
    	return result;
    }
	
	private List<String> weekdayCodes(int[] weekDays) throws IllegalArgumentException {
		// Index 0 is Sunday, so each input must be 0 to 6; for example, [1, 3, 1] yields MO, WE.
		String[] days = new String[] { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
		List<String> result = new ArrayList<String>();
    	SparseBooleanArray processed = new SparseBooleanArray();
    	for (int num : weekDays) {
    		if (num < 0 || num >= days.length) {
    			throw new IllegalArgumentException("Invalid day number: " + num);
    		}
    		if (!processed.get(num)) {
    			result.add(days[num]);
    			processed.put(num, true);
    		}
    	}
    	return result;
	}
	
	/**
	 * For example, weekly with interval 2 and daysInWeek [1, 3] gives
	 * "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;". Each part ends in its own semicolon, so a non-empty
	 * result ends with one.
	 */
	String toRRule() {
		if (frequency.length() == 0) {
			return "";
		}
		
		StringBuilder builder = new StringBuilder();
		switch(frequency) {
		case "daily":
			builder.append("FREQ=DAILY;");
			appendInterval(builder);
			break;
		case "weekly":
			builder.append("FREQ=WEEKLY;");
			appendInterval(builder);
			// days of week
			String part = buildRulePart("BYDAY", daysOfWeek);
			if (part != null) {
				builder.append(part);
			}
			break;
		case "monthly":
			builder.append("FREQ=MONTHLY;");
			appendInterval(builder);
			// days of month
			part = buildRulePart("BYMONTHDAY", daysOfMonth);
			if (part != null) {
				builder.append(part);
			}
			break;
		case "yearly":
			builder.append("FREQ=YEARLY;");
			appendInterval(builder);
			// days of year
			part = buildRulePart("BYYEARDAY", daysOfYear);
			if (part != null) {
				builder.append(part);
			}
			// months of year
			part = buildRulePart("BYMONTH", monthsOfYear);
			if (part != null) {
				builder.append(part);
			}
			break;
		}
		
		return builder.toString();
	}
	
	/**
	 * Returns null for a null or empty list so callers can skip the part; otherwise the values are
	 * joined by commas, with none after the last value.
	 */
	private String buildRulePart(String name, List<String> values) {
		if (values == null || values.size() == 0) {
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append("=");
		
		int i = 0;
		int listSize = values.size();
		for (String s : values) {
			builder.append(s);
			if (i < listSize - 1) {
				builder.append(",");
			}
			i++;
		}
		// final separator
		builder.append(";");
		
		return builder.toString();
	}
	
	private void appendInterval(StringBuilder builder) {
		if (interval > -1) { 
			builder.append("INTERVAL=");
			builder.append(interval);
			builder.append(";");
		}
	}
}
