/*
 * Reports a client API version of 1.5 through two int arrays of length one. A worker thread fills
 * the arrays and then calls finished() on the ticket. If the caller passes no ticket,
 * client_api_version creates one and calls block(), cancel() and check_progress() on it in that
 * order. The progress outputs from that path are discarded.
 */
package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeCOMMON;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class HarmonyCOMMON {

	/**
	 * HarmonyNB's wrappers compare their local switches against these flag values.
	 */
	public static final int HARMONY_FALSE = 0;

	public static final int HARMONY_TRUE = 1;

	public static class trpc_nonblocking_COMMON_client_api_version extends Thread {

		private final HarmonyCOMMON owner;

		int[] major_version;

		int[] minor_version;

		HarmonyNBTicket nbticket;

		int trpc_use_backwards;

		public trpc_nonblocking_COMMON_client_api_version(HarmonyCOMMON owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_COMMON_client_api_version_thread");
			this.owner = owner;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			nbticket = null;
		}

		@Override
		public void run() {
			// The arrays are filled by the local method when trpc_use_backwards is 0, and by a new
			// BridgeCOMMON otherwise; finished() is skipped for a null ticket.
			if (trpc_use_backwards == 0) {
				owner.trpc_blocking_COMMON_client_api_version(major_version, minor_version, nbticket);
			} else {
				BridgeCOMMON bridge = new BridgeCOMMON();
				bridge.client_api_version(major_version, minor_version, nbticket);
			}
			if (nbticket != null) {
				nbticket.finished();
			}
			free();
		}
	}

	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		int MARSHAL_CLIENT = 0;
		int trpc_use_backwards = 0;
		if (MARSHAL_CLIENT == 0) {
			if (nbticket == null) {
				if (trpc_use_backwards == 0) {
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_COMMON_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					int[] elapsed_wall_clock_secs = new int[1];
					int[] result = new int[1];
					double[] percentage_complete = new double[1];
					nbticket.check_progress(percentage_complete, elapsed_wall_clock_secs, result);
				}
			} else {
				// The server handle is cleared before the worker starts. The method then returns
				// without waiting, so the caller can only learn that the arrays are filled through
				// the ticket.
				nbticket.server_handle = null;
				new trpc_nonblocking_COMMON_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
			}
		}
	}

	void trpc_blocking_COMMON_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		// Only index 0 is written, so each array needs at least one element.
		major_version[0] = 1;
		minor_version[0] = 5;
	}

}
