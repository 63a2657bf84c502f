/*
 * Maps operations on a HarmonyNBTicket (cancel, block, progress check, callback registration,
 * destroy) to integer result codes that HarmonyMISC.harmony_getResultName can name. Each public
 * method forwards to a trpc_blocking_NB_ method. That method turns a null ticket into an error
 * code and a 0 return from the ticket call into 0, and keeps the error code otherwise. The class
 * also has its own client_api_version worker, which reports version 1.1 and is built like the ones
 * in HarmonyCOMMON and HarmonyMISC.
 */
package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeNB;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class HarmonyNB {

	/**
	 * Returns -6 (HARMONY_RESULT_BUSY) without touching the ticket when its server_handle is
	 * marked as a dedicated thread. Otherwise it returns 0 if ticket.cancel() returns 0, and -1 if
	 * not; -1 is also the result for a null ticket.
	 */
	public int trpc_blocking_NB_cancel(HarmonyNBTicket ntkt) {
		int result = -1;
		if (ntkt != null && ntkt.server_handle != null) {
			if (ntkt.server_handle.dedicated_thread) {
				/*
				 * cancel of dedicated thread not supported
				 */
				result = -6;
			}
		}

		// The -6 test must come first so that a dedicated-thread ticket is never passed to
		// cancel().
		if (result != -6 && ntkt != null) {
			if (ntkt.cancel() == 0) {
				result = 0;
			}

		}
		return result;
	}

	public int trpc_blocking_NB_block(HarmonyNBTicket ntkt) {
		int result = -1;
		if (ntkt != null) {
			if (ntkt.block() == 0) {
				result = 0;
			}

		}
		return result;
	}

	public int trpc_blocking_NB_checkTicket(HarmonyNBTicket ntkt, float[] percent_complete/* [out] 1 */
	, int[] elapsed_seconds/* [out] 2 */
	, int[] code/* [out] 3 */
	) {
		// Starts at -3 (HARMONY_RESULT_SYSTEM_ERROR) rather than -1, so a null ticket and a failed
		// check_progress both report -3.
		int result = -3;
		// Progress is read as a double and narrowed to float. A null percent_complete is allowed,
		// while elapsed_seconds and code go straight to check_progress.
		double[] progress = new double[1];

		if (ntkt != null && ntkt.check_progress(progress, elapsed_seconds, code) == 0) {
			result = 0;
			if (null != percent_complete) {
				percent_complete[0] = (float) progress[0];
			}
		}
		return result;
	}

	public int trpc_blocking_NB_registerCallback(HarmonyNBTicket ntkt, Object user_data, HarmonyNBCallback callback) {
		int result = -1;
		if (ntkt != null) {
			if (ntkt.register_callback(callback, user_data) == 0) {
				result = 0;
			}
		}
		return result;
	}

	public int trpc_blocking_NB_registerProgressCallback(HarmonyNBTicket ntkt, float progress_delta, int time_delta, Object user_data, HarmonyNBCallback callback) {
		int result = -1;
		if (ntkt != null) {
			if (ntkt.register_progress_callback(callback, user_data, progress_delta, time_delta) == 0) {
				result = 0;
			}

		}
		return result;
	}

	public int trpc_blocking_NB_destroy(HarmonyNBTicket ntkt) {
		int result = -1;
		if (ntkt != null) {
			if (ntkt.destroy() == 0) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Ignores its arguments and always returns -100 (HARMONY_RESULT_FUNCTION_NOT_AVAILABLE), so
	 * waitForProgress never waits.
	 */
	public int trpc_blocking_NB_waitForProgress(HarmonyNBTicket ntkt, float value, int time) {
		/*
		 * not supported
		 */
		int result = -100;
		return result;
	}

	/**
	 * With the locals at 0, every check against HarmonyCOMMON.HARMONY_FALSE passes. Each public
	 * wrapper here therefore returns exactly what its trpc_blocking_NB_ method returns.
	 */
	public int cancel(HarmonyNBTicket nbticket) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_cancel(nbticket);
				}
			}
		}

		return code;
	}

	public int block(HarmonyNBTicket ntkt) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_block(ntkt);
				}
			}
		}

		return code;
	}

	public int waitForProgress(HarmonyNBTicket ntkt, float value, int time) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_waitForProgress(ntkt, value, time);
				}
			}
		}

		return code;
	}

	/**
	 * The int return is this call's status, while the code array receives the ticket's own result
	 * through check_progress.
	 */
	public int checkTicket(HarmonyNBTicket ntkt, float[] percent_complete/* [out] 1 */
	, int[] elapsed_seconds/* [out] 2 */
	, int[] code/* [out] 3 */
	) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int result = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (result == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					result = trpc_blocking_NB_checkTicket(ntkt, percent_complete, elapsed_seconds, code);
				}
			}
		}

		return result;
	}

	public int registerCallback(HarmonyNBTicket nbticket, Object user_data, HarmonyNBCallback callback) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_registerCallback(nbticket, user_data, callback);
				}
			}
		}

		return code;
	}

	public int registerProgressCallback(HarmonyNBTicket nbticket, float progress_delta, int time_delta, Object user_data, HarmonyNBCallback callback) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_registerProgressCallback(nbticket, progress_delta, time_delta, user_data, callback);
				}
			}
		}

		return code;
	}

	public int destroy(HarmonyNBTicket nbticket) {
		int MARSHAL_CLIENT = 0;
		int FORCE_DOINGS_ONLY = 0;
		int code = 0;

		if (FORCE_DOINGS_ONLY == HarmonyCOMMON.HARMONY_FALSE) {
			if (code == 0) {
				if (MARSHAL_CLIENT == HarmonyCOMMON.HARMONY_FALSE) {

					code = trpc_blocking_NB_destroy(nbticket);
				}
			}
		}

		return code;
	}

	/**
	 * Worker thread for this class's client_api_version, the same as HarmonyCOMMON's except that
	 * BridgeNB is the alternative source.
	 */
	public static class trpc_nonblocking_NB_client_api_version extends Thread {

		private final HarmonyNB owner;

		int[] major_version;

		int[] minor_version;

		HarmonyNBTicket nbticket;

		int trpc_use_backwards;

		public trpc_nonblocking_NB_client_api_version(HarmonyNB owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_NB_client_api_version_thread");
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
			if (trpc_use_backwards == 0) {
				owner.trpc_blocking_NB_client_api_version(major_version, minor_version, nbticket);
			} else {
				BridgeNB bridge = new BridgeNB();
				bridge.client_api_version(major_version, minor_version, nbticket);
			}
			if (nbticket != null) {
				nbticket.finished();
			}
			free();
		}
	}

	/**
	 * Handles tickets the same way as HarmonyCOMMON. Without a ticket, it creates one and calls
	 * block(), cancel() and check_progress() on it after starting the worker. With a ticket, it
	 * clears server_handle and returns as soon as the worker has started.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		int MARSHAL_CLIENT = 0;
		int trpc_use_backwards = 0;
		if (MARSHAL_CLIENT == 0) {
			if (nbticket == null) {
				if (trpc_use_backwards == 0) {
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_NB_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					int[] elapsed_wall_clock_secs = new int[1];
					int[] result = new int[1];
					double[] percentage_complete = new double[1];
					nbticket.check_progress(percentage_complete, elapsed_wall_clock_secs, result);
				}
			} else {
				nbticket.server_handle = null;
				new trpc_nonblocking_NB_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
			}
		}
	}

	void trpc_blocking_NB_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		// Writes 1 into index 0 of each array, so both arrays need at least one element.
		major_version[0] = 1;
		minor_version[0] = 1;
	}

}
