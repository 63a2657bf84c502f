/*
 * Implements the rqm-protocol connection calls, each returning 0 on success or a negative code.
 * connectToNonStandardServer opens an RqmConnection, marks the handle backwards and registers the
 * connection with RqmConnection.keep. setTimeout, monitorServer and disconnectFromServer find that
 * connection again through RqmConnection.of, so they act on the connection opened for the same
 * handle. Several calls return -100 at once.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/* the older "rqm" protocol's side of HarmonyINIT */
public class BridgeINIT {

	public int connectToNonStandardServer(byte[] hostname, byte[] username, byte[] password, byte[] protocol, int port, int trpc_version, int timeout_seconds, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		// A null handle or host gives -41, and a host that is blank after trimming gives -7.
		if ((server_handle == null) || (hostname == null)) {
			return -41;
		}
		if (new String(hostname).trim().equals("")) {
			return -7;
		}
		// A negative port or timeout selects 8021 or 32 seconds, so connectToServer's -1 values
		// connect to port 8021. This timeout bounds only the connect.
		RqmConnection connection = RqmConnection.open(new String(hostname).trim(), (port < 0) ? 8021 : port, (timeout_seconds < 0) ? 32 : timeout_seconds);
		if (connection == null) {
			return -9;
		}
		server_handle.backwards = true;
		// Reads then use the handle's own timeout rather than timeout_seconds, and keep closes any
		// connection the handle already had.
		connection.setTimeout(server_handle.timeout);
		RqmConnection.keep(server_handle, connection);
		return 0;
	}

	public int connectToServer(byte[] hostname, byte[] username, byte[] password, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return connectToNonStandardServer(hostname, username, password, "rqm".getBytes(), -1, -1, -1, server_handle, nbticket);
	}

	public int disconnectFromServer(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		RqmConnection.keep(server_handle, null);
		return 0;
	}

	public int getTimeout(HarmonyServerHandle server_handle, int[] timeout_seconds, HarmonyNBTicket nbticket) {
		timeout_seconds[0] = server_handle.timeout;
		return 0;
	}

	public int setTimeout(HarmonyServerHandle server_handle, int timeout_seconds, HarmonyNBTicket nbticket) {
		// The value is stored on the handle even when no connection exists, so a later connect
		// applies it.
		server_handle.timeout = timeout_seconds;
		RqmConnection connection = RqmConnection.of(server_handle);
		if (connection != null) {
			connection.setTimeout(timeout_seconds);
		}
		return 0;
	}

	public int setIdleTimeout(HarmonyServerHandle server_handle, int timeout_seconds, HarmonyNBTicket nbticket) {
		return -100;
	}

	/* polls over its own rqm connection every poll_seconds until a check fails or the ticket is cancelled (-103) */
	public int monitorServer(HarmonyServerHandle server_handle, int poll_seconds, int timeout_seconds, HarmonyNBTicket nbticket) {
		RqmConnection connection = RqmConnection.of(server_handle);
		if (connection == null) {
			return -12;
		}
		// A timeout_seconds below 1 becomes 32. The ping runs on a second connection, so the
		// handle's own connection is not used.
		int timeout = (timeout_seconds < 1) ? 32 : timeout_seconds;
		RqmConnection poll = RqmConnection.open(connection.hostname, connection.port, timeout);
		if (poll == null) {
			return -9;
		}
		poll.setTimeout(timeout);
		int status = 0;
		while (status == 0) {
			String[] reply = poll.call("ping");
			// A null reply yields poll.failure (-102 or -10). Otherwise the server's first field
			// is the code, and any nonzero code ends the loop.
			status = (reply == null) ? poll.failure : Integer.parseInt(reply[0]);
			if (status == 0) {
				try {
					Thread.sleep(((poll_seconds < 1) ? 16 : poll_seconds) * 1000L);
				} catch (InterruptedException e) {
					status = -103;
				}
				// The cancel flag is seen only after a sleep, so ending can lag by up to the poll
				// interval, or 16 seconds when poll_seconds is below 1.
				if (nbticket != null && nbticket.cancel_flag) {
					status = -103;
				}
			}
		}
		// The polling connection is closed on every exit from the loop, while the handle's own
		// connection stays open.
		poll.close();
		return status;
	}

	public int serverIsReady(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return BridgeAUTH.result(server_handle, "ready");
	}

	public int useDedicatedThread(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int unencrypt(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int encrypt(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		major_version[0] = 1;
		minor_version[0] = 2;
	}
}
