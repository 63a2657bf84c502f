/*
 * Exercises HarmonyINIT together with some HarmonyAUTH and HarmonyNB calls against the local
 * server that StandInCase starts on port 8021 with user admin and password secret. Each test opens
 * its own handle, checks the result codes and the handle fields the calls set, and disconnects at
 * the end. With a null ticket the result is read straight from the return value. With a ticket the
 * call must return 0, and finished() then blocks on the ticket and reads the real result from it.
 * A second server on a free port, with its own user, covers non-standard connections.
 */
package com.brirolor.harmony_basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_standin.HarmonyStandIn;

class HarmonyINITTest extends StandInCase {

	@Test
	void connect_and_disconnect() throws IOException {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		// connectToServer takes no port, so it must reach the server on 8021, which StandInCase
		// names INIT's default port.
		assertEquals(0, init.connectToServer(HOST, ADMIN, SECRET, handle, null));
		assertNotNull(handle.m_socket);
		assertFalse(handle.backwards);
		assertEquals(0, init.disconnectFromServer(handle, null));
		// Disconnecting is expected to clear m_socket, and tests check this to see whether the
		// handle is still connected.
		assertNull(handle.m_socket);

		int port = free_port();
		// Try-with-resources closes this second server, and every connection it holds, even when
		// an assertion fails.
		try (HarmonyStandIn other = new HarmonyStandIn(port, "guest", "pw")) {
			HarmonyServerHandle other_handle = new HarmonyServerHandle();
			// The -1 sits where StandInCase.connect passes its trpc_version argument, and the
			// handle is then expected to report 15.
			assertEquals(0, init.connectToNonStandardServer(HOST, "guest".getBytes(), "pw".getBytes(), "trpc".getBytes(), port, -1, -1, other_handle, null));
			assertEquals(15, other_handle.trpc_version);
			assertEquals(0, init.disconnectFromServer(other_handle, null));
		}
	}

	@Test
	void connect_errors() throws IOException {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		assertEquals(-7, init.connectToServer("  ".getBytes(), ADMIN, SECRET, handle, null));
		// A wrong password gives -2, which HarmonyMISCTest names HARMONY_RESULT_ACCESS_DENIED, and
		// the handle must stay without a socket.
		assertEquals(-2, init.connectToServer(HOST, ADMIN, "wrong".getBytes(), handle, null));
		assertNull(handle.m_socket);
		// free_port() has just released its port, so normally nothing listens there when this
		// connect runs.
		assertEquals(-11, init.connectToNonStandardServer(HOST, ADMIN, SECRET, "trpc".getBytes(), free_port(), -1, -1, handle, null));
		assertEquals(-1, init.connectToNonStandardServer(HOST, ADMIN, SECRET, "ipp".getBytes(), 8021, -1, -1, handle, null));
	}

	@Test
	void timeouts_and_readiness() {
		HarmonyServerHandle handle = connect(-1);
		int[] timeout = new int[1];
		assertEquals(0, init.setTimeout(handle, 7, null));
		assertEquals(0, init.getTimeout(handle, timeout, null));
		assertEquals(7, timeout[0]);
		// Setting and reading the timeout round-trips 7, but setIdleTimeout is expected to answer
		// -100 on this connection.
		assertEquals(-100, init.setIdleTimeout(handle, 60, null));
		assertEquals(0, init.serverIsReady(handle, null));
		init.disconnectFromServer(handle, null);
	}

	@Test
	void dedicated_thread_runs_calls_and_refuses_cancel() {
		HarmonyServerHandle handle = connect(-1);
		assertEquals(0, init.useDedicatedThread(handle, null));
		assertTrue(handle.dedicated_thread);
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		assertEquals(0, auth.verifyPassword(handle, ADMIN, SECRET, ticket));
		assertEquals(-6, nb.cancel(ticket));
		assertEquals(0, nb.block(ticket));
		// The code starts at 99, so the following assertion proves checkTicket wrote 0 rather than
		// left the slot alone.
		int[] code = { 99 };
		nb.checkTicket(ticket, new float[1], new int[1], code);
		assertEquals(0, code[0]);
		com.brirolor.harmony_core.HarmonySessionHandle session = new com.brirolor.harmony_core.HarmonySessionHandle();
		assertEquals(0, auth.openSession(handle, session, null));
		assertEquals(0, auth.closeSession(session, null));
		init.disconnectFromServer(handle, null);
	}

