/*
 * Exercises the AUTH calls over a connection and session set up fresh for each test by the
 * StandInCase helpers, checking both success and error codes. The codes are -2 for a wrong
 * password, -12 for a closed session or lost connection, -15 for an unknown name, -16 for a bad
 * device index, -22 for a duplicate and -38 for an index past the end. Counts are measured before
 * and after each change, so the tests hold whatever users and classes the server already has. The
 * parameterized test repeats one workflow over older trpc versions, with and without encryption.
 */
package com.brirolor.harmony_basic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

class HarmonyAUTHTest extends StandInCase {

	HarmonyServerHandle handle;

	HarmonySessionHandle session;

	@BeforeEach
	void open() {
		// connect is also called with explicit versions in older_trpc_versions.
		handle = connect(-1);
		session = new HarmonySessionHandle();
		assertEquals(0, auth.openSession(handle, session, null));
	}

	@AfterEach
	void close() {
		// Return codes are ignored because some tests have already closed the session or
		// disconnected the handle.
		auth.closeSession(session, null);
		init.disconnectFromServer(handle, null);
	}

	@Test
	void sessions_open_and_close() {
		assertSame(handle, session.server_handle);
		HarmonySessionHandle second = new HarmonySessionHandle();
		assertEquals(0, auth.openSession(handle, second, null));
		// Two logins on one handle must get distinct session ids.
		assertNotEquals(session.secure_handle, second.secure_handle);
		assertEquals(0, auth.closeSession(second, null));
		// The closed session is refused even for a read, and closing it a second time gives -12 as
		// well.
		assertEquals(-12, auth.getUserList(second, new byte[4][], new int[] { 4 }, null));
		assertEquals(-12, auth.closeSession(second, null));
	}

	@Test
	void passwords() {
		assertEquals(0, auth.verifyPassword(handle, ADMIN, SECRET, null));
		assertEquals(-2, auth.verifyPassword(handle, ADMIN, "nope".getBytes(), null));
		assertEquals(-2, auth.setPassword(session, "nope".getBytes(), "newer".getBytes(), null));
		// The old password must match: a wrong one gives -2 and leaves the password unchanged.
		assertEquals(0, auth.setPassword(session, SECRET, "newer".getBytes(), null));
		assertEquals(0, auth.verifyPassword(handle, ADMIN, "newer".getBytes(), null));
		byte[][] password = new byte[1][];
		assertEquals(0, auth.getPassword(handle, ADMIN, password, null));
		assertEquals("newer", new String(password[0]));
		// Restores SECRET so the admin login of later tests still works.
		assertEquals(0, auth.setPassword(session, "newer".getBytes(), SECRET, null));

		// The user has an empty password, so needPassword must answer false for it.
		assertEquals(0, auth.createUser(session, "open_door".getBytes(), "".getBytes(), null));
		byte[][] names = { ADMIN, "open_door".getBytes() };
		boolean[] need = new boolean[2];
		int[] count = { 2 };
		assertEquals(0, auth.needPassword(handle, names, need, count, null));
		assertArrayEquals(new boolean[] { true, false }, need);
		// An unknown name fails the whole call with -15.
		assertEquals(-15, auth.needPassword(handle, new byte[][] { "nobody".getBytes() }, need, new int[] { 1 }, null));
	}

	@Test
	void users() {
		int[] before = new int[1];
		// The return code is not checked; only the count is used as the baseline.
		auth.getNumUsers(session, before, null);
		for (String user : new String[] { "ann", "bob", "cy" }) {
			assertEquals(0, auth.createUser(session, user.getBytes(), "pw".getBytes(), null));
		}
		// Creating an existing user fails with -22 and adds nothing, which the count below
		// confirms.
		assertEquals(-22, auth.createUser(session, "bob".getBytes(), "x".getBytes(), null));
		int[] count = new int[1];
		auth.getNumUsers(session, count, null);
		assertEquals(before[0] + 3, count[0]);
		byte[][] names = new byte[20][];
		int[] num = { 20 };
		assertEquals(0, auth.getUserList(session, names, num, null));
		assertEquals(count[0], num[0]);
		// New users come last in creation order, so "ann" sits three from the end.
		assertEquals("ann", new String(names[num[0] - 3]));
		assertEquals(0, auth.deleteUser(session, "bob".getBytes(), null));
		// Deleting a user that is already gone gives -15.
		assertEquals(-15, auth.deleteUser(session, "bob".getBytes(), null));
		auth.getNumUsers(session, count, null);
		assertEquals(before[0] + 2, count[0]);
	}

