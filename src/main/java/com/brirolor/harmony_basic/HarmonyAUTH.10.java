package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {

	public static class trpc_nonblocking_AUTH_createClass extends Thread {
		private final HarmonyAUTH owner;
		HarmonySessionHandle handle;
		byte[] classname;
		byte[] short_description;
		byte[] long_description;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_createClass(HarmonyAUTH owner, HarmonySessionHandle handle, byte[] classname,
				byte[] short_description, byte[] long_description, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_AUTH_createClass_thread");
			this.owner = owner;
			this.handle = handle;
			this.classname = classname;
			this.short_description = short_description;
			this.long_description = long_description;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			handle = null;
			classname = null;
			short_description = null;
			long_description = null;
			nbticket = null;
		}

		public void run() {
			int trpc_status = 0;
			if (trpc_use_backwards == 0) {
				trpc_status = owner.trpc_blocking_AUTH_createClass(handle, classname, short_description,
						long_description, nbticket);
			} else {
				BridgeAUTH bridgeobject = new BridgeAUTH();
				trpc_status = bridgeobject.createClass(handle, classname, short_description, long_description, nbticket);
			}
			if (nbticket != null)
				nbticket.finished(trpc_status);
			free();
		}
	}
    public int createClass( HarmonySessionHandle  handle, byte[]  classname, byte[]  short_description, byte[]  long_description, HarmonyNBTicket  ticket){int returnvalue = 0;
        HarmonyNBTicket urgent_progress;
        int use_backwards = 0;
        int use_short_operation = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            use_backwards = 1;
        }
        if (use_short_operation == 0) {
            if (ticket == null) {
                if (use_backwards != 0) {
                    BridgeAUTH bridgeobject = new BridgeAUTH();
                    returnvalue = bridgeobject.createClass( handle, classname, short_description, long_description, ticket);
                } else {
                    urgent_progress = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_createClass trpc_nonblocking_AUTH_createClass_thread = new trpc_nonblocking_AUTH_createClass(this, handle, classname, short_description, long_description, urgent_progress, use_backwards);
                    trpc_nonblocking_AUTH_createClass_thread.start();
                    urgent_progress.block();
                    urgent_progress.cancel();
                    trpc_nonblocking_AUTH_createClass_thread = null;
                    int[] trpc_status = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    urgent_progress.check_progress(progress, trpc_status, trpc_errorcode);
                    urgent_progress = null;
                    returnvalue = trpc_errorcode[0];
                }
            } else {
                returnvalue = 0;
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_createClass trpc_nonblocking_AUTH_createClass_thread = new trpc_nonblocking_AUTH_createClass(this, handle, classname, short_description, long_description, ticket, use_backwards);
                handle.server_handle.addFunction(trpc_nonblocking_AUTH_createClass_thread);
                trpc_nonblocking_AUTH_createClass_thread = null;
            }
        }
        return returnvalue;}

	public static class trpc_nonblocking_AUTH_deleteClass extends Thread {
		private final HarmonyAUTH owner;
		HarmonySessionHandle handle;
		byte[] classname;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_deleteClass(HarmonyAUTH owner, HarmonySessionHandle handle, byte[] classname,
				HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_AUTH_deleteClass_thread");
			this.owner = owner;
			this.handle = handle;
			this.classname = classname;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			handle = null;
			classname = null;
			nbticket = null;
		}

		public void run() {
			int trpc_status = 0;
			if (trpc_use_backwards == 0) {
				trpc_status = owner.trpc_blocking_AUTH_deleteClass(handle, classname, nbticket);
			} else {
				BridgeAUTH bridgeobject = new BridgeAUTH();
				trpc_status = bridgeobject.deleteClass(handle, classname, nbticket);
			}
			if (nbticket != null)
				nbticket.finished(trpc_status);
			free();
		}
	}
    public int deleteClass( HarmonySessionHandle  handle, byte[]  classname, HarmonyNBTicket  ticket){int returnvalue = 0;
        HarmonyNBTicket urgent_progress;
        int use_backwards = 0;
        int use_short_operation = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            use_backwards = 1;
        }
        if (use_short_operation == 0) {
            if (ticket == null) {
                if (use_backwards != 0) {
                    BridgeAUTH bridgeobject = new BridgeAUTH();
                    returnvalue = bridgeobject.deleteClass( handle, classname, ticket);
                } else {
                    urgent_progress = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_deleteClass trpc_nonblocking_AUTH_deleteClass_thread = new trpc_nonblocking_AUTH_deleteClass(this, handle, classname, urgent_progress, use_backwards);
                    trpc_nonblocking_AUTH_deleteClass_thread.start();
                    urgent_progress.block();
                    urgent_progress.cancel();
                    trpc_nonblocking_AUTH_deleteClass_thread = null;
                    int[] trpc_status = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    urgent_progress.check_progress(progress, trpc_status, trpc_errorcode);
                    urgent_progress = null;
                    returnvalue = trpc_errorcode[0];
                }
            } else {
                returnvalue = 0;
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_deleteClass trpc_nonblocking_AUTH_deleteClass_thread = new trpc_nonblocking_AUTH_deleteClass(this, handle, classname, ticket, use_backwards);
                handle.server_handle.addFunction(trpc_nonblocking_AUTH_deleteClass_thread);
                trpc_nonblocking_AUTH_deleteClass_thread = null;
            }
        }
        return returnvalue;}
    private int trpc_blocking_AUTH_deleteClass_fingerprint = -1;
    public int trpc_blocking_AUTH_deleteClass( HarmonySessionHandle  handle, byte[]  classname, HarmonyNBTicket  ticket){int i=0;
        byte[] trpc_in_buffer = null;
        int inindex = 0;
        int inlength = 0;
        byte[] trpc_out_buffer = null;
        int outlength = 0;
        int outindex = 0;
        int reserved = 0;
        int[] trpc_status = new int[1];
        String rfishKey = new String("99753099d87345aa4fd2159221964618");
        String sfishKey = new String("65e95a451a0be607f0374e55441b38f4");
        int trpc_version = 0;
        int output_errorcode = 0;
        if (trpc_blocking_AUTH_deleteClass_fingerprint == -1) {
            trpc_blocking_AUTH_deleteClass_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(rfishKey, sfishKey);
        }
        if (trpc_blocking_AUTH_deleteClass_fingerprint == 0) {
            trpc_status[0] = -99;
            return trpc_status[0];
        }
        if (trpc_blocking_AUTH_deleteClass_fingerprint == -2) {
            trpc_blocking_AUTH_deleteClass_fingerprint = -1;
        }
        if (handle.server_handle == null) {
            trpc_status[0] = -12;
            return trpc_status[0];
        }
        synchronized (handle.server_handle.fish_state_mutex) {
            long trpc_fish_counter = EFRPCUtility.getFishCounter( handle.server_handle);
            trpc_version = handle.server_handle.trpc_version;
            int trpc_encrypt = handle.server_handle.encrypt;
            boolean trpc_zero_terminator= handle.server_handle.zero_terminator;
            trpc_status[0] = 0;
            // 4 bytes for the secure handle, 1 presence byte for classname
            i += 4;
            inlength += 1;
            if (classname != null) {
                inlength += EFRPCUtility.bytestrlen(classname) + 1;
            }
            inlength += i;
            if (inlength > 0) {
                trpc_in_buffer = new byte[inlength];
            }
            if (classname == null) {
                trpc_in_buffer[inindex++] = 0;
            }
            else {
                trpc_in_buffer[inindex++] = 16;
                int l_string_length = EFRPCUtility.bytestrlen(classname);
                System.arraycopy(classname, 0, trpc_in_buffer, inindex, l_string_length);
                if (trpc_version >= 10 && trpc_encrypt == 1) {
                    trpc_in_buffer[inindex+l_string_length] = 0;
                    for (i = inindex; i < inindex + l_string_length + 1; i++) {
                        trpc_in_buffer[i] = EFRPCUtility.encryptByte(trpc_in_buffer[i], handle.server_handle);
                    }
                    inindex += l_string_length + 1;
                }
                else {
                    inindex += l_string_length;
                    trpc_in_buffer[inindex++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(trpc_in_buffer, inindex, handle.secure_handle, trpc_version, handle.server_handle, trpc_encrypt);
            inindex += 4;
            if (inindex != inlength){
                System.err.println("AUTH_deleteClass: ERROR: input_index "+inindex+" != input_length "+inlength);
            }
            if (reserved != 0) {
                trpc_status[0] = -89;
                trpc_out_buffer = null;
            }
            if (handle.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                trpc_out_buffer = null;
            }
            if (trpc_status[0] == 0) {
                if (trpc_blocking_AUTH_deleteClass_fingerprint == 1) {
                    trpc_out_buffer = handle.server_handle.m_socket.trpc_call("AUTH_deleteClass", trpc_in_buffer, trpc_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, trpc_fish_counter, "match", ticket);
                }
                else {
                    trpc_out_buffer = handle.server_handle.m_socket.trpc_call("AUTH_deleteClass", trpc_in_buffer, trpc_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, trpc_fish_counter, "65e95a451a0be607f0374e55441b38f4", ticket);
                }
            }
            if (trpc_out_buffer != null) {
                outlength = trpc_out_buffer.length;
            }
            else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
            if (trpc_status[0] < 0) {
                outlength = trpc_status[0];
                if (outlength == -2) {
                    output_errorcode = -2;
                }
                else if (outlength == -4) {
                    output_errorcode = -99;
                }
                else if (outlength == -90) {
                    output_errorcode = -102;
                }
                else if (outlength == -1027) {
                    output_errorcode = -103;
                }
                else if (outlength == -1030) {
                    output_errorcode = -10;
                }
                else if (outlength == -1035) {
                    output_errorcode = -60;
                }
                else if (outlength == -89) {
                    output_errorcode = -41;
                }
                else if (outlength == -88) {
                    output_errorcode = -12;
                }
                else if (outlength == -87) {
                    output_errorcode = -24;
                }
                else {
                    output_errorcode = -100;
                }
            }
            if (outlength >= 0) {
                output_errorcode = EFRPCUtility.bufferToint32(trpc_out_buffer, outindex, trpc_version, handle.server_handle, trpc_encrypt);
                outindex += 4;
                if (outindex != outlength) {
                    System.err.println("AUTH_deleteClass: ERROR: output_index "+outindex+" != output_length "+outlength);
                    output_errorcode = -3;
                }
            }
        }
        return output_errorcode;
       }

	public static class trpc_nonblocking_AUTH_query_api_version extends Thread {
		private final HarmonyAUTH owner;
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_query_api_version(HarmonyAUTH owner, HarmonyServerHandle server_handle,
				int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_AUTH_query_api_version_thread");
			this.owner = owner;
			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			server_handle = null;
			nbticket = null;
		}

		public void run() {
			if (trpc_use_backwards == 0) {
				owner.trpc_blocking_AUTH_query_api_version(server_handle, major_version, minor_version, nbticket);
			} else {
				BridgeAUTH bridgeobject = new BridgeAUTH();
				bridgeobject.query_api_version(server_handle, major_version, minor_version, nbticket);
			}
			if (nbticket != null)
				nbticket.finished();
			free();
		}
	}
    public void query_api_version( HarmonyServerHandle  server_handle, int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        HarmonyNBTicket urgent_progress;
        int use_backwards = 0;
        int use_short_operation = 0;
        if (server_handle != null && server_handle.backwards) {
            use_backwards = 1;
        }
        if (use_short_operation == 0) {
            if (ticket == null) {
                if (use_backwards != 0) {
                    BridgeAUTH bridgeobject = new BridgeAUTH();
                    bridgeobject.query_api_version( server_handle, major_version, minor_version, ticket);
                } else {
                    urgent_progress = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_query_api_version trpc_nonblocking_AUTH_query_api_version_thread = new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, urgent_progress, use_backwards);
                    trpc_nonblocking_AUTH_query_api_version_thread.start();
                    urgent_progress.block();
                    urgent_progress.cancel();
                    trpc_nonblocking_AUTH_query_api_version_thread = null;
                    int[] trpc_status = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    urgent_progress.check_progress(progress, trpc_status, trpc_errorcode);
                    urgent_progress = null;
                }
            } else {
                ticket.server_handle = server_handle;
                trpc_nonblocking_AUTH_query_api_version trpc_nonblocking_AUTH_query_api_version_thread = new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, ticket, use_backwards);
                server_handle.addFunction(trpc_nonblocking_AUTH_query_api_version_thread);
                trpc_nonblocking_AUTH_query_api_version_thread = null;
            }
        }
        }
    private int trpc_blocking_AUTH_query_api_version_fingerprint = -1;
    public void trpc_blocking_AUTH_query_api_version( HarmonyServerHandle  server_handle, int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        byte[] trpc_in_buffer = null;
        int inindex = 0;
        int inlength = 0;
        byte[] trpc_out_buffer = null;
        int outlength = 0;
        int outindex = 0;
        int reserved = 0;
        int[] trpc_status = new int[1];
        String rfishKey = new String("367e70a7b4c1dc859bb7ad0ce707628c");
        String sfishKey = new String("79dc132c76ec00b169e7d6c62e4e83f0");
        int trpc_version = 0;
        if (server_handle == null) {
            return ;
        }
        synchronized (server_handle.fish_state_mutex) {
            long trpc_fish_counter = EFRPCUtility.getFishCounter( server_handle);
            trpc_version = server_handle.trpc_version;
            int trpc_encrypt = server_handle.encrypt;
            boolean trpc_zero_terminator= server_handle.zero_terminator;
            trpc_status[0] = 0;
            // one presence byte for each output argument
            inlength += 1;
            inlength += 1;
            if (inlength > 0) {
                trpc_in_buffer = new byte[inlength];
            }
            if (minor_version == null) {
                trpc_in_buffer[inindex++] = 0;
            }
            else {
                trpc_in_buffer[inindex++] = 16;
            }
            if (major_version == null) {
                trpc_in_buffer[inindex++] = 0;
            }
            else {
                trpc_in_buffer[inindex++] = 16;
            }
            if (inindex != inlength){
                System.err.println("AUTH_query_api_version: ERROR: input_index "+inindex+" != input_length "+inlength);
            }
            if (reserved != 0) {
                trpc_status[0] = -89;
                trpc_out_buffer = null;
            }
            if (server_handle.m_socket == null) {
                trpc_status[0] = -88;
                trpc_out_buffer = null;
            }
            if (trpc_status[0] == 0) {
                if (trpc_blocking_AUTH_query_api_version_fingerprint == 1) {
                    trpc_out_buffer = server_handle.m_socket.trpc_call("AUTH_query_api_version", trpc_in_buffer, trpc_status, trpc_version, 1, 2, server_handle.timeout, 0, trpc_fish_counter, "match", ticket);
                }
                else {
                    trpc_out_buffer = server_handle.m_socket.trpc_call("AUTH_query_api_version", trpc_in_buffer, trpc_status, trpc_version, 1, 2, server_handle.timeout, 0, trpc_fish_counter, "79dc132c76ec00b169e7d6c62e4e83f0", ticket);
                }
            }
            if (trpc_out_buffer != null) {
                outlength = trpc_out_buffer.length;
            }
            else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
            if (trpc_status[0] < 0) {
                outlength = trpc_status[0];
            }
            if (outlength >= 0) {
                if (minor_version != null) {
                    if (trpc_out_buffer[outindex++] == 0) {
                        minor_version = null;
                    }
                    else {
                        minor_version[0] = EFRPCUtility.bufferToint32(trpc_out_buffer, outindex, trpc_version, server_handle, trpc_encrypt);
                        outindex += 4;
                    }
                }
                else if (trpc_out_buffer[outindex++] != 0) {
                    outindex += 4;
                }
                if (major_version != null) {
                    if (trpc_out_buffer[outindex++] == 0) {
                        major_version = null;
                    }
                    else {
                        major_version[0] = EFRPCUtility.bufferToint32(trpc_out_buffer, outindex, trpc_version, server_handle, trpc_encrypt);
                        outindex += 4;
                    }
                }
                else if (trpc_out_buffer[outindex++] != 0) {
                    outindex += 4;
                }
                if (outindex != outlength) {
                    System.err.println("AUTH_query_api_version: ERROR: output_index "+outindex+" != output_length "+outlength);
                }
            }
        }
       }

	public static class trpc_nonblocking_AUTH_client_api_version extends Thread {
		private final HarmonyAUTH owner;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_client_api_version(HarmonyAUTH owner, int[] major_version, int[] minor_version,
				HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_AUTH_client_api_version_thread");
			this.owner = owner;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			nbticket = null;
		}

		public void run() {
			if (trpc_use_backwards == 0) {
				owner.trpc_blocking_AUTH_client_api_version(major_version, minor_version, nbticket);
			} else {
				BridgeAUTH bridgeobject = new BridgeAUTH();
				bridgeobject.client_api_version(major_version, minor_version, nbticket);
			}
			if (nbticket != null)
				nbticket.finished();
			free();
		}
	}
    public void client_api_version( int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        HarmonyNBTicket urgent_progress;
        int use_backwards = 0;
        if (0 == 0) {
            if (ticket == null) {
                if (use_backwards == 0) {
                    urgent_progress = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_client_api_version trpc_nonblocking_AUTH_client_api_version_thread = new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, urgent_progress, use_backwards);
                    trpc_nonblocking_AUTH_client_api_version_thread.start();
                    urgent_progress.block();
                    urgent_progress.cancel();
                    trpc_nonblocking_AUTH_client_api_version_thread = null;
                    int[] trpc_status = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    urgent_progress.check_progress(progress, trpc_status, trpc_errorcode);
                    urgent_progress = null;
                }
            } else {
                ticket.server_handle = null;
                trpc_nonblocking_AUTH_client_api_version trpc_nonblocking_AUTH_client_api_version_thread = new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, ticket, use_backwards);
                trpc_nonblocking_AUTH_client_api_version_thread.start();
                trpc_nonblocking_AUTH_client_api_version_thread = null;
            }
        }
        }
    void trpc_blocking_AUTH_client_api_version( int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        major_version[0] = 1;
        minor_version[0] = 2;
}
}