	@Test
	void encrypt_and_unencrypt_carry_strings() {
		HarmonyServerHandle handle = connect(-1);
		byte[][] password = new byte[1][];
		assertEquals(0, init.encrypt(handle, null));
		assertEquals(1, handle.encrypt);
		assertEquals(0, auth.verifyPassword(handle, ADMIN, SECRET, null));
		assertEquals(0, auth.getPassword(handle, ADMIN, password, null));
		assertEquals("secret", new String(password[0]));
		assertEquals(0, init.unencrypt(handle, null));
		assertEquals(0, handle.encrypt);
		assertEquals(-2, auth.verifyPassword(handle, ADMIN, "nope".getBytes(), null));
		// The slot is reset so that the unencrypted getPassword has to fill it again for the
		// assertion to pass.
		password[0] = null;
		assertEquals(0, auth.getPassword(handle, ADMIN, password, null));
		assertEquals("secret", new String(password[0]));
		init.disconnectFromServer(handle, null);
	}

	@Test
	void monitor_server_ends_when_its_ticket_is_cancelled() throws InterruptedException {
		HarmonyServerHandle handle = connect(-1);
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		// After 300 ms the monitoring ticket must still report -101, the code of an unfinished
		// ticket. Only cancel ends it, after which block returns and the code is -103, named
		// HARMONY_RESULT_CANCELED in HarmonyMISCTest.
		assertEquals(0, init.monitorServer(handle, 1, 5, ticket));
		Thread.sleep(300);
		int[] code = new int[1];
		nb.checkTicket(ticket, new float[1], new int[1], code);
		assertEquals(-101, code[0]);
		assertEquals(0, nb.cancel(ticket));
		assertEquals(0, nb.block(ticket));
		nb.checkTicket(ticket, new float[1], new int[1], code);
		assertEquals(-103, code[0]);
		init.disconnectFromServer(handle, null);
	}

	@Test
	void calls_with_tickets() {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		assertEquals(0, finished(init.connectToServer(HOST, ADMIN, SECRET, handle, ticket())));
		com.brirolor.harmony_core.HarmonySessionHandle session = new com.brirolor.harmony_core.HarmonySessionHandle();
		assertEquals(0, finished(auth.openSession(handle, session, ticket())));
		int[] count = new int[1];
		assertEquals(0, finished(auth.getNumUsers(session, count, ticket())));
		assertTrue(count[0] >= 1);
		assertEquals(0, finished(auth.getNumClasses(handle, count, ticket())));
		int[] timeout = new int[1];
		assertEquals(0, finished(init.getTimeout(handle, timeout, ticket())));
		assertEquals(0, finished(auth.closeSession(session, ticket())));
		assertEquals(0, finished(init.disconnectFromServer(handle, ticket())));
		assertNull(handle.m_socket);
	}

	/**
	 * This field holds the ticket most recently made by ticket(). Java evaluates the call's
	 * arguments, ticket() included, before finished() runs, so finished() blocks on the ticket of
	 * the call it wraps. Two ticket() calls in one expression would break this pairing.
	 */
	private HarmonyNBTicket last_ticket;

	private HarmonyNBTicket ticket() {
		last_ticket = new HarmonyNBTicket();
		return last_ticket;
	}

	/* the call's answer on return must be 0; then its result once finished */
	private int finished(int returned) {
		assertEquals(0, returned);
		assertEquals(0, nb.block(last_ticket));
		int[] code = { 99 };
		nb.checkTicket(last_ticket, new float[1], new int[1], code);
		return code[0];
	}

	/**
	 * Binding port 0 lets the system pick an unused port, which is then closed. The port is free
	 * only until something else binds it.
	 */
	static int free_port() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
