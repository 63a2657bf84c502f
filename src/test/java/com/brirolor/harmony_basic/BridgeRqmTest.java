/*
 * Runs the connection and authentication calls end to end against a HarmonyStandIn server on port
 * 8021. Each test opens its own server handle and disconnects it at the end. The tests check that
 * connecting with "rqm" or with no protocol both leave the handle in backwards mode. They also
 * check that AUTH calls keep their result codes over that connection, and that a monitorServer
 * ticket ends when it is cancelled.
 */
package com.brirolor.harmony_basic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_standin.HarmonyStandIn;

/* HarmonyINIT and HarmonyAUTH over harmony_bridge, against the stand-in in rqm mode on localhost:8021 */
class BridgeRqmTest {

	/**
	 * Shared by all tests: started once before them and closed after them.
	 */
	static HarmonyStandIn server;

	final HarmonyINIT init = new HarmonyINIT();

	final HarmonyAUTH auth = new HarmonyAUTH();

	@BeforeAll
	static void start_server() throws IOException {
		server = new HarmonyStandIn(8021, "admin", "secret", true);
	}

	@AfterAll
	static void stop_server() throws IOException {
		server.close();
	}

	@Test
	void connect_with_rqm_or_no_protocol() {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		// Naming "rqm" must leave the handle flagged backwards.
		assertEquals(0, init.connectToNonStandardServer(StandInCase.HOST, StandInCase.ADMIN, StandInCase.SECRET, "rqm".getBytes(), 8021, -1, -1, handle, null));
		assertTrue(handle.backwards);
		assertEquals(0, init.disconnectFromServer(handle, null));
		HarmonyServerHandle fallback = new HarmonyServerHandle();
		// With no protocol named, the connection must fall back the same way, since this server
		// does not answer the trpc handshake.
		assertEquals(0, init.connectToServer(StandInCase.HOST, StandInCase.ADMIN, StandInCase.SECRET, fallback, null));
		assertTrue(fallback.backwards);
		HarmonyServerHandle refused = new HarmonyServerHandle();
		// A wrong password fails the login with -2. The refused handle then gets the same -12 that
		// BridgeAUTH.call gives when a handle has no rqm connection.
		assertEquals(-2, init.connectToServer(StandInCase.HOST, StandInCase.ADMIN, "wrong".getBytes(), refused, null));
		assertEquals(-12, auth.verifyPassword(refused, StandInCase.ADMIN, StandInCase.SECRET, null));
		assertEquals(0, init.serverIsReady(fallback, null));
		int[] timeout = new int[1];
		// The timeout round-trips through the handle: 9 is set and 9 is read back.
		assertEquals(0, init.setTimeout(fallback, 9, null));
		assertEquals(0, init.getTimeout(fallback, timeout, null));
		assertEquals(9, timeout[0]);
		// Encryption is refused with -100 here, whereas over trpc, in older_trpc_versions,
		// init.encrypt returns 0.
		assertEquals(-100, init.encrypt(fallback, null));
		assertEquals(0, init.disconnectFromServer(fallback, null));
	}

	@Test
	void auth_calls_over_the_bridge() {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		assertEquals(0, init.connectToNonStandardServer(StandInCase.HOST, StandInCase.ADMIN, StandInCase.SECRET, "rqm".getBytes(), 8021, -1, -1, handle, null));
		HarmonySessionHandle session = new HarmonySessionHandle();
		assertEquals(0, auth.openSession(handle, session, null));
		assertEquals(handle, session.server_handle);
		assertEquals(0, auth.createUser(session, "old timer".getBytes(), "pw".getBytes(), null));
		byte[][] users = new byte[8][];
		int[] num_users = { 8 };
		assertEquals(0, auth.getUserList(session, users, num_users, null));
		// The capacity of 8 is rewritten to the 2 names returned, and the new user is the second.
		assertEquals(2, num_users[0]);
		assertEquals("old timer", new String(users[1]));
		assertEquals(0, auth.createClass(session, "legacy".getBytes(), "Legacy".getBytes(), "Older jobs".getBytes(), null));
		assertEquals(0, auth.setAccessByName(session, 1, "legacy".getBytes(), "old timer".getBytes(), true, null));
		boolean[] allowed = new boolean[4];
		int[] num_classes = { 4 };
		assertEquals(0, auth.checkAccessAll(session, 1, "old timer".getBytes(), allowed, num_classes, null));
		// Capacity 4 is cut down to the single class that exists.
		assertEquals(1, num_classes[0]);
		assertTrue(allowed[0]);
		byte[] name = new byte[32];
		byte[] short_description = new byte[64];
		byte[] long_description = new byte[64];
		assertEquals(0, auth.getClassInfo(handle, 0, name, short_description, long_description, null));
		// Only the first 10 bytes are compared, because copy writes no 0 byte after the string.
		assertArrayEquals("Older jobs".getBytes(), java.util.Arrays.copyOf(long_description, 10));
		// Index 1 is past the only class, giving -38.
		assertEquals(-38, auth.getClassInfo(handle, 1, name, short_description, long_description, null));
		assertEquals(-2, auth.verifyPassword(handle, "old timer".getBytes(), "wrong".getBytes(), null));
		assertEquals(0, auth.closeSession(session, null));
		// After closeSession the session id is rejected with -12.
		assertEquals(-12, auth.createUser(session, "late".getBytes(), "pw".getBytes(), null));
		assertEquals(0, init.disconnectFromServer(handle, null));
		// Once disconnected, even a call that needs no session gets -12.
		assertEquals(-12, auth.verifyPassword(handle, StandInCase.ADMIN, StandInCase.SECRET, null));
	}

	@Test
	void monitor_server_ends_through_its_ticket() throws InterruptedException {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		assertEquals(0, init.connectToNonStandardServer(StandInCase.HOST, StandInCase.ADMIN, StandInCase.SECRET, "rqm".getBytes(), 8021, -1, -1, handle, null));
		HarmonyNB nb = new HarmonyNB();
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		assertEquals(0, init.monitorServer(handle, 1, 5, ticket));
		// Gives the monitoring call time to start before the cancel.
		Thread.sleep(300);
		assertEquals(0, nb.cancel(ticket));
		assertEquals(0, nb.block(ticket));
		int[] code = new int[1];
		nb.checkTicket(ticket, new float[1], new int[1], code);
		// The cancelled ticket ends with -103, while block itself returns 0.
		assertEquals(-103, code[0]);
		init.disconnectFromServer(handle, null);
	}
}