	@Test
	void counts_report_a_lost_connection() {
		// Disconnecting first makes both count calls run without a connection.
		init.disconnectFromServer(handle, null);
		int[] count = new int[1];
		assertEquals(-12, auth.getNumClasses(handle, count, null));
		assertEquals(-12, auth.getNumUsers(session, count, null));
		// The failure code is written into the count as well as returned.
		assertEquals(-12, count[0]);
	}

	@Test
	void classes() {
		int[] before = new int[1];
		auth.getNumClasses(handle, before, null);
		assertEquals(0, auth.createClass(session, "color".getBytes(), "Color".getBytes(), "Color printing".getBytes(), null));
		assertEquals(0, auth.createClass(session, "mono".getBytes(), "Mono".getBytes(), "Black only".getBytes(), null));
		assertEquals(-22, auth.createClass(session, "mono".getBytes(), "M".getBytes(), "M".getBytes(), null));
		int[] count = new int[1];
		auth.getNumClasses(handle, count, null);
		assertEquals(before[0] + 2, count[0]);
		// Buffers are sized by the HarmonyAUTH maximum lengths for class names and descriptions.
		byte[] name = new byte[HarmonyAUTH.HARMONY_AUTH_MAX_CLASS_NAME_LEN];
		byte[] short_description = new byte[HarmonyAUTH.HARMONY_AUTH_MAX_CLASS_SHORT_DESC_LEN];
		byte[] long_description = new byte[HarmonyAUTH.HARMONY_AUTH_MAX_CLASS_LONG_DESC_LEN];
		// The last index holds the newest class, mono.
		assertEquals(0, auth.getClassInfo(handle, count[0] - 1, name, short_description, long_description, null));
		assertEquals("mono Mono Black only", text(name) + " " + text(short_description) + " " + text(long_description));
		// An index equal to the count is one past the end, giving -38.
		assertEquals(-38, auth.getClassInfo(handle, count[0], name, short_description, long_description, null));
		byte[][] names = new byte[10][];
		byte[][] shorts = new byte[10][];
		byte[][] longs = new byte[10][];
		int[] num = { 10 };
		assertEquals(0, auth.getClassInfoAll(handle, names, shorts, longs, num, null));
		assertEquals(count[0], num[0]);
		// color was created just before mono, so it is second from the end.
		assertEquals("color Color Color printing", new String(names[num[0] - 2]) + " " + new String(shorts[num[0] - 2]) + " " + new String(longs[num[0] - 2]));
		assertEquals(0, auth.deleteClass(session, "color".getBytes(), null));
		assertEquals(-15, auth.deleteClass(session, "color".getBytes(), null));
		auth.getNumClasses(handle, count, null);
		assertEquals(before[0] + 1, count[0]);
	}

	@Test
	void access_rights() {
		// Setup results are not checked; c2 is taken as the last class index after both creates.
		auth.createUser(session, "u1".getBytes(), "p".getBytes(), null);
		auth.createUser(session, "u2".getBytes(), "p".getBytes(), null);
		auth.createClass(session, "c1".getBytes(), "".getBytes(), "".getBytes(), null);
		auth.createClass(session, "c2".getBytes(), "".getBytes(), "".getBytes(), null);
		int[] classes = new int[1];
		auth.getNumClasses(handle, classes, null);
		int c2 = classes[0] - 1;
		assertEquals(0, auth.setAccessByName(session, 0, "c1".getBytes(), "u1".getBytes(), true, null));
		assertEquals(0, auth.setAccessByIndex(session, 1, c2, "u2".getBytes(), true, null));
		assertEquals(0, auth.setAccessByIndex(session, 0, c2, "u1".getBytes(), true, null));
		// Granting and then revoking u1 on c2 leaves the flag false, which checkAccessAll shows
		// below.
		assertEquals(0, auth.setAccessByIndex(session, 0, c2, "u1".getBytes(), false, null));
		boolean[] allowed = new boolean[1];
		assertEquals(0, auth.checkAccessByName(session, 0, "c1".getBytes(), "u1".getBytes(), allowed, null));
		assertEquals(true, allowed[0]);
		assertEquals(0, auth.checkAccessByName(session, 0, "c1".getBytes(), "u2".getBytes(), allowed, null));
		assertEquals(false, allowed[0]);
		assertEquals(0, auth.checkAccessByIndex(session, 1, c2, "u2".getBytes(), allowed, null));
		assertEquals(true, allowed[0]);
		boolean[] all = new boolean[10];
		int[] num = { 10 };
		assertEquals(0, auth.checkAccessAll(session, 0, "u1".getBytes(), all, num, null));
		assertEquals(classes[0], num[0]);
		// c1 sits just before c2, so u1's two flags are c1 granted and c2 revoked.
		assertEquals("[true, false]", Arrays.toString(Arrays.copyOfRange(all, c2 - 1, c2 + 1)));
		byte[][] users = new byte[10][];
		int[] user_count = { 10 };
		// Only u1 was granted c1 on device 0.
		assertEquals(0, auth.getUserListByClass(session, 0, "c1".getBytes(), users, user_count, null));
		assertEquals(1, user_count[0]);
		assertEquals("u1", new String(users[0]));
		// Device indexes 9 and -1 are rejected with -16, an unknown class name with -15, and a
		// class index past the end with -38.
		assertEquals(-16, auth.setAccessByName(session, 9, "c1".getBytes(), "u1".getBytes(), true, null));
		assertEquals(-16, auth.checkAccessAll(session, -1, "u1".getBytes(), all, num, null));
		assertEquals(-15, auth.checkAccessByName(session, 0, "nope".getBytes(), "u1".getBytes(), allowed, null));
		assertEquals(-38, auth.checkAccessByIndex(session, 0, classes[0], "u1".getBytes(), allowed, null));
	}

