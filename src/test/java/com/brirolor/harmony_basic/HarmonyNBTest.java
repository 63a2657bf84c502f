/*
 * Checks HarmonyNB's ticket handling on its own, using calls that need no server. Each client
 * class reports its API version, compared here as a "major.minor" string. A ticket passed to
 * client_api_version must be finished by the time block returns, with its registered callback run
 * once and given its user data. Progress callbacks are expected to fire both on a finished ticket
 * and on a pending one. A pending ticket reports -101 until ticket.finished sets its code.
 */
package com.brirolor.harmony_basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import com.brirolor.harmony_core.HarmonyNBTicket;

class HarmonyNBTest {

	@Test
	void client_api_versions_blocking() {
		int[] major = new int[1];
		int[] minor = new int[1];
		new HarmonyINIT().client_api_version(major, minor, null);
		assertEquals("1.2", major[0] + "." + minor[0]);
		new HarmonyAUTH().client_api_version(major, minor, null);
		assertEquals("1.2", major[0] + "." + minor[0]);
		new HarmonyNB().client_api_version(major, minor, null);
		assertEquals("1.1", major[0] + "." + minor[0]);
		new HarmonyMISC().client_api_version(major, minor, null);
		assertEquals("1.3", major[0] + "." + minor[0]);
		new HarmonyCOMMON().client_api_version(major, minor, null);
		assertEquals("1.5", major[0] + "." + minor[0]);
	}

	@Test
	void ticket_end_to_end() throws InterruptedException {
		HarmonyNB nb = new HarmonyNB();
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		AtomicInteger calls = new AtomicInteger();
		// The callback records into an array and an AtomicInteger because a lambda can capture
		// only effectively final locals, and the callback may run on another thread.
		Object[] seen = new Object[1];
		CountDownLatch progressed = new CountDownLatch(1);
		assertEquals(0, nb.registerCallback(ticket, "mine", (t, user_data) -> {
			seen[0] = user_data;
			calls.incrementAndGet();
		}));
		int[] major = new int[1];
		int[] minor = new int[1];
		new HarmonyCOMMON().client_api_version(major, minor, ticket);
		assertEquals(0, nb.block(ticket));
		assertEquals(1, calls.get());
		assertEquals("mine", seen[0]);
		assertEquals(1, major[0]);

		float[] percent = new float[1];
		int[] elapsed = new int[1];
		// The code starts at 99 so that reading 0 proves it was written. A finished ticket must
		// also report 100 percent.
		int[] code = { 99 };
		assertEquals(0, nb.checkTicket(ticket, percent, elapsed, code));
		assertEquals(0, code[0]);
		assertEquals(100f, percent[0]);

		assertEquals(0, nb.registerProgressCallback(ticket, 10f, 1, "progress", (t, user_data) -> progressed.countDown()));
		// The five-second bound makes a missing progress callback fail the test instead of hanging
		// it.
		assertTrue(progressed.await(5, TimeUnit.SECONDS));
		assertEquals(0, nb.destroy(ticket));
	}

	@Test
	void pending_ticket_reports_pending_and_time_callbacks() throws InterruptedException {
		HarmonyNB nb = new HarmonyNB();
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		// A count of 2 requires at least two progress callbacks while the ticket is still
		// unfinished.
		CountDownLatch ticks = new CountDownLatch(2);
		assertEquals(0, nb.registerProgressCallback(ticket, 50f, 1, null, (t, user_data) -> ticks.countDown()));
		int[] code = new int[1];
		nb.checkTicket(ticket, new float[1], new int[1], code);
		assertEquals(-101, code[0]);
		assertTrue(ticks.await(5, TimeUnit.SECONDS));
		// Setting the code directly, with no call behind the ticket, checkTicket must then report
		// exactly that code.
		ticket.finished(-7);
		nb.checkTicket(ticket, new float[1], new int[1], code);
		assertEquals(-7, code[0]);
		assertEquals(0, nb.destroy(ticket));
	}
}
