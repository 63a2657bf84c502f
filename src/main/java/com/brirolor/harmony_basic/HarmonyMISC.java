/*
 * Provides utility calls: version reporting, time formatting, naming of result codes, and in-place
 * byte translation through two 128-entry tables. Each public method holds two local switches, both
 * 0, and forwards to the matching trpc_blocking_ method, which runs on the caller's thread. The
 * exception is client_api_version, which runs its work on a worker thread tied to a
 * HarmonyNBTicket. Results come back through arrays the caller supplies: either bytes are copied
 * into a buffer, or element 0 of a byte[][] is replaced. The class has no instance fields, and the
 * translation methods only read the two static tables.
 */
package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeMISC;
import com.brirolor.harmony_core.HarmonyNBTicket;

import java.util.Date;

public class HarmonyMISC {

	/**
	 * This method and the next two have empty bodies, so harmony_unload, harmony_load and
	 * avoid_broken_winsock_select return without doing anything.
	 */
	void trpc_blocking_harmony_unload(/* none */
	) {
	}

	void trpc_blocking_harmony_load(/* none */
	) {
	}

	void trpc_blocking_avoid_broken_winsock_select(/* none */
	) {
	}

	/**
	 * Copies the version text's bytes, in the default charset, to the start of the caller's
	 * buffer. The buffer must hold at least that many bytes (8 for this text in an
	 * ASCII-compatible charset), or arraycopy throws IndexOutOfBoundsException. No terminator is
	 * written, so bytes past the copy keep whatever the caller left there.
	 */
	void trpc_blocking_get_harmony_version(byte[] bk_harmony_version) {
		byte[] version = "R2.05.21".getBytes();
		System.arraycopy(version, 0, bk_harmony_version, 0, version.length);
	}

	/**
	 * Worker thread for client_api_version. It fills the arrays with 1.3 through the local method
	 * when trpc_use_backwards is 0, or through a new BridgeMISC otherwise. It then calls
	 * finished() on a non-null ticket and drops its reference with free().
	 */
	public static class trpc_nonblocking_MISC_client_api_version extends Thread {

		private final HarmonyMISC owner;

		int[] major_version;

		int[] minor_version;

		HarmonyNBTicket nbticket;

		int trpc_use_backwards;

