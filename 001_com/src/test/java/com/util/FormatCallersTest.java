/*
 * Checks what three callers produce: the fixed columns of MsgChannel's start and stop lines, that
 * setTee moves later writes to the new Tee, and how the private static Schedule.normWeekend
 * numbers weekdays, reached by reflection.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FormatCallersTest {

	@Test
	void msgChannelLinesKeepTheirColumns() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The Tee wraps a byte buffer, so the test reads back exactly what the channel printed.
		MsgChannel msg = new MsgChannel(new Tee(out));
		msg.start("job");
		msg.stop("done");
		String[] lines = new String(out.toByteArray(), StandardCharsets.UTF_8).split("\\r?\\n");
		assertEquals(Format.repeat('*', 160), lines[0]);
		// id padded to 32 columns, time, "|", one space of indent, mark, "%7.1fs " duration, text
		String stop = lines[lines.length - 1];
		// The id is the caller's class and a cut method name ending in "...", then a number. The
		// mark "/" is followed by four spaces and d.d because "%7.1f" pads a three-character
		// duration such as 0.0 to seven, so this only matches a stop under ten seconds.
		assertTrue(stop.matches("FormatCallersTest\\.msgChan...:\\d+ +\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d\\| / {4}\\d\\.\\ds done"), stop);
		// 32 id columns plus the 14 characters of "dd.dd hh:mm:ss" put the bar at index 46.
		assertEquals(46, stop.indexOf('|'));
	}

	@Test
	void msgChannelWritesToTheTeeItIsGiven() throws Exception {
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		ByteArrayOutputStream second = new ByteArrayOutputStream();
		MsgChannel msg = new MsgChannel(new Tee(first));
		msg.setTee(new Tee(second));
		msg.write("hallo");
		assertTrue(new String(second.toByteArray(), StandardCharsets.UTF_8).contains("hallo"));
		// The Tee given to the constructor receives nothing once setTee has replaced it.
		assertEquals(0, first.size());
	}

	@Test
	void scheduleNumbersWeekdaysWithTwoDigits() throws Exception {
		// invoke(null, ...) needs normWeekend to be static, and setAccessible opens it although it
		// is private.
		Method normWeekend = Class.forName("Import.Schedule").getDeclaredMethod("normWeekend", String.class);
		normWeekend.setAccessible(true);
		assertEquals("00.06:00", normWeekend.invoke(null, "mo.06:00"));
		assertEquals("06.24:00", normWeekend.invoke(null, "SO.24:00"));
		// A weekday prefix is matched in either case ("SO" gives 06), and an unknown prefix is
		// kept but upper-cased.
		assertEquals("XY.01:00", normWeekend.invoke(null, "xy.01:00"));
	}
}
