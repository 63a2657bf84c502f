/*
 * Base class for the server tests. One static server per test class is shared by all its tests,
 * started before the first and closed after the last. JUnit 5 by default makes a new instance for
 * each test method, so init, auth and nb are fresh per test. connect() and text() save the tests
 * repeated setup.
 */
package com.brirolor.harmony_basic;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_standin.HarmonyStandIn;

/* starts the stand-in Harmony server on localhost:8021 (INIT's default port) for the tests of one class */
abstract class StandInCase {

	static final byte[] HOST = "localhost".getBytes();

	static final byte[] ADMIN = "admin".getBytes();

	static final byte[] SECRET = "secret".getBytes();

	static HarmonyStandIn server;

	final HarmonyINIT init = new HarmonyINIT();

	final HarmonyAUTH auth = new HarmonyAUTH();

	final HarmonyNB nb = new HarmonyNB();

	@BeforeAll
	static void start_server() throws IOException {
		server = new HarmonyStandIn(8021, "admin", "secret");
	}

	@AfterAll
	static void stop_server() throws IOException {
		server.close();
	}

	/**
	 * A failed connect throws with its result code, so a test stops at once instead of running on
	 * an unusable handle. The port 8021 is passed explicitly here.
	 */
	HarmonyServerHandle connect(int trpc_version) {
		HarmonyServerHandle handle = new HarmonyServerHandle();
		int result = init.connectToNonStandardServer(HOST, ADMIN, SECRET, "trpc".getBytes(), 8021, trpc_version, -1, handle, null);
		if (result != 0) {
			throw new IllegalStateException("connect: " + result);
		}
		return handle;
	}

	static String text(byte[] bytes) {
		// Only the first bytestrlen(bytes) bytes are decoded, using the platform's default
		// charset.
		return new String(bytes, 0, com.brirolor.harmony_core.EFRPCUtility.bytestrlen(bytes));
	}
}
