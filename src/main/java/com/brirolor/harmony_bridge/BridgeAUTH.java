/*
 * Carries the authentication calls over the older rqm connection of a HarmonyServerHandle. Each
 * public method except client_api_version packs a command name and its arguments into fields,
 * sends them through call, and unpacks the string reply into the caller's out arrays. The first
 * reply field is the result code and the rest are data, so data is read from index 1 only once the
 * code is 0. Session calls send the secure_handle that openSession stored in the
 * HarmonySessionHandle, so openSession must succeed first. copy and fill share one rule: a caller
 * buffer that is too small yields -3.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/* the older "rqm" protocol's side of HarmonyAUTH: the same result codes and out arguments as the trpc calls */
public class BridgeAUTH {

	/* the reply of a call on the handle's rqm connection; null with result[0] set when there is none */
	static String[] call(HarmonyServerHandle server_handle, int[] result, Object... fields) {
		RqmConnection connection = RqmConnection.of(server_handle);
		String[] reply = (connection == null) ? null : connection.call(fields);
		// -12 means the handle has no rqm connection. A missing reply takes the connection's own
		// failure code. Otherwise the first reply field is parsed as the code, so a reply with a
		// nonzero code is still returned along with its data.
		result[0] = (connection == null) ? -12 : (reply == null) ? connection.failure : Integer.parseInt(reply[0]);
		return reply;
	}

	/**
	 * For commands whose only useful answer is the code; the reply itself is dropped.
	 */
	static int result(HarmonyServerHandle server_handle, Object... fields) {
		int[] result = new int[1];
		call(server_handle, result, fields);
		return result[0];
	}

	/* copies a reply string into a caller's fixed buffer: -3 when it does not fit */
	private static int copy(String field, byte[] target) {
		byte[] value = RqmConnection.bytes(field);
		// The check runs before any byte is written, so a failing copy leaves the buffer
		// untouched; a null target counts as too small.
		if (target == null || value.length > target.length) {
			return -3;
		}
		// No 0 byte is appended, and bytes past the copied string keep their old contents: copying
		// "Older jobs" into a 64-byte buffer fills bytes 0 to 9 only.
		System.arraycopy(value, 0, target, 0, value.length);
		return 0;
	}