	@Test
	void server_api_version() {
		int[] major = new int[1];
		int[] minor = new int[1];
		auth.query_api_version(handle, major, minor, null);
		// The server reports API version 1.4.
		assertEquals("1.4", major[0] + "." + minor[0]);
	}

	@Test
	void call_with_a_ticket_and_callback() {
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		AtomicReference<Object> seen = new AtomicReference<>();
		// The ticket is given to the call itself, and the callback is registered afterwards.
		assertEquals(0, auth.createUser(session, "ticketed".getBytes(), "pw".getBytes(), ticket));
		// Registration may come after the call has finished. HarmonyNBTicket.register_callback
		// then runs the callback at once, so seen is set either way.
		assertEquals(0, nb.registerCallback(ticket, "data", (t, user_data) -> seen.set(user_data)));
		assertEquals(0, nb.block(ticket));
		int[] code = { 99 };
		// checkTicket reports the call's result, 0, overwriting the 99 placed there.
		assertEquals(0, nb.checkTicket(ticket, new float[1], new int[1], code));
		assertEquals(0, code[0]);
		assertEquals("data", seen.get());
		// The -22 shows that the ticketed call really created the user.
		assertEquals(-22, auth.createUser(session, "ticketed".getBytes(), "pw".getBytes(), null));
	}

	@ParameterizedTest
	@CsvSource({ "11, false", "11, true", "9, false", "1, false" })
	void older_trpc_versions(int version, boolean encrypt) {
		HarmonyServerHandle old = connect(version);
		if (encrypt) {
			assertEquals(0, init.encrypt(old, null));
		}
		HarmonySessionHandle old_session = new HarmonySessionHandle();
		assertEquals(0, auth.openSession(old, old_session, null));
		// Names carry the version and the flag, e.g. "v11true", so each run creates new entries
		// and no create hits -22.
		String user = "v" + version + encrypt;
		String class_name = "k" + version + encrypt;
		assertEquals(0, auth.createUser(old_session, user.getBytes(), "pw".getBytes(), null));
		assertEquals(0, auth.createClass(old_session, class_name.getBytes(), "s".getBytes(), "l".getBytes(), null));
		// The class is new, so its only user on device 2 is the one granted here.
		assertEquals(0, auth.setAccessByName(old_session, 2, class_name.getBytes(), user.getBytes(), true, null));
		byte[][] users = new byte[4][];
		int[] num = { 4 };
		assertEquals(0, auth.getUserListByClass(old_session, 2, class_name.getBytes(), users, num, null));
		assertEquals(user, new String(users[0]));
		byte[][] names = new byte[50][];
		int[] classes = { 50 };
		assertEquals(0, auth.getClassInfoAll(old, names, new byte[50][], new byte[50][], classes, null));
		// Capacity 50 is taken to cover every class; the newest one is last.
		assertEquals(class_name, new String(names[classes[0] - 1]));
		boolean[] need = new boolean[1];
		assertEquals(0, auth.needPassword(old, new byte[][] { user.getBytes() }, need, new int[] { 1 }, null));
		// The password "pw" is not empty, so a password is needed.
		assertEquals(true, need[0]);
		byte[][] password = new byte[1][];
		assertEquals(0, auth.getPassword(old, user.getBytes(), password, null));
		assertEquals("pw", new String(password[0]));
		assertEquals(0, auth.closeSession(old_session, null));
		init.disconnectFromServer(old, null);
	}
}