		public trpc_nonblocking_MISC_client_api_version(HarmonyMISC owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_MISC_client_api_version_thread");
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
				owner.trpc_blocking_MISC_client_api_version(major_version, minor_version, nbticket);
			} else {
				BridgeMISC bridge = new BridgeMISC();
				bridge.client_api_version(major_version, minor_version, nbticket);
			}
			if (nbticket != null) {
				nbticket.finished();
			}
			free();
		}
	}

	/**
	 * With no ticket, the method creates one, starts the worker, then calls block(), cancel() and
	 * check_progress() on that same ticket, and the progress outputs go to local arrays that are
	 * thrown away. With a ticket, it starts the worker and returns at once, so the arrays may
	 * still be unfilled when the call returns.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		int MARSHAL_CLIENT = 0;
		int trpc_use_backwards = 0;
		if (MARSHAL_CLIENT == 0) {
			if (nbticket == null) {
				if (trpc_use_backwards == 0) {
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_MISC_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					int[] elapsed_wall_clock_secs = new int[1];
					int[] result = new int[1];
					double[] percentage_complete = new double[1];
					nbticket.check_progress(percentage_complete, elapsed_wall_clock_secs, result);
				}
			} else {
				// HarmonyNB.trpc_blocking_NB_cancel returns -6 only when a ticket has a
				// server_handle with dedicated_thread set. A ticket cleared here never takes that
				// path.
				nbticket.server_handle = null;
				new trpc_nonblocking_MISC_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
			}
		}
	}

	void trpc_blocking_MISC_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		// Only index 0 of each array is written, so both arrays need at least one element.
		major_version[0] = 1;
		minor_version[0] = 3;
	}

	/**
	 * Parses the whole of time_str as a count of seconds in base 16 or base 10. Every byte must be
	 * a digit of that base (a leading sign is allowed), or Long.parseLong throws
	 * NumberFormatException. For example, "3c" with is_hex true gives 60 seconds, which is a Date
	 * at 60000 ms after the epoch.
	 */
	void trpc_blocking_harmony_stringTimeToString(byte[] time_str, boolean is_hex, byte[][] bk_time/* [out] 2 */
	) {
		// When bk_time is null, the parse is skipped entirely, so malformed input raises no
		// exception in that case.
		if (bk_time != null) {
			long seconds = Long.parseLong(new String(time_str), is_hex ? 16 : 10);
			// The product 1000 * seconds is computed in long arithmetic and wraps silently once
			// the magnitude passes about 9.2e15 seconds.
			Date date = new Date(1000 * seconds);
			// Date.toString formats in the JVM's default time zone; for 60 seconds in UTC this
			// gives "Thu Jan 01 00:01:00 UTC 1970". getBytes uses the default charset, and only
			// element 0 is replaced.
			bk_time[0] = date.toString().getBytes();
		}
	}

	/**
	 * Formats the same way as the string variant, but the seconds are already numeric; a time_int
	 * of 0 yields the epoch instant.
	 */
	void trpc_blocking_harmony_intTimeToString(long time_int, byte[][] bk_time/* [out] 1 */
	) {
		// A null bk_time makes this call a no-op.
		if (bk_time != null) {
			Date date = new Date(1000 * time_int);
			bk_time[0] = date.toString().getBytes();
		}
	}

	/**
	 * Replaces bk_result_name[0] with the byte form of the constant name for the given code. Codes
	 * with no case, such as -4 or 1, leave the array untouched, so element 0 keeps whatever the
	 * caller put there. A matching code needs a non-null array with at least one element.
	 */
	void trpc_blocking_harmony_getResultName(int result, byte[][] bk_result_name) {
		switch (result) {
		case 0:/* HARMONY_RESULT_OK */
			bk_result_name[0] = "HARMONY_RESULT_OK".getBytes();
			break;
		case -1:/* HARMONY_RESULT_BAD_PARAM */
			bk_result_name[0] = "HARMONY_RESULT_BAD_PARAM".getBytes();
			break;
		case -2:/* HARMONY_RESULT_ACCESS_DENIED */
			bk_result_name[0] = "HARMONY_RESULT_ACCESS_DENIED".getBytes();
			break;
		case -3:/* HARMONY_RESULT_SYSTEM_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_SYSTEM_ERROR".getBytes();
			break;
		case -5:/* HARMONY_RESULT_FILE_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_FILE_NOT_FOUND".getBytes();
			break;
		case -6:/* HARMONY_RESULT_BUSY */
			bk_result_name[0] = "HARMONY_RESULT_BUSY".getBytes();
			break;
		case -7:/* HARMONY_RESULT_HOST_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_HOST_NOT_FOUND".getBytes();
			break;
		case -8:/* HARMONY_RESULT_HOST_UNREACHABLE */
			bk_result_name[0] = "HARMONY_RESULT_HOST_UNREACHABLE".getBytes();
			break;
		case -9:/* HARMONY_RESULT_CONNECTION_FAILED */
			bk_result_name[0] = "HARMONY_RESULT_CONNECTION_FAILED".getBytes();
			break;
		case -10:/* HARMONY_RESULT_PROTOCOL_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_PROTOCOL_ERROR".getBytes();
			break;
		case -11:/* HARMONY_RESULT_GENERAL_FAILURE */
			bk_result_name[0] = "HARMONY_RESULT_GENERAL_FAILURE".getBytes();
			break;
		case -12:/* HARMONY_RESULT_INVALID_HANDLE */
			bk_result_name[0] = "HARMONY_RESULT_INVALID_HANDLE".getBytes();
			break;
		case -13:/* HARMONY_RESULT_LP_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_LP_NOT_FOUND".getBytes();
			break;
		case -14:/* HARMONY_RESULT_LP_EXISTS */
			bk_result_name[0] = "HARMONY_RESULT_LP_EXISTS".getBytes();
			break;
		case -15:/* HARMONY_RESULT_ITEM_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_ITEM_NOT_FOUND".getBytes();
			break;
		case -16:/* HARMONY_RESULT_BAD_DEVICE_INDEX */
			bk_result_name[0] = "HARMONY_RESULT_BAD_DEVICE_INDEX".getBytes();
			break;
		case -17:/* HARMONY_RESULT_NO_SUCH_SCOPE */
			bk_result_name[0] = "HARMONY_RESULT_NO_SUCH_SCOPE".getBytes();
			break;
		case -18:/* HARMONY_RESULT_KEY_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_KEY_NOT_FOUND".getBytes();
			break;
		case -19:/* HARMONY_RESULT_VALUE_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_VALUE_NOT_FOUND".getBytes();
			break;
		case -20:/* HARMONY_RESULT_MALFORMED_ATTRIBUTES */
			bk_result_name[0] = "HARMONY_RESULT_MALFORMED_ATTRIBUTES".getBytes();
			break;
		case -21:/* HARMONY_RESULT_INVALID_SCOPE */
			bk_result_name[0] = "HARMONY_RESULT_INVALID_SCOPE".getBytes();
			break;
		case -22:/* HARMONY_RESULT_CONSTRAINTS_VIOLATED */
			bk_result_name[0] = "HARMONY_RESULT_CONSTRAINTS_VIOLATED".getBytes();
			break;
		case -23:/* HARMONY_RESULT_FILE_LOCKED */
			bk_result_name[0] = "HARMONY_RESULT_FILE_LOCKED".getBytes();
			break;
		case -24:/* HARMONY_RESULT_OUT_OF_MEMORY */
			bk_result_name[0] = "HARMONY_RESULT_OUT_OF_MEMORY".getBytes();
			break;
		case -30:/* HARMONY_RESULT_LOCL_PARMERR */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_PARMERR".getBytes();
			break;
		case -31:/* HARMONY_RESULT_LOCL_NOMEMERR */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_NOMEMERR".getBytes();
			break;
		case -32:/* HARMONY_RESULT_LOCL_INVALID_HANDLE */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_INVALID_HANDLE".getBytes();
			break;
		case -33:/* HARMONY_RESULT_LOCL_UNKNOWN_KEY */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_UNKNOWN_KEY".getBytes();
			break;
		case -34:/* HARMONY_RESULT_LOCL_INVALID_LOCALE */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_INVALID_LOCALE".getBytes();
			break;
		case -35:/* HARMONY_RESULT_LOCL_INVALID_ENCODING */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_INVALID_ENCODING".getBytes();
			break;
		case -36:/* HARMONY_RESULT_LOCL_INTERNAL_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_INTERNAL_ERROR".getBytes();
			break;
		case -37:/* HARMONY_RESULT_LOCL_UNSUPPORTED */
			bk_result_name[0] = "HARMONY_RESULT_LOCL_UNSUPPORTED".getBytes();
			break;
		case -38:/* HARMONY_RESULT_OFFSET_OUT_OF_RANGE */
			bk_result_name[0] = "HARMONY_RESULT_OFFSET_OUT_OF_RANGE".getBytes();
			break;
		case -39:/* HARMONY_RESULT_BAD_LIMIT */
			bk_result_name[0] = "HARMONY_RESULT_BAD_LIMIT".getBytes();
			break;
		case -40:/* HARMONY_RESULT_ACTION_UNNECESSARY */
			bk_result_name[0] = "HARMONY_RESULT_ACTION_UNNECESSARY".getBytes();
			break;
		case -41:/* HARMONY_RESULT_PARAMETER_MAY_NOT_BE_NULL */
			bk_result_name[0] = "HARMONY_RESULT_PARAMETER_MAY_NOT_BE_NULL".getBytes();
			break;
		case -42:/* HARMONY_RESULT_NO_DEFAULT */
			bk_result_name[0] = "HARMONY_RESULT_NO_DEFAULT".getBytes();
			break;
		case -43:/* HARMONY_RESULT_NO_CONSTRAINTS */
			bk_result_name[0] = "HARMONY_RESULT_NO_CONSTRAINTS".getBytes();
			break;
		case -50:/* HARMONY_RESULT_JOB_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_JOB_NOT_FOUND".getBytes();
			break;
		case -51:/* HARMONY_RESULT_BAD_PATH */
			bk_result_name[0] = "HARMONY_RESULT_BAD_PATH".getBytes();
			break;
		case -52:/* HARMONY_RESULT_ARCHIVE_NOT_FOUND */
			bk_result_name[0] = "HARMONY_RESULT_ARCHIVE_NOT_FOUND".getBytes();
			break;
		case -53:/* HARMONY_RESULT_DISK_FULL */
			bk_result_name[0] = "HARMONY_RESULT_DISK_FULL".getBytes();
			break;
		case -54:/* HARMONY_RESULT_TAB_EXISTS */
			bk_result_name[0] = "HARMONY_RESULT_TAB_EXISTS".getBytes();
			break;
		case -60:/* HARMONY_RESULT_NO_RETURN */
			bk_result_name[0] = "HARMONY_RESULT_NO_RETURN".getBytes();
			break;
		case -61:/* HARMONY_RESULT_CANNOT_REUSE_NBTICKET */
			bk_result_name[0] = "HARMONY_RESULT_CANNOT_REUSE_NBTICKET".getBytes();
			break;
		case -70:/* HARMONY_RESULT_SNMP_PDU_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_PDU_ERROR".getBytes();
			break;
		case -71:/* HARMONY_RESULT_SNMP_TOO_BIG */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_TOO_BIG".getBytes();
			break;
		case -72:/* HARMONY_RESULT_SNMP_NO_SUCH_NAME */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_NO_SUCH_NAME".getBytes();
			break;
		case -73:/* HARMONY_RESULT_SNMP_BAD_VALUE */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_BAD_VALUE".getBytes();
			break;
		case -74:/* HARMONY_RESULT_SNMP_READ_ONLY */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_READ_ONLY".getBytes();
			break;
		case -75:/* HARMONY_RESULT_SNMP_GENERAL_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_SNMP_GENERAL_ERROR".getBytes();
			break;
		case -99:/* HARMONY_RESULT_FUNCTION_NOT_COMPATIBLE */
			bk_result_name[0] = "HARMONY_RESULT_FUNCTION_NOT_COMPATIBLE".getBytes();
			break;
		case -100:/* HARMONY_RESULT_FUNCTION_NOT_AVAILABLE */
			bk_result_name[0] = "HARMONY_RESULT_FUNCTION_NOT_AVAILABLE".getBytes();
			break;
		case -101:/* HARMONY_RESULT_PENDING */
			bk_result_name[0] = "HARMONY_RESULT_PENDING".getBytes();
			break;
		case -102:/* HARMONY_RESULT_TIMEOUT */
			bk_result_name[0] = "HARMONY_RESULT_TIMEOUT".getBytes();
			break;
		case -103:/* HARMONY_RESULT_CANCELED */
			bk_result_name[0] = "HARMONY_RESULT_CANCELED".getBytes();
			break;
		case -104:/* HARMONY_RESULT_ACTION_NOT_SUPPORTED */
			bk_result_name[0] = "HARMONY_RESULT_ACTION_NOT_SUPPORTED".getBytes();
			break;
		case -110:/* HARMONY_RESULT_ADDRESS_DATABASE_OPEN_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_ADDRESS_DATABASE_OPEN_ERROR".getBytes();
			break;
		case -111:/* HARMONY_RESULT_ADDRESS_DATABASE_WRITE_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_ADDRESS_DATABASE_WRITE_ERROR".getBytes();
			break;
		case -112:/* HARMONY_RESULT_ADDRESS_SERVICE_ERROR */
			bk_result_name[0] = "HARMONY_RESULT_ADDRESS_SERVICE_ERROR".getBytes();
			break;
		case -113:/* HARMONY_RESULT_ADDRESS_DUPLICATE_ENTRY */
			bk_result_name[0] = "HARMONY_RESULT_ADDRESS_DUPLICATE_ENTRY".getBytes();
			break;
		case -200:
			bk_result_name[0] = "HARMONY_RESULT_SCAN_DEST_NOT_SUPPORTED".getBytes();
			break;
		case -201:
			bk_result_name[0] = "HARMONY_RESULT_SCAN_DEST_FAILED".getBytes();
			break;
		case -202:
			bk_result_name[0] = "HARMONY_RESULT_SCAN_DISK_PARTITION_FULL".getBytes();
			break;
		} // switch
	}

	/**
	 * Indexed by a byte's value plus 128, and used only for bytes with the high bit set. Its 128
	 * entries therefore cover exactly the byte range -128..-1. Each entry is narrowed back to a
	 * byte when it is stored.
	 */
	static int[] MacRomanToAnsiTable = { 0xc4, /* 0 */
	0xc5, /* 1 */
	0xc7, /* 2 */
	0xc9, /* 3 */
	0xd1, /* 4 */
	0xd6, /* 5 */
	0xdc, /* 6 */
	0xe1, /* 7 */
	0xe0, /* 8 */
	0xe2, /* 9 */
	0xe4, /* 10 */
	0xe3, /* 11 */
	0xe5, /* 12 */
	0xe7, /* 13 */
	0xe9, /* 14 */
	0xe8, /* 15 */
	0xea, /* 16 */
	0xeb, /* 17 */
	0xed, /* 18 */
	0xec, /* 19 */
	0xee, /* 20 */
	0xef, /* 21 */
	0xf1, /* 22 */
	0xf3, /* 23 */
	0xf2, /* 24 */
	0xf4, /* 25 */
	0xf6, /* 26 */
	0xf5, /* 27 */

	0xfa, /* 28 */
	0xf9, /* 29 */
	0xfb, /* 30 */
	0xfc, /* 31 */
	0x86, /* 32 */
	0xb0, /* 33 */
	0xa2, /* 34 */
	0xa3, /* 35 */
	0xa7, /* 36 */
	0x95, /* 37 */
	0xb6, /* 38 */
	0xdf, /* 39 */
	0xae, /* 40 */
	0xa9, /* 41 */
	0x99, /* 42 */
	0xb4, /* 43 */
	0xa8, /* 44 */
	0xb7, /* 45 */
	0xc6, /* 46 */
	0xd8, /* 47 */
	0xb7, /* 48 */
	0xb1, /* 49 */
	0xb7, /* 50 */
	0xb7, /* 51 */
	0xa5, /* 52 */
	0xb5, /* 53 */
	0xa0, /* 54 */
	0xb7, /* 55 */
	0xb7, /* 56 */
	0xb7, /* 57 */

	0xb7, /* 58 */
	0xaa, /* 59 */
	0xba, /* 60 */
	0xb7, /* 61 */
	0xe6, /* 62 */
	0xf8, /* 63 */
	0xbf, /* 64 */
	0xa1, /* 65 */
	0xac, /* 66 */
	0xb7, /* 67 */
	0x83, /* 68 */
	0xb7, /* 69 */
	0xb7, /* 70 */
	0xab, /* 71 */
	0xbb, /* 72 */
	0x85, /* 73 */
	0xa0, /* 74 */
	0xc0, /* 75 */
	0xc3, /* 76 */
	0xd5, /* 77 */
	0x8c, /* 78 */
	0x9c, /* 79 */
	0x96, /* 80 */
	0x97, /* 81 */
	0x93, /* 82 */
	0x94, /* 83 */
	0x91, /* 84 */
	0x92, /* 85 */
	0xf7, /* 86 */
	0xb7, /* 87 */

	0xff, /* 88 */
	0x9f, /* 89 */
	0x2f, /* 90 */
	0x80, /* 91 */
	0x8b, /* 92 */
	0x9b, /* 93 */
	0xde, /* 94 */
	0xdf, /* 95 */
	0x87, /* 96 */
	0xb7, /* 97 */
	0x82, /* 98 */
	0x84, /* 99 */
	0x89, /* 100 */
	0xc2, /* 101 */
	0xca, /* 102 */
	0xc1, /* 103 */
	0xcb, /* 104 */
	0xc8, /* 105 */
	0xcd, /* 106 */
	0xce, /* 107 */
	0xcf, /* 108 */
	0xcc, /* 109 */
	0xd3, /* 110 */
	0xd4, /* 111 */
	0xf0, /* 112 */
	0xd2, /* 113 */
	0xda, /* 114 */
	0xdb, /* 115 */
	0xd9, /* 116 */
	0xb7, /* 117 */
	0x88, /* 118 */
	0x98, /* 119 */
	0xaf, /* 120 */
	0xf9, /* 121 */
	0xb7, /* 122 */
	0xb0, /* 123 */
	0xb8, /* 124 */
	0xa8, /* 125 */
	0xb8, /* 126 */
	0xff /* 127 */

	};

	/**
	 * Used the same way by trpc_blocking_harmony_ansiToMacroman. Some values repeat within each
	 * table (0xb7 above, 0xdb here), so the two tables are not inverses and a round trip can
	 * change bytes.
	 */
	static int[] AnsiToMacRomanTable = { 0xdb, /* 0 */
	0x81, /* 1 */
	0xe2, /* 2 */
	0xc4, /* 3 */
	0xfd, /* 4 */
	0xc9, /* 5 */
	0x86, /* 6 */
	0x87, /* 7 */
	0xf6, /* 8 */
	0x89, /* 9 */
	0x8a, /* 10 */
	0xdc, /* 11 */
	0xce, /* 12 */
	0x8d, /* 13 */
	0x8e, /* 14 */
	0x8f, /* 15 */
	0x90, /* 16 */
	0xd4, /* 17 */
	0xd5, /* 18 */
	0xd2, /* 19 */
	0xd3, /* 20 */
	0xa5, /* 21 */
	0xd0, /* 22 */
	0xd1, /* 23 */
	0xf7, /* 24 */
	0xaa, /* 25 */
	0x9a, /* 26 */
	0xdd, /* 27 */
	0xcf, /* 28 */
	0x9d, /* 29 */
	0x9e, /* 30 */
	0xd9, /* 31 */
	0xca, /* 32 */
	0xc1, /* 33 */
	0xa2, /* 34 */
	0xa3, /* 35 */
	0xdb, /* 36 */
	0xb4, /* 37 */
	0xa6, /* 38 */
	0xa4, /* 39 */
	0xac, /* 40 */
	0xa9, /* 41 */
	0xbb, /* 42 */
	0xc7, /* 43 */
	0xc2, /* 44 */
	0xd0, /* 45 */
	0xa8, /* 46 */
	0xf8, /* 47 */
	0xa1, /* 48 */
	0xb1, /* 49 */
	0xb2, /* 50 */
	0xb3, /* 51 */
	0xab, /* 52 */
	0xb5, /* 53 */
	0xa6, /* 54 */
	0xe1, /* 55 */
	0xfc, /* 56 */
	0xb9, /* 57 */
	0xbc, /* 58 */
	0xc8, /* 59 */
	0xbc, /* 60 */
	0xbd, /* 61 */
	0xbe, /* 62 */
	0xc0, /* 63 */
	0xcb, /* 64 */
	0xe7, /* 65 */
	0xe5, /* 66 */
	0xcc, /* 67 */
	0x80, /* 68 */
	0x81, /* 69 */
	0xae, /* 70 */
	0x82, /* 71 */
	0xe9, /* 72 */
	0x83, /* 73 */
	0xe6, /* 74 */
	0xe8, /* 75 */
	0xed, /* 76 */
	0xea, /* 77 */
	0xeb, /* 78 */
	0xec, /* 79 */
	0xd0, /* 80 */
	0x84, /* 81 */
	0xf1, /* 82 */
	0xee, /* 83 */
	0xef, /* 84 */
	0xcd, /* 85 */
	0x85, /* 86 */
	0x78, /* 87 */
	0xaf, /* 88 */
	0xf4, /* 89 */
	0xf2, /* 90 */
	0xf3, /* 91 */
	0x86, /* 92 */
	0xdd, /* 93 */
	0xde, /* 94 */
	0xa7, /* 95 */
	0x88, /* 96 */
	0x87, /* 97 */
	0x89, /* 98 */
	0x8b, /* 99 */
	0x8a, /* 100 */
	0x8c, /* 101 */
	0xbe, /* 102 */
	0x8d, /* 103 */
	0x8f, /* 104 */
	0x8e, /* 105 */
	0x90, /* 106 */
	0x91, /* 107 */
	0x93, /* 108 */
	0x92, /* 109 */
	0x94, /* 110 */
	0x95, /* 111 */
	0xf0, /* 112 */
	0x96, /* 113 */
	0x98, /* 114 */
	0x97, /* 115 */
	0x99, /* 116 */
	0x9b, /* 117 */
	0x9a, /* 118 */
	0xd6, /* 119 */
	0xbf, /* 120 */
	0x9d, /* 121 */
	0x9c, /* 122 */
	0x9e, /* 123 */
	0x9f, /* 124 */
	0xfd, /* 125 */
	0xfe, /* 126 */
	0xd8 /* 127 */

	};

	/**
	 * Translates the first length bytes of str in place. Bytes below 0x80 are kept, and bytes with
	 * the high bit set are replaced from the table. For example, byte 0x80 is -128 in Java, so it
	 * reads index 0. If length exceeds str.length, the loop throws ArrayIndexOutOfBoundsException;
	 * a length of 0 or less changes nothing.
	 */
	void trpc_blocking_harmony_macromanToAnsi(byte[] str, long length/* [in] */
	) {
		int i;
		for (i = 0; i < length; i++) {
			// The mask tests the sign bit, which keeps str[i] + 128 in the range 0..127 and so
			// inside the table.
			if ((str[i] & 0x80) != 0) {
				str[i] = (byte) MacRomanToAnsiTable[str[i] + 128];

			}
		}

	}

	/**
	 * Mirrors the method above with AnsiToMacRomanTable and follows the same bounds rules for
	 * length.
	 */
	void trpc_blocking_harmony_ansiToMacroman(byte[] str, long length/* [in] */
	) {
		int i;
		for (i = 0; i < length; i++) {
			if ((str[i] & 0x80) != 0) {
				str[i] = (byte) AnsiToMacRomanTable[str[i] + 128];

			}
		}

	}

	/**
	 * Every public method from here on follows one pattern: both local switches are 0, which
	 * selects a direct call to the matching trpc_blocking_ method on the caller's thread with the
	 * arguments unchanged.
	 */
	public void get_harmony_version(byte[] bk_harmony_version/* <-----> [out] 0 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_get_harmony_version(bk_harmony_version);
			}
		}
	}

	public void harmony_unload(/* none */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_unload();
			}
		}
	}

	public void harmony_load(/* none */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_load();
			}
		}
	}

	public void avoid_broken_winsock_select(/* none */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_avoid_broken_winsock_select();
			}
		}
	}

	public void harmony_intTimeToString(long time_int/* <-----> [in] 0 */
	, byte[][] bk_time/* <-----> [out] 1 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_intTimeToString(time_int, bk_time);
			}
		}
	}

	public void harmony_stringTimeToString(byte[] time_str/* <-----> [in] 0 */
	, boolean is_hex/* <-----> [in] 1 */
	, byte[][] bk_time/* <-----> [out] 2 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_stringTimeToString(time_str, is_hex, bk_time);
			}
		}
	}

	/**
	 * bk_result_name needs room for one element whenever result matches a known code.
	 */
	public void harmony_getResultName(int result/* <-----> [in] 0 */
	, byte[][] bk_result_name/* <-----> [out] 1 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_getResultName(result, bk_result_name);
			}
		}
	}

	/**
	 * str is both input and output because it is rewritten in place; str_len bounds how many
	 * leading bytes are visited.
	 */
	public void harmony_macromanToAnsi(byte[] str/* <-----> [out] 0 */
	, long str_len/* <-----> [in] 1 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_macromanToAnsi(str, str_len);
			}
		}
	}

	public void harmony_ansiToMacroman(byte[] str/* <-----> [out] 0 */
	, long str_len/* <-----> [in] 1 */
	) {
		int FORCE_DOINGS_ONLY = 0;
		int MARSHAL_CLIENT = 0;
		if (FORCE_DOINGS_ONLY == 0) {
			if (MARSHAL_CLIENT == 0) {
				trpc_blocking_harmony_ansiToMacroman(str, str_len);
			}
		}
	}

}
