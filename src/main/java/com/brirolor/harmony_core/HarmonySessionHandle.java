package com.brirolor.harmony_core;

public class HarmonySessionHandle {

	public HarmonyServerHandle server_handle;

	/* the session id that AUTH_login returns */
	public int secure_handle;
}
