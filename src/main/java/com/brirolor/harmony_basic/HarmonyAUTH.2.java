package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {

	public int trpc_blocking_AUTH_verifyPassword(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket) {
	/*
	 *@brief Checks whether the username and password combination is valid to connect to Fiery server.
	 *@param username The user name that is sent to Fiery server.
	 *@param password The password that is sent to Fiery server.
	 */
	int __ERROR_RETVAL__ = 0;
	int trpc_version = 0;
	long fish_counter = 0;
	int input_index = 0;
	byte[] input_buffer = null;
	int output_length = 0;
	int output_index = 0;
	byte[] output_buffer = null;
	boolean zero_terminator = false;
	int encrypt_l = 0;
	int extra_bytes = 0;
	/* STATUS variable */
	int trpc_status = 0;
	/* Execute the rpc. */
		do { 
			String m_signature = "629ba0dd7bea7ab6722cba0807ccad98";
			String m_previous_signature = "d3eb8a302e4e49fb077c8aa589f6c87f";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_verifyPassword_fingerprint == -1 && server_handle != null){
				trpc_blocking_AUTH_verifyPassword_fingerprint = server_handle.trpc_client_fingerprint_lookup(m_signature, m_previous_signature);
			}
			if(trpc_blocking_AUTH_verifyPassword_fingerprint == 0){
				__ERROR_RETVAL__ = -99;
				break;
			}
			if(trpc_blocking_AUTH_verifyPassword_fingerprint == -2){
				trpc_blocking_AUTH_verifyPassword_fingerprint = -1;
			}

				/* Check if server handle is NULL */
			if(server_handle == null){
				__ERROR_RETVAL__ = -12;
				break;
			}
			synchronized(server_handle.fish_state_mutex){
				fish_counter = EFRPCUtility.getFishCounter(server_handle);
						/* Get local copies of trpc variables */
				trpc_version = server_handle.trpc_version;
				extra_bytes = 0;
				encrypt_l = server_handle.encrypt;
				zero_terminator = server_handle.zero_terminator;
						/* Compute input length: one tag byte per argument, plus string and terminator */
				int input_length = 0;
				input_length += 1;
				if(username != null){
					input_length += EFRPCUtility.bytestrlen(username)+1;
				}
				input_length += 1;
				if(password != null){
					input_length += EFRPCUtility.bytestrlen(password)+1;
				}
					
		/* Create the input buffer */
				if(input_length>0){
					input_buffer = new byte[input_length];
				}
		/* Copy IDL_password into the input buffer */
				if (password == null)
					input_buffer[input_index++] = 0;
				else {
					input_buffer[input_index++] = 16;
							/* Copy args to input buffer */
					int slen = EFRPCUtility.bytestrlen(password);
					System.arraycopy(password, 0, input_buffer, input_index, slen);
					/* Encrypt String if server version >= 10 and encryption is on (always on from version 12) */
					if ((trpc_version >= 10) && (((trpc_version >= 12) ? 1 : encrypt_l) == 1)) {
						input_buffer[input_index + slen] = 0;
						for (int i = input_index; i < (input_index + slen + 1); i++)
							input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
						input_index += slen + 1;
					}
					/* Don't encrypt String if server version < 10 or if it is a version 10+ with encryption turned off */
					else {
						input_index += slen;
						input_buffer[input_index++] = 0;
					}
		}
		/* Copy IDL_username into the input buffer */
				if (username == null)
					input_buffer[input_index++] = 0;
				else {
					input_buffer[input_index++] = 16;
							/* Copy args to input buffer */
					int slen = EFRPCUtility.bytestrlen(username);
					System.arraycopy(username, 0, input_buffer, input_index, slen);
					/* Encrypt String if server version >= 10 and encryption is on (always on from version 12) */
					if ((trpc_version >= 10) && (((trpc_version >= 12) ? 1 : encrypt_l) == 1)) {
						input_buffer[input_index + slen] = 0;
						for (int i = input_index; i < (input_index + slen + 1); i++)
							input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
						input_index += slen + 1;
					}
					/* Don't encrypt String if server version < 10 or if it is a version 10+ with encryption turned off */
					else {
						input_index += slen;
						input_buffer[input_index++] = 0;
					}
		}
		
				if(input_index != input_length){
					System.err.println("AUTH_verifyPassword: ERROR: input_index "+input_index+" != input_length "+input_length);
				}
							/* Status handling */
				int[] trpc_status_temp = new int[1];
				trpc_status_temp[0] = 0;
				if(trpc_status != 0){
					trpc_status_temp[0] = -89;
					output_buffer = null;
				}
							/* Check if socket created successfully */
				if(server_handle.m_socket == null){
					trpc_status_temp[0] = -88;
					output_buffer = null;
				}
				if(trpc_status_temp[0] == 0){
					if(trpc_blocking_AUTH_verifyPassword_fingerprint==1){
						/* Make the rpc. */
						output_buffer = server_handle.m_socket.trpc_call("AUTH_verifyPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, "match", nbticket);
					} else { 
						/* Make the rpc. */
						output_buffer = server_handle.m_socket.trpc_call("AUTH_verifyPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, m_previous_signature, nbticket);
					}
				}
						
				if(output_buffer != null)
					output_length = output_buffer.length;
				else if(trpc_status_temp[0] >= 0)
					trpc_status_temp[0] = -1030;
				if(trpc_status_temp[0] < 0){
						/* Error encountered: map transport status to return code */
					output_length = trpc_status_temp[0];
					if(output_length == -2){
						__ERROR_RETVAL__ = -2;
					} else if(output_length == -4){
						__ERROR_RETVAL__ = -99;
					} else if(output_length == -90){
						__ERROR_RETVAL__ = -102;
					} else if(output_length == -1027){
						__ERROR_RETVAL__ = -103;
					} else if(output_length == -1030){
						__ERROR_RETVAL__ = -10;
					} else if(output_length == -1035){
						__ERROR_RETVAL__ = -60;
					} else if(output_length == -89){
						__ERROR_RETVAL__ = -41;
					} else if(output_length == -88){
						__ERROR_RETVAL__ = -12;
					} else if(output_length == -87){
						__ERROR_RETVAL__ = -24;
					} else {
						__ERROR_RETVAL__ = -100;
					}
				}
				/* Process output args */
				if(output_length>=0){
					__ERROR_RETVAL__ = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt_l);
					output_index += 4;
					if(output_index != output_length){
						System.err.println("AUTH_verifyPassword: ERROR: output_index "+output_index+" != output_length "+output_length);
						__ERROR_RETVAL__ = -3;
					}
				}
			}
		}while(false);
					/* Return value */
		return __ERROR_RETVAL__;
	}
	
	private int trpc_blocking_AUTH_verifyPassword_fingerprint = -1;
	
	public static class trpc_nonblocking_AUTH_verifyPassword extends Thread{
	
		HarmonyServerHandle server_handle = null;
		byte[] username = null;
		byte[] password = null;
		HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		private final HarmonyAUTH auth;
		
		public void free(){
			
				this.server_handle = null;
				
			
				this.username = null;
				
			
				this.password = null;
				
			
			
				this.nbticket = null;
				
			
		}
		
		public trpc_nonblocking_AUTH_verifyPassword(HarmonyAUTH this_auth, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int use_backwards){
			super("trpc_nonblocking_AUTH_verifyPassword_thread");
			
				this.auth = this_auth;
			
				this.server_handle = server_handle;
			
				this.username = username;
			
				this.password = password;
			
			
				this.nbticket = nbticket;
			
			this.trpc_use_backwards = use_backwards;
		}
		
		public void run(){
			int trpc_error = 0;
			/* Call the rpc function */
			if(this.trpc_use_backwards == 0){
				trpc_error = auth.trpc_blocking_AUTH_verifyPassword(server_handle, username, password, nbticket);
			} else {
				trpc_error = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket);
			}
			
			if(nbticket != null){
				nbticket.finished(trpc_error);
			}
			
			
			free();
		}
	}
	
	public int verifyPassword(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket){
	       int return_code = 0;
	       boolean backwards_flag = false;
	       boolean trpc_finished = false;
	
		if(server_handle != null && server_handle.backwards){
			backwards_flag = true;
		}
	    
	    if(!trpc_finished){
	    	if(nbticket != null){
						nbticket.server_handle = server_handle;
					    return_code = 0;
							trpc_nonblocking_AUTH_verifyPassword nb_thread = null;
							nb_thread = new trpc_nonblocking_AUTH_verifyPassword(this, server_handle, username, password, nbticket, backwards_flag?1:0);
						
						server_handle.addFunction(nb_thread);
	     	} else if (backwards_flag) { 
					return_code = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket); 
				} else {
					
						HarmonyNBTicket i_nbticket = new HarmonyNBTicket();
						(new trpc_nonblocking_AUTH_verifyPassword(this, server_handle, username, password, i_nbticket, backwards_flag?1:0)).start();
						i_nbticket.block();
						i_nbticket.cancel();
						/* get return value */
						double[] progress_pointer = new double[1];
						int[] progress_code_pointer = new int[1];
						int[] trpc_status_pointer = new int[1];
						i_nbticket.check_progress(progress_pointer, progress_code_pointer, trpc_status_pointer);
						return_code = trpc_status_pointer[0];
				}
	    }
	    /* return finished value */
	    return return_code;
	}
	
	public int trpc_blocking_AUTH_setPassword(HarmonySessionHandle session_handle, byte[] oldpassword, byte[] newpassword, HarmonyNBTicket nbticket) {
	/*
	 *@brief Changes password for the logged in user.
	 *@param oldpassword Old password.
	 *@param newpassword The new password.
	 */
	int __ERROR_RETVAL__ = 0;
	int trpc_version = 0;
	long fish_counter = 0;
	int input_index = 0;
	byte[] input_buffer = null;
	int output_length = 0;
	int output_index = 0;
	byte[] output_buffer = null;
	boolean zero_terminator = false;
	int encrypt_l = 0;
	int extra_bytes = 0;
	/* STATUS variable */
	int trpc_status = 0;
	/* Execute the rpc. */
		do { 
			String m_signature = "2b919960ff5ef36d81088c948c082839";
			String m_previous_signature = "28afd1e76db1666cfd7a9f54928dd3cc";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_setPassword_fingerprint == -1 && session_handle.server_handle != null){
				trpc_blocking_AUTH_setPassword_fingerprint = session_handle.server_handle.trpc_client_fingerprint_lookup(m_signature, m_previous_signature);
			}
			if(trpc_blocking_AUTH_setPassword_fingerprint == 0){
				__ERROR_RETVAL__ = -99;
				break;
			}
			if(trpc_blocking_AUTH_setPassword_fingerprint == -2){
				trpc_blocking_AUTH_setPassword_fingerprint = -1;
			}

				/* Check if server handle is NULL */
			if(session_handle.server_handle == null){
				__ERROR_RETVAL__ = -12;
				break;
			}
			synchronized(session_handle.server_handle.fish_state_mutex){
				fish_counter = EFRPCUtility.getFishCounter(session_handle.server_handle);
						/* Get local copies of trpc variables */
				trpc_version = session_handle.server_handle.trpc_version;
				extra_bytes = 0;
				encrypt_l = session_handle.server_handle.encrypt;
				zero_terminator = session_handle.server_handle.zero_terminator;
						/* Compute input length: session id, then one tag byte per argument, plus string and terminator */
				int input_length = 0;
				input_length += 4;
				input_length += 1;
				if(oldpassword != null){
					input_length += EFRPCUtility.bytestrlen(oldpassword)+1;
				}
				input_length += 1;
				if(newpassword != null){
					input_length += EFRPCUtility.bytestrlen(newpassword)+1;
				}
					
		/* Create the input buffer */
				if(input_length>0){
					input_buffer = new byte[input_length];
				}
		/* Copy IDL_newpassword into the input buffer */
				if (newpassword == null)
					input_buffer[input_index++] = 0;
				else {
					input_buffer[input_index++] = 16;
							/* Copy args to input buffer */
					int slen = EFRPCUtility.bytestrlen(newpassword);
					System.arraycopy(newpassword, 0, input_buffer, input_index, slen);
					/* Encrypt String if server version >= 10 and encryption is on (always on from version 12) */
					if ((trpc_version >= 10) && (((trpc_version >= 12) ? 1 : encrypt_l) == 1)) {
						input_buffer[input_index + slen] = 0;
						for (int i = input_index; i < (input_index + slen + 1); i++)
							input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], session_handle.server_handle);
						input_index += slen + 1;
					}
					/* Don't encrypt String if server version < 10 or if it is a version 10+ with encryption turned off */
					else {
						input_index += slen;
						input_buffer[input_index++] = 0;
					}
		}
		/* Copy IDL_oldpassword into the input buffer */
				if (oldpassword == null)
					input_buffer[input_index++] = 0;
				else {
					input_buffer[input_index++] = 16;
							/* Copy args to input buffer */
					int slen = EFRPCUtility.bytestrlen(oldpassword);
					System.arraycopy(oldpassword, 0, input_buffer, input_index, slen);
					/* Encrypt String if server version >= 10 and encryption is on (always on from version 12) */
					if ((trpc_version >= 10) && (((trpc_version >= 12) ? 1 : encrypt_l) == 1)) {
						input_buffer[input_index + slen] = 0;
						for (int i = input_index; i < (input_index + slen + 1); i++)
							input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], session_handle.server_handle);
						input_index += slen + 1;
					}
					/* Don't encrypt String if server version < 10 or if it is a version 10+ with encryption turned off */
					else {
						input_index += slen;
						input_buffer[input_index++] = 0;
					}
		}
		/* Copy IDL_sid into the input buffer */
				EFRPCUtility.int32ToBuffer(input_buffer, input_index, session_handle.secure_handle, trpc_version, session_handle.server_handle, encrypt_l);
				input_index += 4;
		
				if(input_index != input_length){
					System.err.println("AUTH_setPassword: ERROR: input_index "+input_index+" != input_length "+input_length);
				}
							/* Status handling */
				int[] trpc_status_temp = new int[1];
				trpc_status_temp[0] = 0;
				if(trpc_status != 0){
					trpc_status_temp[0] = -89;
					output_buffer = null;
				}
							/* Check if socket created successfully */
				if(session_handle.server_handle.m_socket == null){
					trpc_status_temp[0] = -88;
					output_buffer = null;
				}
				if(trpc_status_temp[0] == 0){
					if(trpc_blocking_AUTH_setPassword_fingerprint==1){
						/* Make the rpc. */
						output_buffer = session_handle.server_handle.m_socket.trpc_call("AUTH_setPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, session_handle.server_handle.timeout, extra_bytes, fish_counter, "match", nbticket);
					} else { 
						/* Make the rpc. */
						output_buffer = session_handle.server_handle.m_socket.trpc_call("AUTH_setPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, session_handle.server_handle.timeout, extra_bytes, fish_counter, m_previous_signature, nbticket);
					}
				}
						
				if(output_buffer != null)
					output_length = output_buffer.length;
				else if(trpc_status_temp[0] >= 0)
					trpc_status_temp[0] = -1030;
				if(trpc_status_temp[0] < 0){
						/* Error encountered: map transport status to return code */
					output_length = trpc_status_temp[0];
					if(output_length == -2){
						__ERROR_RETVAL__ = -2;
					} else if(output_length == -4){
						__ERROR_RETVAL__ = -99;
					} else if(output_length == -90){
						__ERROR_RETVAL__ = -102;
					} else if(output_length == -1027){
						__ERROR_RETVAL__ = -103;
					} else if(output_length == -1030){
						__ERROR_RETVAL__ = -10;
					} else if(output_length == -1035){
						__ERROR_RETVAL__ = -60;
					} else if(output_length == -89){
						__ERROR_RETVAL__ = -41;
					} else if(output_length == -88){
						__ERROR_RETVAL__ = -12;
					} else if(output_length == -87){
						__ERROR_RETVAL__ = -24;
					} else {
						__ERROR_RETVAL__ = -100;
					}
				}
				/* Process output args */
				if(output_length>=0){
					__ERROR_RETVAL__ = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, session_handle.server_handle, encrypt_l);
					output_index += 4;
					if(output_index != output_length){
						System.err.println("AUTH_setPassword: ERROR: output_index "+output_index+" != output_length "+output_length);
						__ERROR_RETVAL__ = -3;
					}
				}
			}
		}while(false);
					/* Return value */
		return __ERROR_RETVAL__;
	}
	
	private int trpc_blocking_AUTH_setPassword_fingerprint = -1;
	
	public static class trpc_nonblocking_AUTH_setPassword extends Thread{
	
		HarmonySessionHandle handle = null;
		byte[] username = null;
		byte[] password = null;
		HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		private final HarmonyAUTH auth;
		
		public void free(){
			
				this.handle = null;
				
			
				this.username = null;
				
			
				this.password = null;
				
			
			
				this.nbticket = null;
				
			
		}
		
		public trpc_nonblocking_AUTH_setPassword(HarmonyAUTH this_auth, HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int use_backwards){
			super("trpc_nonblocking_AUTH_setPassword_thread");
			
				this.auth = this_auth;
			
				this.handle = handle;
			
				this.username = username;
			
				this.password = password;
			
			
				this.nbticket = nbticket;
			
			this.trpc_use_backwards = use_backwards;
		}
		
		public void run(){
			int trpc_error = 0;
			/* Call the rpc function */
			if(this.trpc_use_backwards == 0){
				trpc_error = auth.trpc_blocking_AUTH_setPassword(handle, username, password, nbticket);
			} else {
				trpc_error = new BridgeAUTH().setPassword(handle, username, password, nbticket);
			}
			
			if(nbticket != null){
				nbticket.finished(trpc_error);
			}
			
			
			free();
		}
	}
	
	public int setPassword(HarmonySessionHandle session_handle, byte[] oldpassword, byte[] newpassword, HarmonyNBTicket nbticket){
	       int return_code = 0;
	       boolean backwards_flag = false;
	       boolean trpc_finished = false;
	
		if(session_handle.server_handle != null && session_handle.server_handle.backwards){
			backwards_flag = true;
		}
	    
	    if(!trpc_finished){
	    	if(nbticket != null){
						nbticket.server_handle = session_handle.server_handle;
					    return_code = 0;
						
							trpc_nonblocking_AUTH_setPassword nb_thread = null;
							nb_thread = (new trpc_nonblocking_AUTH_setPassword(this,  session_handle,  oldpassword,  newpassword,  nbticket, backwards_flag?1:0));
						
						session_handle.server_handle.addFunction(nb_thread);
	     	} else if (backwards_flag) { 
					return_code = new BridgeAUTH().setPassword(session_handle, oldpassword, newpassword, nbticket);
				} else {
					
						HarmonyNBTicket i_nbticket = new HarmonyNBTicket();
						(new trpc_nonblocking_AUTH_setPassword(this, session_handle, oldpassword, newpassword, i_nbticket, backwards_flag?1:0)).start();
						i_nbticket.block();
						i_nbticket.cancel();
						/* get return value */
						double[] progress_pointer = new double[1];
						int[] progress_code_pointer = new int[1];
						int[] trpc_status_pointer = new int[1];
						i_nbticket.check_progress(progress_pointer, progress_code_pointer, trpc_status_pointer);
						return_code = trpc_status_pointer[0];
				}
	    }
	    /* return finished value */
	    return return_code;
	}
	
	public int trpc_blocking_AUTH_getPassword(HarmonyServerHandle server_handle, byte[] username, byte[][] password, HarmonyNBTicket nbticket) {
	/*
	 *@brief Returns the password for the given user.
	 *@param username The user name that is sent to Fiery server.
	 *@param password Receives the password in its first element.
	 */
	int __ERROR_RETVAL__ = 0;
	int trpc_version = 0;
	long fish_counter = 0;
	int input_index = 0;
	byte[] input_buffer = null;
	int output_length = 0;
	int output_index = 0;
	byte[] output_buffer = null;
	boolean zero_terminator = false;
	int encrypt_l = 0;
	int extra_bytes = 0;
	/* STATUS variable */
	int trpc_status = 0;
	/* Execute the rpc. */
		do { 
			String m_signature = "6b7bc4c5ce382c2bc85c213f98d1e164";
			String m_previous_signature = "569318115b56d59f1cc690461ea59a3f";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_getPassword_fingerprint == -1 && server_handle != null){
				trpc_blocking_AUTH_getPassword_fingerprint = server_handle.trpc_client_fingerprint_lookup(m_signature, m_previous_signature);
			}
			if(trpc_blocking_AUTH_getPassword_fingerprint == 0){
				__ERROR_RETVAL__ = -99;
				break;
			}
			if(trpc_blocking_AUTH_getPassword_fingerprint == -2){
				trpc_blocking_AUTH_getPassword_fingerprint = -1;
			}

				/* Check if server handle is NULL */
			if(server_handle == null){
				__ERROR_RETVAL__ = -12;
				break;
			}
			synchronized(server_handle.fish_state_mutex){
				fish_counter = EFRPCUtility.getFishCounter(server_handle);
						/* Get local copies of trpc variables */
				trpc_version = server_handle.trpc_version;
				extra_bytes = 0;
				encrypt_l = server_handle.encrypt;
				zero_terminator = server_handle.zero_terminator;
						/* Compute input length: one tag byte per argument, plus the user name and terminator */
				int input_length = 0;
				input_length += 1;
				if(username != null){
					input_length += EFRPCUtility.bytestrlen(username)+1;
				}
				input_length += 1;
					
		/* Create the input buffer */
				if(input_length>0){
					input_buffer = new byte[input_length];
				}
		/* Copy IDL_password into the input buffer */
				if (password == null)
					input_buffer[input_index++] = 0;
				else
					input_buffer[input_index++] = 16;
		/* Copy IDL_username into the input buffer */
				if (username == null)
					input_buffer[input_index++] = 0;
				else {
					input_buffer[input_index++] = 16;
							/* Copy args to input buffer */
					int slen = EFRPCUtility.bytestrlen(username);
					System.arraycopy(username, 0, input_buffer, input_index, slen);
					/* Encrypt String if server version >= 10 and encryption is on (always on from version 12) */
					if ((trpc_version >= 10) && (((trpc_version >= 12) ? 1 : encrypt_l) == 1)) {
						input_buffer[input_index + slen] = 0;
						for (int i = input_index; i < (input_index + slen + 1); i++)
							input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
						input_index += slen + 1;
					}
					/* Don't encrypt String if server version < 10 or if it is a version 10+ with encryption turned off */
					else {
						input_index += slen;
						input_buffer[input_index++] = 0;
					}
		}
		
				if(input_index != input_length){
					System.err.println("AUTH_getPassword: ERROR: input_index "+input_index+" != input_length "+input_length);
				}
							/* Status handling */
				int[] trpc_status_temp = new int[1];
				trpc_status_temp[0] = 0;
				if(trpc_status != 0){
					trpc_status_temp[0] = -89;
					output_buffer = null;
				}
							/* Check if socket created successfully */
				if(server_handle.m_socket == null){
					trpc_status_temp[0] = -88;
					output_buffer = null;
				}
				if(trpc_status_temp[0] == 0){
					if(trpc_blocking_AUTH_getPassword_fingerprint==1){
						/* Make the rpc. */
						output_buffer = server_handle.m_socket.trpc_call("AUTH_getPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, "match", nbticket);
					} else { 
						/* Make the rpc. */
						output_buffer = server_handle.m_socket.trpc_call("AUTH_getPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, m_previous_signature, nbticket);
					}
				}
						
				if(output_buffer != null)
					output_length = output_buffer.length;
				else if(trpc_status_temp[0] >= 0)
					trpc_status_temp[0] = -1030;
				if(trpc_status_temp[0] < 0){
						/* Error encountered: map transport status to return code */
					output_length = trpc_status_temp[0];
					if(output_length == -2){
						__ERROR_RETVAL__ = -2;
					} else if(output_length == -4){
						__ERROR_RETVAL__ = -99;
					} else if(output_length == -90){
						__ERROR_RETVAL__ = -102;
					} else if(output_length == -1027){
						__ERROR_RETVAL__ = -103;
					} else if(output_length == -1030){
						__ERROR_RETVAL__ = -10;
					} else if(output_length == -1035){
						__ERROR_RETVAL__ = -60;
					} else if(output_length == -89){
						__ERROR_RETVAL__ = -41;
					} else if(output_length == -88){
						__ERROR_RETVAL__ = -12;
					} else if(output_length == -87){
						__ERROR_RETVAL__ = -24;
					} else {
						__ERROR_RETVAL__ = -100;
					}
				}
				/* Process output args */
				if(output_length>=0){
					__ERROR_RETVAL__ = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt_l);
					output_index += 4;
					if(password != null){
						if (output_buffer[output_index++] == 0)
							password[0] = null;
						else {
							int[] bytes_read_pointer = new int[1];
							password[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, bytes_read_pointer, (trpc_version < 12) ? encrypt_l : 1);
							output_index += bytes_read_pointer[0];
						}
					} else if(output_buffer[output_index++] != 0){
						int[] bytes_read_pointer = new int[1];
						output_index += bytes_read_pointer[0];
					}
					if(output_index != output_length){
						System.err.println("AUTH_getPassword: ERROR: output_index "+output_index+" != output_length "+output_length);
						__ERROR_RETVAL__ = -3;
					}
				}
			}
		}while(false);
					/* Return value */
		return __ERROR_RETVAL__;
	}
	
	private int trpc_blocking_AUTH_getPassword_fingerprint = -1;

	
}
