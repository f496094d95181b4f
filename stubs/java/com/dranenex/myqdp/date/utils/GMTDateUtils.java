/* Stand-in for the platform's date helpers (com.dranenex.myqdp). */
package com.dranenex.myqdp.date.utils;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class GMTDateUtils {

	/** the HTTP date (GMT) that lies the given milliseconds from now */
	public static String getGMTExpiresTime(long millis) {
		return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plus(Duration.ofMillis(millis)));
	}
}
