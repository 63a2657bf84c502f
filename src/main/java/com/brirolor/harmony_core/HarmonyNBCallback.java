package com.brirolor.harmony_core;

/* implemented by the caller; the ticket calls it with the user_data given at registration */
public interface HarmonyNBCallback {

	void ticket_callback(HarmonyNBTicket ticket, Object user_data);
}