	/* list replies: at most capacity[0] elements, their count back in capacity[0]; -3 when the array is too short */
	private static int fill(String[] reply, int first, int per_element, int[] capacity, Object[]... targets) {
		// Trailing fields that do not make a whole element are dropped by the integer division.
		// For getClassInfoAll, a reply of 7 fields with first 1 and per_element 3 gives (7 - 1) /
		// 3 = 2 elements. With capacity 10 the count is 2; with capacity 1 it is 1, and the second
		// element is left out without error.
		int count = Math.min((reply.length - first) / per_element, capacity[0]);
		// All non-null targets are checked before any is written, so -3 leaves every array and
		// capacity[0] as they were. Null targets are skipped, which lets a caller ask for only
		// some fields.
		for (Object[] target : targets) {
			if (target != null && target.length < count) {
				return -3;
			}
		}
		for (int i = 0; i < count; i++) {
			for (int field = 0; field < targets.length; field++) {
				if (targets[field] != null) {
					// Field order within an element matches the order of targets: field f of
					// element i sits at first + i * per_element + f.
					targets[field][i] = RqmConnection.bytes(reply[first + i * per_element + field]);
				}
			}
		}
		capacity[0] = count;
		return 0;
	}

	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		// Logs in with the credentials stored on the server handle, not with arguments of this
		// call.
		String[] reply = call(server_handle, result, "login", server_handle.username, server_handle.password);
		// Set even when the login fails, so the session refers to its handle either way.
		handle.server_handle = server_handle;
		if (result[0] == 0) {
			// The session id is the second reply field and is only taken on success; on failure
			// secure_handle keeps its old value.
			handle.secure_handle = Integer.parseInt(reply[1]);
		}
		return result[0];
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
		// Sends the stored session id. The session handle's fields are not cleared, so later calls
		// with it still send the old id.
		return result(handle.server_handle, "logout", handle.secure_handle);
	}

	public int verifyPassword(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket) {
		// Needs no session: it checks any user's password with only the server handle.
		return result(server_handle, "verifyPassword", username, password);
	}

	public int setPassword(HarmonySessionHandle handle, byte[] oldpassword, byte[] newpassword, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "setPassword", handle.secure_handle, oldpassword, newpassword);
	}

	public int getPassword(HarmonyServerHandle server_handle, byte[] username, byte[][] password, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(server_handle, result, "getPassword", username);
		if (result[0] == 0 && password != null) {
			// A null password array still lets the call run; only the copy of the second field is
			// skipped.
			password[0] = RqmConnection.bytes(reply[1]);
		}
		return result[0];
	}

	public int getNumClasses(HarmonyServerHandle server_handle, int[] num_classes, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(server_handle, result, "getNumClasses");
		// On failure the code itself is written to num_classes[0] as well. A negative code is also
		// returned, e.g. -12 for both when there is no connection.
		num_classes[0] = (result[0] == 0) ? Integer.parseInt(reply[1]) : result[0];
		return (result[0] < 0) ? result[0] : 0;
	}

	public int getNumUsers(HarmonySessionHandle handle, int[] num_users, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(handle.server_handle, result, "getNumUsers", handle.secure_handle);
		// Same handling as getNumClasses, but the call carries the session id.
		num_users[0] = (result[0] == 0) ? Integer.parseInt(reply[1]) : result[0];
		return (result[0] < 0) ? result[0] : 0;
	}

	public int getUserList(HarmonySessionHandle handle, byte[][] usernames, int[] num_users, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(handle.server_handle, result, "getUserList", handle.secure_handle);
		// With a null num_users there is no capacity to honour, so nothing is filled and the code
		// is returned. Names follow the code, one per field.
		return (result[0] == 0 && num_users != null) ? fill(reply, 1, 1, num_users, usernames) : result[0];
	}

	public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		// Reply layout and buffer rules are those of getUserList.
		String[] reply = call(handle.server_handle, result, "getUserListByClass", handle.secure_handle, device_index, classname);
		return (result[0] == 0 && num_users != null) ? fill(reply, 1, 1, num_users, usernames) : result[0];
	}

	public int getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(server_handle, result, "getClassInfo", class_index);
		// Reply fields 1, 2 and 3 are the name, the short description and the long description.
		// The || stops at the first buffer that is too small, so buffers before it are already
		// written and later ones are not; a null buffer is skipped.
		if (result[0] == 0 && ((classname != null && copy(reply[1], classname) != 0) || (short_description != null && copy(reply[2], short_description) != 0) || (long_description != null && copy(reply[3], long_description) != 0))) {
			return -3;
		}
		return result[0];
	}

	public int getClassInfoAll(HarmonyServerHandle server_handle, byte[][] classes, byte[][] short_descriptions, byte[][] long_descriptions, int[] num_classes, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(server_handle, result, "getClassInfoAll");
		// Each class takes three reply fields, name then short then long description, so any of
		// the three arrays may be null to skip that field.
		return (result[0] == 0 && num_classes != null) ? fill(reply, 1, 3, num_classes, classes, short_descriptions, long_descriptions) : result[0];
	}

	public int needPassword(HarmonyServerHandle server_handle, byte[][] usernames, boolean[] need_password, int[] need_password_length, HarmonyNBTicket nbticket) {
		// need_password_length[0] is read as the number of names to send, and usernames must hold
		// at least that many or arraycopy throws; the count is not written back. With 2 names,
		// fields is the command followed by both names.
		Object[] fields = new Object[1 + need_password_length[0]];
		fields[0] = "needPassword";
		System.arraycopy(usernames, 0, fields, 1, need_password_length[0]);
		int[] result = new int[1];
		String[] reply = call(server_handle, result, fields);
		for (int i = 0; result[0] == 0 && need_password != null && i < need_password_length[0]; i++) {
			// Answers come in name order from field 1, with "1" meaning a password is needed; any
			// other value reads as false.
			need_password[i] = reply[1 + i].equals("1");
		}
		return result[0];
	}

	public int checkAccessByName(HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket) {
		// Both checks go through check. Here the class is named by its bytes; in
		// checkAccessByIndex it is given by its boxed index, which goes out in the same position.
		return check(handle, allowed, "checkAccessByName", device_index, classname, username);
	}

	public int checkAccessByIndex(HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket) {
		return check(handle, allowed, "checkAccessByIndex", device_index, class_index, username);
	}

	private static int check(HarmonySessionHandle handle, boolean[] allowed, String command, int device_index, Object target, byte[] username) {
		int[] result = new int[1];
		String[] reply = call(handle.server_handle, result, command, handle.secure_handle, device_index, target, username);
		if (result[0] == 0 && allowed != null) {
			allowed[0] = reply[1].equals("1");
		}
		return result[0];
	}

	public int checkAccessAll(HarmonySessionHandle handle, int device_index, byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(handle.server_handle, result, "checkAccessAll", handle.secure_handle, device_index, username);
		if (result[0] != 0 || num_classes == null) {
			return result[0];
		}
		// One flag per class follows the code, and flags beyond num_classes[0] are cut off without
		// error: 1 flag with capacity 4 gives a count of 1.
		int count = Math.min(reply.length - 1, num_classes[0]);
		// Unlike fill, a null allowed array is an error here, even when count is 0.
		if (allowed == null || allowed.length < count) {
			return -3;
		}
		for (int i = 0; i < count; i++) {
			allowed[i] = reply[1 + i].equals("1");
		}
		num_classes[0] = count;
		return 0;
	}

	public int setAccessByName(HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket) {
		// The boolean goes out as 1 or 0, the same form the check replies use for their flags.
		return result(handle.server_handle, "setAccessByName", handle.secure_handle, device_index, classname, username, allowed ? 1 : 0);
	}

	public int setAccessByIndex(HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "setAccessByIndex", handle.secure_handle, device_index, class_index, username, allowed ? 1 : 0);
	}

	public int createUser(HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "createUser", handle.secure_handle, username, password);
	}

	public int deleteUser(HarmonySessionHandle handle, byte[] username, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "deleteUser", handle.secure_handle, username);
	}

	public int createClass(HarmonySessionHandle handle, byte[] classname, byte[] short_description, byte[] long_description, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "createClass", handle.secure_handle, classname, short_description, long_description);
	}

	public int deleteClass(HarmonySessionHandle handle, byte[] classname, HarmonyNBTicket nbticket) {
		return result(handle.server_handle, "deleteClass", handle.secure_handle, classname);
	}

	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		int[] result = new int[1];
		String[] reply = call(server_handle, result, "query_api_version");
		// Returns nothing, so a failure shows only as major and minor keeping their old values.
		if (result[0] == 0) {
			major_version[0] = Integer.parseInt(reply[1]);
			minor_version[0] = Integer.parseInt(reply[2]);
		}
	}

	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		// A constant of this client; no server is asked.
		major_version[0] = 1;
		minor_version[0] = 2;
	}
}
