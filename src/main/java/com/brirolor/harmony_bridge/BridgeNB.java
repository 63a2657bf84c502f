package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;

/* the older "rqm" protocol's side of HarmonyNB */
public class BridgeNB {

	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		major_version[0] = 1;
		minor_version[0] = 1;
	}
}
