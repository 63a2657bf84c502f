package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {

	public static class trpc_nonblocking_AUTH_getPassword extends Thread 
	{
		private final HarmonyAUTH auth;
		HarmonyServerHandle server_handle;
		byte[] username;
		byte[][] password;
		HarmonyNBTicket nbticket; 
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_getPassword(HarmonyAUTH auth, HarmonyServerHandle server_handle,
				byte[] username,
				byte[][] password,
				HarmonyNBTicket nbticket,
				int trpc_use_backwards
				) {
			super("trpc_nonblocking_AUTH_getPassword_thread");
			this.auth = auth;
			this.server_handle  = server_handle;
			this.username  = username;
			this.password  = password;
			this.nbticket  = nbticket;
			this.trpc_use_backwards  = trpc_use_backwards;
		}

		public void free() {
			server_handle  = null;
			username  = null;
			password  = null;
			nbticket  = null;
		}

		public void run() {
			/* Call the function wrappers. */
			int  result ;
			if (trpc_use_backwards == 0) {
				/* forwards mode. take fast path */
				result = auth.trpc_blocking_AUTH_getPassword(server_handle, username, password, nbticket);
			} else {
				BridgeAUTH bridge = new BridgeAUTH();
				result = bridge.getPassword(server_handle, username, password, nbticket);
				bridge = null;
			}

			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}

	public int getPassword(
			HarmonyServerHandle server_handle,
			byte[] username,
			byte[][] password,
			HarmonyNBTicket nbticket
			) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_skip_call = false;

		/* To reverse this mode, set usebackwards = 1 in the next block*/
		if ((server_handle != null) && (server_handle).backwards) {
			trpc_use_backwards = 1;
		} else {
			trpc_use_backwards = 0;
		}
		if (trpc_skip_call) {
		} else {
			if (nbticket == null) { /*default block option.*/
				if (trpc_use_backwards != 0) {
					BridgeAUTH bridge = new BridgeAUTH();
					result = bridge.getPassword(server_handle, username, password, nbticket);
					bridge = null;
				} else {
					HarmonyNBTicket nbticket_block = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_getPassword nb_thread = 
						new trpc_nonblocking_AUTH_getPassword(this, server_handle, username, password, nbticket_block, trpc_use_backwards);
					nb_thread.start();
					nbticket_block.block();
					nbticket_block.cancel();


					double[] percentage_complete = new double[1];
					int[] complete_index = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, complete_index, status);
					nbticket_block = null; 

					result = status[0];
				}
			} else { /*non-block option*/
				result = 0;
				nbticket.server_handle = server_handle;
				(server_handle).addFunction(
						new trpc_nonblocking_AUTH_getPassword(this, server_handle, username, password, nbticket, trpc_use_backwards)
				);
				nbticket = null;
			}
		}

		return result;
	}

	public static class trpc_nonblocking_AUTH_getNumClasses extends Thread 
	{
		private final HarmonyAUTH auth;
		HarmonyServerHandle server_handle;
		int[] num_classes;
		HarmonyNBTicket nbticket; 
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH auth, HarmonyServerHandle server_handle,
				int[] num_classes,
				HarmonyNBTicket nbticket,
				int trpc_use_backwards
				) {
			super("trpc_nonblocking_AUTH_getNumClasses_thread");
			this.auth = auth;
			this.server_handle  = server_handle;
			this.num_classes  = num_classes;
			this.nbticket  = nbticket;
			this.trpc_use_backwards  = trpc_use_backwards;
		}

		public void free() {
			server_handle  = null;
			nbticket  = null;
		}

		public void run() {
			/* Call the function wrappers. */
			int  result ;
			if (trpc_use_backwards == 0) {
				/* forwards mode. take fast path */
				result = auth.trpc_blocking_AUTH_getNumClasses(server_handle, num_classes, nbticket);
			} else {
				BridgeAUTH bridge = new BridgeAUTH();
				result = bridge.getNumClasses(server_handle, num_classes, nbticket);
				bridge = null;
			}

			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}

	public int getNumClasses(
			HarmonyServerHandle server_handle,
			int[] num_classes,
			HarmonyNBTicket nbticket
			) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_skip_call = false;

		/* To reverse this mode, set usebackwards = 1 in the next block*/
		if ((server_handle != null) && (server_handle).backwards) {
			trpc_use_backwards = 1;
		} else {
			trpc_use_backwards = 0;
		}
		if (trpc_skip_call) {
		} else {
			if (nbticket == null) { /*default block option.*/
				if (trpc_use_backwards != 0) {
					BridgeAUTH bridge = new BridgeAUTH();
					result = bridge.getNumClasses(server_handle, num_classes, nbticket);
					bridge = null;
				} else {
					HarmonyNBTicket nbticket_block = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_getNumClasses nb_thread = 
						new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, nbticket_block, trpc_use_backwards);
					nb_thread.start();
					nbticket_block.block();
					nbticket_block.cancel();


					double[] percentage_complete = new double[1];
					int[] complete_index = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, complete_index, status);
					nbticket_block = null; 

					result = status[0];
				}
			} else { /*non-block option*/
				result = 0;
				nbticket.server_handle = server_handle;
				(new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, nbticket, trpc_use_backwards)).start();
				nbticket = null;
			}
		}

		return result;
	}

	/*====================================*/
	public int trpc_physical_trpc_blocking_AUTH_getNumClasses( 
			HarmonyServerHandle server_handle,
			HarmonyNBTicket nbticket // nonblocking ticket (if used)
			)  {
		byte[] trpc_input = null;
		byte[] trpc_output = null;	
		int trpc_input_index, trpc_output_index; 
		int trpc_input_length, trpc_output_length;
		int  result = 0 ;
		HarmonyServerHandle trpc_skt_handle;

		trpc_input_length = 0;
		trpc_input_index = 0;
		trpc_output_length = 0;
		trpc_output_index = 0;
		trpc_input = null;
		trpc_output = null;
		trpc_skt_handle = server_handle;
		String fingerprint_input = "c5275291d3413537fe715df9690d789d";
		String fingerprint_output = "59c322c708a4529819fc436eff1244d7";
		if (trpc_blocking_AUTH_getNumClasses_fingerprint == -1) {
			trpc_blocking_AUTH_getNumClasses_fingerprint =server_handle.trpc_client_fingerprint_lookup(fingerprint_input, fingerprint_output);
		}
		if (trpc_blocking_AUTH_getNumClasses_fingerprint == 0) {

			return -99;
		}
		if (trpc_blocking_AUTH_getNumClasses_fingerprint == -2) {
			trpc_blocking_AUTH_getNumClasses_fingerprint = -1;
		}
		if (trpc_skt_handle == null) {
			return result;
		}
		synchronized(server_handle.fish_state_mutex){
			long fishCounter = EFRPCUtility.getFishCounter(server_handle);


			int trpc_version = server_handle.trpc_version; 
			int trpc_encrypt = server_handle.encrypt; 
			boolean trpc_zero_terminator = server_handle.zero_terminator;

			trpc_input_length += 0;
			trpc_input_length += 0;
			if (trpc_input_length > 0) { trpc_input = new byte[trpc_input_length];}

			if (trpc_input_index != trpc_input_length) {
				System.err.println("AUTH_getNumClasses: ERROR: input_index " + trpc_input_index + 
						" != input_length " + trpc_input_length);
			}
			
			int[] call_status = new int[1];
			call_status[0] = 0;
            boolean server_is_down = false;
            if (server_is_down) {
                trpc_output = null;
                call_status[0] = -89;
            }
            if (server_handle.m_socket == null) {
				trpc_output = null;
				call_status[0] = -88; /*Server, NJNI_CLIENT_ERROR_SOCKET_CLOSED*/;
            }
            if (call_status[0] == 0) {
                if (trpc_blocking_AUTH_getNumClasses_fingerprint == 1) {
                    trpc_output = server_handle.m_socket.trpc_call("AUTH_getNumClasses", trpc_input,
                            call_status, trpc_version, 1, 2,
                            server_handle.timeout, 0, fishCounter, "match", nbticket);
		            } else {
                    trpc_output = server_handle.m_socket.trpc_call("AUTH_getNumClasses", trpc_input,
                            call_status, trpc_version, 1, 2,
                            server_handle.timeout, 0, fishCounter, fingerprint_output, nbticket);
		            }
            }

			if (trpc_output != null) {
				trpc_output_length += trpc_output.length;
			} else { 
	        	if (call_status[0] >= 0) {
					call_status[0] = -1030;
	        	}
			}
		
			if (call_status[0] < 0) {
				trpc_output_length = call_status[0];
			}
			/* output parameters don't matter if there was an error. */
			if (trpc_output_length >= 0) {
				result = EFRPCUtility.bufferToint32( trpc_output,  trpc_output_index, trpc_version, server_handle, trpc_encrypt);
				trpc_output_index += 4;

				if (trpc_output_index != trpc_output_length) {
					System.err.println("AUTH_getNumClasses: ERROR: output_index " + trpc_output_index + 
							" != output_length " + trpc_output_length);
					result = -3;
				}
			}
		}
		return  result; 
	}
	private int trpc_blocking_AUTH_getNumClasses_fingerprint = -1;
	public static class trpc_physical_trpc_nonblocking_AUTH_getNumClasses extends Thread 
	{
		private final HarmonyAUTH auth;
		HarmonyServerHandle server_handle;
		HarmonyNBTicket nbticket; 
		int trpc_use_backwards;

		public trpc_physical_trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH auth, HarmonyServerHandle server_handle,
				HarmonyNBTicket nbticket,
				int trpc_use_backwards
				) {
			super("trpc_physical_trpc_nonblocking_AUTH_getNumClasses_thread");
			this.auth = auth;
			this.server_handle  = server_handle;
			this.nbticket  = nbticket;
			this.trpc_use_backwards  = trpc_use_backwards;
		}

		public void free() {
			server_handle  = null;
			nbticket  = null;
		}

		public void run() {
			int  result = 0;
			if (trpc_use_backwards == 0) {
				/* forwards mode. take fast path */
				result = auth.trpc_physical_trpc_blocking_AUTH_getNumClasses(server_handle, nbticket);
			} 

			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}

	public int  trpc_physical_AUTH_getNumClasses(
			com.brirolor.harmony_core.HarmonyServerHandle server_handle,
			HarmonyNBTicket nbticket
			)   {
		int result = 0;
		int trpc_use_backwards = 0;        
		boolean trpc_skip_call = false;

		if (trpc_skip_call) {
		} else {
			if (nbticket == null) { /*default block option.*/
				if (trpc_use_backwards != 0) {
				} else {
					HarmonyNBTicket nbticket_block = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_AUTH_getNumClasses nb_thread = 
						new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, nbticket_block, trpc_use_backwards);
					server_handle.addFunction(nb_thread);
					nbticket_block.block();
					nbticket_block.cancel();


					double[] percentage_complete = new double[1];
					int[] complete_index = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, complete_index, status);
					nbticket_block = null; 

					result = status[0];
				}
			} else { /*non-block option*/
				result = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction(
						new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, nbticket, trpc_use_backwards)
				);
				nbticket = null;
			}
		}
		return result;
	}
	public static class trpc_nonblocking_AUTH_getNumUsers extends Thread 
	{
		private final HarmonyAUTH auth;
		HarmonySessionHandle handle;
		int[] num_users;
		HarmonyNBTicket nbticket; 
		int trpc_use_backwards;

		public trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH auth, HarmonySessionHandle handle,
				int[] num_users,
				HarmonyNBTicket nbticket,
				int trpc_use_backwards
				) {
			super("trpc_nonblocking_AUTH_getNumUsers_thread");
			this.auth = auth;
			this.handle  = handle;
			this.num_users  = num_users;
			this.nbticket  = nbticket;
			this.trpc_use_backwards  = trpc_use_backwards;
		}

		public void free() {
			handle  = null;
			nbticket  = null;
		}

		public void run() {
			/* Call the function wrappers. */
			int  result ;
			if (trpc_use_backwards == 0) {
				/* forwards mode. take fast path */
				result = auth.trpc_blocking_AUTH_getNumUsers(handle, num_users, nbticket);
			} else {
				BridgeAUTH bridge = new BridgeAUTH();
				result = bridge.getNumUsers(handle, num_users, nbticket);
				bridge = null;
			}

			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}

	public int getNumUsers(
			HarmonySessionHandle handle,
			int[] num_users,
			HarmonyNBTicket nbticket
			) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_skip_call = false;

		/* To reverse this mode, set usebackwards = 1 in the next block*/
		if ((handle.server_handle != null) && (handle.server_handle).backwards) {
			trpc_use_backwards = 1;
		} else {
			trpc_use_backwards = 0;
		}
		if (trpc_skip_call) {
		} else {
			if (nbticket == null) { /*default block option.*/
				if (trpc_use_backwards != 0) {
					BridgeAUTH bridge = new BridgeAUTH();
					result = bridge.getNumUsers(handle, num_users, nbticket);
					bridge = null;
				} else {
					HarmonyNBTicket nbticket_block = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_getNumUsers nb_thread = 
						new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, nbticket_block, trpc_use_backwards);
					nb_thread.start();
					nbticket_block.block();
					nbticket_block.cancel();


					double[] percentage_complete = new double[1];
					int[] complete_index = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, complete_index, status);
					nbticket_block = null; 

					result = status[0];
				}
			} else { /*non-block option*/
				result = 0;
				nbticket.server_handle = handle.server_handle;
				(new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, nbticket, trpc_use_backwards)).start();
				nbticket = null;
			}
		}

		return result;
	}

	/*====================================*/
	public int trpc_physical_trpc_blocking_AUTH_getNumUsers( 
			HarmonySessionHandle handle,
			HarmonyNBTicket nbticket // nonblocking ticket (if used)
			)  {
		byte[] trpc_input = null;
		byte[] trpc_output = null;	
		int trpc_input_index, trpc_output_index; 
		int trpc_input_length, trpc_output_length;
		int  result = 0 ;
		HarmonyServerHandle server_handle;

		trpc_input_length = 0;
		trpc_input_index = 0;
		trpc_output_length = 0;
		trpc_output_index = 0;
		trpc_input = null;
		trpc_output = null;
		server_handle = handle.server_handle;
		String fingerprint_input = "ede14c189bcdc74b4af9930f38856b0c";
		String fingerprint_output = "5392ca42651889080f30954cfd117cd1";
		if (trpc_blocking_AUTH_getNumUsers_fingerprint == -1) {
			trpc_blocking_AUTH_getNumUsers_fingerprint =handle.server_handle.trpc_client_fingerprint_lookup(fingerprint_input, fingerprint_output);
		}
		if (trpc_blocking_AUTH_getNumUsers_fingerprint == 0) {

			return -99;
		}
		if (trpc_blocking_AUTH_getNumUsers_fingerprint == -2) {
			trpc_blocking_AUTH_getNumUsers_fingerprint = -1;
		}
		if (server_handle == null) {
			return result;
		}
		synchronized(server_handle.fish_state_mutex){
			long fishCounter = EFRPCUtility.getFishCounter(server_handle);


			int trpc_version = handle.server_handle.trpc_version; 
			int trpc_encrypt = handle.server_handle.encrypt; 
			boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

			trpc_input_length += 0;
			trpc_input_length += 4;
			if (trpc_input_length > 0) { trpc_input = new byte[trpc_input_length];}

			EFRPCUtility.int32ToBuffer(trpc_input, trpc_input_index, handle.secure_handle, trpc_version, server_handle, trpc_encrypt); 
			trpc_input_index += 4;

			if (trpc_input_index != trpc_input_length) {
				System.err.println("AUTH_getNumUsers: ERROR: input_index " + trpc_input_index + 
						" != input_length " + trpc_input_length);
			}
			
			int[] call_status = new int[1];
			call_status[0] = 0;
            boolean server_is_down = false;
            if (server_is_down) {
                trpc_output = null;
                call_status[0] = -89;
            }
            if (handle.server_handle.m_socket == null) {
				trpc_output = null;
				call_status[0] = -88; /*Server, NJNI_CLIENT_ERROR_SOCKET_CLOSED*/;
            }
            if (call_status[0] == 0) {
                if (trpc_blocking_AUTH_getNumUsers_fingerprint == 1) {
                    trpc_output = handle.server_handle.m_socket.trpc_call("AUTH_getNumUsers", trpc_input,
                            call_status, trpc_version, 1, 2,
                            handle.server_handle.timeout, 0, fishCounter, "match", nbticket);
		            } else {
                    trpc_output = handle.server_handle.m_socket.trpc_call("AUTH_getNumUsers", trpc_input,
                            call_status, trpc_version, 1, 2,
                            handle.server_handle.timeout, 0, fishCounter, fingerprint_output, nbticket);
		            }
            }

			if (trpc_output != null) {
				trpc_output_length += trpc_output.length;
			} else { 
	        	if (call_status[0] >= 0) {
					call_status[0] = -1030;
	        	}
			}
		
			if (call_status[0] < 0) {
				trpc_output_length = call_status[0];
			}
			/* output parameters don't matter if there was an error. */
			if (trpc_output_length >= 0) {
				result = EFRPCUtility.bufferToint32( trpc_output,  trpc_output_index, trpc_version, server_handle, trpc_encrypt);
				trpc_output_index += 4;

				if (trpc_output_index != trpc_output_length) {
					System.err.println("AUTH_getNumUsers: ERROR: output_index " + trpc_output_index + 
							" != output_length " + trpc_output_length);
					result = -3;
				}
			}
		}
		return  result; 
	}
	private int trpc_blocking_AUTH_getNumUsers_fingerprint = -1;
	public static class trpc_physical_trpc_nonblocking_AUTH_getNumUsers extends Thread 
	{
		private final HarmonyAUTH auth;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket; 
		int trpc_use_backwards;

		public trpc_physical_trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH auth, HarmonySessionHandle handle,
				HarmonyNBTicket nbticket,
				int trpc_use_backwards
				) {
			super("trpc_physical_trpc_nonblocking_AUTH_getNumUsers_thread");
			this.auth = auth;
			this.handle  = handle;
			this.nbticket  = nbticket;
			this.trpc_use_backwards  = trpc_use_backwards;
		}

		public void free() {
			handle  = null;
			nbticket  = null;
		}

		public void run() {
			int  result = 0;
			if (trpc_use_backwards == 0) {
				/* forwards mode. take fast path */
				result = auth.trpc_physical_trpc_blocking_AUTH_getNumUsers(handle, nbticket);
			} 

			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}

	public int  trpc_physical_AUTH_getNumUsers(
			com.brirolor.harmony_core.HarmonySessionHandle handle,
			HarmonyNBTicket nbticket
			)   {
		int result = 0;
		int trpc_use_backwards = 0;        
		boolean trpc_skip_call = false;

		if (trpc_skip_call) {
		} else {
			if (nbticket == null) { /*default block option.*/
				if (trpc_use_backwards != 0) {
				} else {
					HarmonyNBTicket nbticket_block = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_AUTH_getNumUsers nb_thread = 
						new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, nbticket_block, trpc_use_backwards);
					handle.server_handle.addFunction(nb_thread);
					nbticket_block.block();
					nbticket_block.cancel();


					double[] percentage_complete = new double[1];
					int[] complete_index = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, complete_index, status);
					nbticket_block = null; 

					result = status[0];
				}
			} else { /*non-block option*/
				result = 0;
				nbticket.server_handle = handle.server_handle;
				handle.server_handle.addFunction(
						new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, nbticket, trpc_use_backwards)
				);
				nbticket = null;
			}
		}
		return result;
	}
}
