package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/* the older "rqm" protocol's side of HarmonyINIT */
public class BridgeINIT {

	public int connectToNonStandardServer(byte[] hostname, byte[] username, byte[] password, byte[] protocol, int port, int trpc_version, int timeout_seconds, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int connectToServer(byte[] hostname, byte[] username, byte[] password, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int disconnectFromServer(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getTimeout(HarmonyServerHandle server_handle, int[] timeout_seconds, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int setTimeout(HarmonyServerHandle server_handle, int timeout_seconds, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int setIdleTimeout(HarmonyServerHandle server_handle, int timeout_seconds, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int monitorServer(HarmonyServerHandle server_handle, int poll_seconds, int timeout_seconds, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int serverIsReady(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
		return -100;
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
	}
}
