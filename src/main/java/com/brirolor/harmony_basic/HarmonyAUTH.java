package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client stubs for the AUTH remote calls. Most calls come in three parts: a public entry, a worker
 * Thread class, and a trpc_blocking_ method. The trpc_blocking_ method builds the request, makes
 * the call under the server handle's fish_state_mutex, and parses the reply. The public entry
 * blocks when given a null ticket; given a ticket, it hands the worker off and returns 0 at once.
 * When the server handle has backwards set, the public entries route the call to BridgeAUTH
 * instead.
 */
public class HarmonyAUTH
{
	public static final int HARMONY_AUTH_MAX_USER_NAME_LEN = 64;
	public static final int HARMONY_AUTH_MAX_CLASS_NAME_LEN = 32;
	public static final int HARMONY_AUTH_MAX_CLASS_SHORT_DESC_LEN = 64;
	public static final int HARMONY_AUTH_MAX_CLASS_LONG_DESC_LEN = 64;

	// Blocking version of the call
	int trpc_blocking_AUTH_openSession(HarmonyServerHandle server_handle,
									   HarmonySessionHandle   handle,
									   HarmonyNBTicket        nbticket)
	{
		int ret_val;

		// nbticket is not passed on, so the login always takes the blocking path of
		// trpc_physical_AUTH_login. That path queues its worker with addFunction and waits on its
		// own ticket. The credentials come from server_handle, not from the caller.
		ret_val = trpc_physical_AUTH_login( server_handle, server_handle.username, server_handle.password, handle, null );

		return ret_val;
	}

	// Blocking version of the call
	int trpc_blocking_AUTH_closeSession( HarmonySessionHandle handle,
										 HarmonyNBTicket      nbticket )
	{

		int ret_val;

		// Always logs out in blocking form; nbticket is ignored.
		ret_val = trpc_physical_AUTH_logout( handle, null );

		return ret_val;
	}

	// Blocking version of the call
	int trpc_blocking_AUTH_getNumClasses( HarmonyServerHandle server_handle,
										  int[] num_classes, 
										  HarmonyNBTicket   nbticket )
	{

		int ret_val = 0;

		// num_classes[0] receives the class count, or the negative status of the nested call. The
		// method returns 0 on success and that status otherwise.
		num_classes[0] = trpc_physical_AUTH_getNumClasses( server_handle, null );

		if ( num_classes[0] < 0 )
			ret_val = num_classes[0];

		return ret_val;
	}

	// Blocking version of the call
	int trpc_blocking_AUTH_getNumUsers( HarmonySessionHandle handle,
										int[] num_users, 
										HarmonyNBTicket   nbticket )
	{
		// Same convention as getNumClasses. A count of 5 returns 0 with num_users[0] = 5. A status
		// of -12 returns -12 and also leaves -12 in num_users[0].
		num_users[0] = trpc_physical_AUTH_getNumUsers( handle, null );
		return ( num_users[0] < 0 ) ? num_users[0] : 0;
	}


	/**
	 * Worker for openSession. It runs the login through this class or through BridgeAUTH, reports
	 * the status to its ticket, then drops its references.
	 */
	public static class trpc_nonblocking_AUTH_openSession extends Thread
	{
		HarmonyServerHandle    server_handle;
		HarmonySessionHandle   handle;

		HarmonyNBTicket   nbticket;
		int               trpc_use_backwards;
		private final HarmonyAUTH outer;

		/**
		 * Called at the end of run, after finished, so the ticket already holds the result when
		 * these references are cleared.
		 */
		public void free()
		{
			server_handle = null;
			handle = null;

			nbticket = null;
		}

		public void run()
		{
			int ret_val = 0;

			if ( trpc_use_backwards == 0 )
				ret_val = outer.trpc_blocking_AUTH_openSession(server_handle, handle, nbticket);
			else
				ret_val = new BridgeAUTH().openSession( server_handle, handle, nbticket );

			// Without a ticket the status is dropped. openSession always passes one, either the
			// caller's own or a temporary one.
			if ( nbticket != null )
				nbticket.finished(ret_val);

			free();
		}

		public trpc_nonblocking_AUTH_openSession(HarmonyAUTH            outer,
				HarmonyServerHandle    server_handle,
				HarmonySessionHandle   handle,
				HarmonyNBTicket        nbticket,
				int                    backwards)
		{
			super( "trpc_nonblocking_AUTH_openSession_thread" );
			this.outer          = outer;
			this.server_handle  = server_handle;
			this.handle         = handle;

			this.nbticket         = nbticket;
			this.trpc_use_backwards = backwards;
		}
	}


	// Non Blocking version of the call
	public int openSession( HarmonyServerHandle    server_handle,
							HarmonySessionHandle   handle,
							HarmonyNBTicket        nbticket)
	{
		// With a null ticket this blocks until the login is done and returns its status. With a
		// ticket it links the ticket to server_handle, starts the worker thread and returns 0 at
		// once; the result arrives through the ticket. In backwards mode the blocking path calls
		// BridgeAUTH on the calling thread.
		int ret_val = 0;

		int  trpc_use_backwards = 0;
		boolean disable_backwards = false;

		if ( server_handle != null && server_handle.backwards == true )
			trpc_use_backwards = 1;

		if ( disable_backwards == false ) {

			if ( nbticket == null ) {
				if ( trpc_use_backwards != 0 ) 
					ret_val = new BridgeAUTH().openSession( server_handle, handle, nbticket );
				else {

					// The private ticket turns the worker into a blocking call. block returns once
					// run has called finished, and check_progress then reads back the status the
					// worker passed to finished.
					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					(new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, temp_ticket, trpc_use_backwards)).start();
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] elapsed_seconds = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, elapsed_seconds, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
				// The ticket is linked before the worker starts, so server_handle is already set
				// when run reports through finished.
				nbticket.server_handle = server_handle;
				(new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, nbticket, trpc_use_backwards)).start();
				// Only the local reference is cleared. The caller keeps its ticket and polls it
				// for the result.
				nbticket = null;

			}
		}

		return ret_val;
	}

	// Blocking version of the call
	public int trpc_physical_trpc_blocking_AUTH_login( HarmonyServerHandle   server_handle,
													   byte[]                username,
													   byte[]                password,
													   HarmonySessionHandle handle,
													   HarmonyNBTicket      nbticket)
	{
		// To process the call
		int ret_val = 0;

		// Sends AUTH_login. On a good reply it points handle.server_handle at server_handle and
		// stores the secure handle from the reply. It returns one of: the server's status, a
		// mapped transport error, -99 when the fingerprint lookup gave 0, or -3 when the reply
		// length does not match.
		byte socket_output_buffer[] = null;
		int socket_output_buffer_len = 0;
		int ret_val_socket = 0;

		int    output_index = 0;
		int PRESENT = 16;

		byte socket_input_buffer[] = null;
		int input_index = 0;
		int input_length = 0;

		int i;


		String signature = "8f110436f50843bbd2f0bd7044fc81e7";
		String previous_signature = "4dd732198d0aab918b5aa9d93da7564c";

		// 0xffffffff and 0xfffffffe are the int values -1 and -2. They are the same "not looked up
		// yet" and "look up again next time" markers that the other calls write as -1 and -2.
		if ( trpc_blocking_AUTH_login_fingerprint == 0xffffffff )
			trpc_blocking_AUTH_login_fingerprint = server_handle.trpc_client_fingerprint_lookup( signature, previous_signature );

		// Returns -99 before any socket traffic.
		if ( trpc_blocking_AUTH_login_fingerprint == 0 )
			return -99;

		// -2 is put back to -1 so the next call repeats the lookup. This call goes on and sends
		// previous_signature.
		if ( trpc_blocking_AUTH_login_fingerprint == 0xfffffffe )
			trpc_blocking_AUTH_login_fingerprint = 0xffffffff;

		if ( server_handle == null )
			return -12;

		// Critical Section Code "{server_handle}"
		synchronized( server_handle.fish_state_mutex )
		{

			// get fish_counter
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);


			// The fish counter and these settings are read under fish_state_mutex, and the call is
			// made before the lock is released. Calls on the same server handle therefore run one
			// at a time, each against one consistent setting.
			int trpc_version = server_handle.trpc_version;
			int encrypt           = server_handle.encrypt;
			boolean zero_terminator     = server_handle.zero_terminator;

			// The size is 1 tag byte for handle, plus for each present string 1 tag byte and
			// bytestrlen+1. Example: a 3-byte username and a 2-byte password give 1 + (1 + 3 + 1)
			// + (1 + 2 + 1) = 10.
			input_length += 0;
			input_length += 1;
			if ( username != null )
			{
				input_length += 0;
				input_length += EFRPCUtility.bytestrlen( username );
				input_length += 1;
			}
			input_length += 1;
			if ( password != null )
			{
				input_length += 0;
				input_length += EFRPCUtility.bytestrlen( password );
				input_length += 1;
			}
			input_length += 1;
			// input_length is at least 3, so the buffer is always allocated.
			if ( input_length > 0)
				socket_input_buffer = new byte[ input_length ];


			// Arguments go on the wire in reverse of parameter order: the handle's tag byte, then
			// password, then username. Only a tag byte is sent for handle; its secure_handle comes
			// back in the reply.
			if ( handle == null )
				socket_input_buffer[input_index++] = (byte)(0x00);
			else
				socket_input_buffer[input_index++] = (byte)(PRESENT);
			if ( password == null )
				socket_input_buffer[input_index++] = (byte)(0x00);
			else
			{

				socket_input_buffer[input_index++] = (byte)(PRESENT);
				int opt_str_length_password = EFRPCUtility.bytestrlen( password );
				System.arraycopy(password,0,socket_input_buffer,input_index,opt_str_length_password );
				// From version 0x0c on, each string and its NUL are encrypted together. At 0x0a
				// and 0x0b that happens only when encrypt is 1, and below 0x0a the string goes in
				// plain. Every branch advances past the bytes plus the terminator, so the size
				// counted above holds either way.
				if ( trpc_version >= 0x0a ) {

					boolean send_opts = trpc_version >= 0x0c ? true : (encrypt == 1 ? true : false);

					if ( send_opts == true )
					{
						// The terminator is written before the loop so that it is encrypted along
						// with the string.
						socket_input_buffer[input_index + opt_str_length_password] = 0x00;
						for( i = input_index; i < input_index + opt_str_length_password + 1; i++ ) {
							socket_input_buffer[i] = EFRPCUtility.encryptByte( socket_input_buffer[i], server_handle );
						}
						input_index += opt_str_length_password + 1;
					} else {
						input_index += opt_str_length_password;
						socket_input_buffer[input_index++] = 0;
					}
				} else {
					input_index += opt_str_length_password;
					socket_input_buffer[input_index++] = 0;
				}
			}
			if ( username == null )
				socket_input_buffer[input_index++] = (byte)(0x00);
			else
			{

				socket_input_buffer[input_index++] = (byte)(PRESENT);

				int opt_str_length_username = EFRPCUtility.bytestrlen( username );
				System.arraycopy(username,0,socket_input_buffer,input_index,opt_str_length_username );
				if ( trpc_version >= 0x0a ) {

					boolean send_opts = trpc_version >= 0x0c ? true : (encrypt == 1 ? true : false);

					if ( send_opts == true )
					{
						socket_input_buffer[input_index + opt_str_length_username] = 0x00;
						for( i = input_index; i < input_index + opt_str_length_username + 1; i++ ) {
							socket_input_buffer[i] = EFRPCUtility.encryptByte( socket_input_buffer[i], server_handle );
						}
						input_index += opt_str_length_username + 1;
					} else {
						input_index += opt_str_length_username;
						socket_input_buffer[input_index++] = 0;
					}
				} else {
					input_index += opt_str_length_username;
					socket_input_buffer[input_index++] = 0;
				}
			}
			// A size mismatch is only logged; the request still goes out.
			if ( input_index != input_length )
			{
				System.err.println( "AUTH_login: ERROR: input_index "+input_index+" != input_length " +  input_length );
			}

			int[] call_ret_val = new int[1];
			call_ret_val[0] = 0;

			// With no handle the call is skipped, and the status -89 later maps to -41.
			if ( handle == null )
			{
				ret_val = -89;
				socket_input_buffer     = null;
				socket_output_buffer_len = 0;
				call_ret_val[0]          = ret_val;
			}
			ret_val = 0;                                // reclear it

			// With no socket the call is skipped, and -88 later maps to -12. If the handle is also
			// null, this -88 replaces the -89.
			if ( server_handle.m_socket == null )
			{
				ret_val = -88;
				socket_input_buffer       = null;
				socket_output_buffer_len = 0;
				call_ret_val[0] = ret_val;
			}

			// MAKE THE CALL

			ret_val = 0;                                // reclear it

			// The call goes out only while the status is still 0.
			if ( call_ret_val[0] == 0 )                 // ret_val has not been changed
			{

				// Any other fingerprint value, including -1 and -2, sends previous_signature
				// instead of "match".
				if ( trpc_blocking_AUTH_login_fingerprint == 1 ) // socket fingerprint done -- client cached
					socket_output_buffer = server_handle.m_socket.trpc_call(
																			"AUTH_login",
																			socket_input_buffer,
																			/*out*/ call_ret_val,
																			trpc_version,
																			1,           // service ID
																			2,
																			server_handle.timeout,
																			0,
																			fish_counter,
																			"match",
																			nbticket);

				else
					socket_output_buffer = server_handle.m_socket.trpc_call(
																			"AUTH_login",
																			socket_input_buffer,
																			/*out*/ call_ret_val,
																			trpc_version,
																			1,           // service ID
																			2,
																			server_handle.timeout,
																			0,
																			fish_counter,
																			previous_signature,
																			nbticket);

			}

			// A null reply with no error reported becomes -1030, which maps to -10.
			if ( socket_output_buffer != null )
				socket_output_buffer_len = socket_output_buffer.length;
			else
				if ( call_ret_val[0] >= 0 )
					call_ret_val[0] = -1030;


			// Make the error code mappable

			if ( call_ret_val[0] < 0 )
			{
				// The negative status is also stored as the output length, so the reply parsing
				// below is skipped. The same mapping table appears in every call in this class;
				// keep the copies in step.
				ret_val_socket = call_ret_val[0];
				socket_output_buffer_len = ret_val_socket;


				if ( ret_val_socket == -2 ) ret_val = -2;
				else if ( ret_val_socket == -4 ) ret_val = -99;
				else if ( ret_val_socket == -90 ) ret_val = -102;
				else if ( ret_val_socket == -1027 ) ret_val = -103;
				else if ( ret_val_socket == -1030 ) ret_val = -10;
				else if ( ret_val_socket == -1035 ) ret_val = -60;
				else if ( ret_val_socket == -89 ) ret_val = -41;
				else if ( ret_val_socket == -88 ) ret_val = -12;
				else if ( ret_val_socket == -87 ) ret_val = -24;
				else ret_val = -100;

			}

			// Collect output

			if ( handle != null )
				handle.server_handle = server_handle;

			// The reply is a 4-byte status, a presence byte, and a 4-byte secure handle when the
			// presence byte is non-zero: 5 or 9 bytes in all. Any other length ends in -3.
			if ( socket_output_buffer_len >= 0 ) {

				// check return values
				ret_val = EFRPCUtility.bufferToint32( socket_output_buffer, output_index, trpc_version, server_handle, encrypt );
				output_index += 4;
				int presence_Marker = socket_output_buffer[output_index++];
				if ( presence_Marker == 0)
				{
					// This clears only the local variable. The caller's session handle keeps
					// whatever secure_handle it held before.
					handle = null;
				} else {
					handle.secure_handle = EFRPCUtility.bufferToint32( socket_output_buffer, output_index, trpc_version, server_handle, encrypt );
					output_index += 4;
				}

				// A length mismatch overrides the server's status with -3.
				if ( output_index != socket_output_buffer_len )
				{
					System.err.println( "AUTH_login: ERROR: output_index "+output_index+ " != output_length " + socket_output_buffer_len );
					ret_val = -3;
				}
			}

		}  // end of critical section code "{server_handle}"

		return ret_val;
	}

	/**
	 * Per-instance cache of the fingerprint lookup. It starts at -1, so the first call looks it
	 * up.
	 */
	private int trpc_blocking_AUTH_login_fingerprint = 0xffffffff;

	/**
	 * Worker for trpc_physical_AUTH_login. It runs the login only when trpc_use_backwards is 0,
	 * and trpc_physical_AUTH_login always passes 0.
	 */
	public static class trpc_physical_trpc_nonblocking_AUTH_login extends Thread
	{
		HarmonyServerHandle    server_handle;

		byte[] username;
		byte[] password;
		HarmonySessionHandle handle;
		HarmonyNBTicket   nbticket;
		int               trpc_use_backwards;
		private final HarmonyAUTH outer;

		public void free()
		{
			server_handle = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

		public void run()
		{
			int ret_val = 0;

			if ( trpc_use_backwards == 0 )
				ret_val = outer.trpc_physical_trpc_blocking_AUTH_login(server_handle, username, password, handle, nbticket);

			if ( nbticket != null )
				nbticket.finished(ret_val);

			free();
		}

		public trpc_physical_trpc_nonblocking_AUTH_login( HarmonyAUTH         outer,
														  HarmonyServerHandle server_handle,
														  byte[]                username,
														  byte[]                password,
														  HarmonySessionHandle  handle,
														  HarmonyNBTicket       nbticket,
														  int                   backwards)
		{
			super( "trpc_physical_trpc_nonblocking_AUTH_login_thread" );
			this.outer          = outer;
			this.server_handle  = server_handle;
			this.username       = username;
			this.password       = password;
			this.handle         = handle;

			this.nbticket         = nbticket;
			this.trpc_use_backwards = backwards;
		}
	}

	// Non Blocking version of the call
	public int trpc_physical_AUTH_login( HarmonyServerHandle    server_handle,
										 byte[]                 username,
										 byte[]                 password,
										 HarmonySessionHandle   handle,
										 HarmonyNBTicket        nbticket)
	{
		int ret_val = 0;

		int  trpc_use_backwards = 0;
		boolean disable_backwards = false;

		if ( disable_backwards == false ) {

			// Both paths queue the worker with server_handle.addFunction rather than starting it
			// as a separate thread. server_handle must be non-null.
			if ( nbticket == null ) {
				if ( trpc_use_backwards == 0 ) {

					// Same private-ticket pattern as openSession: block, then read the worker's
					// status with check_progress.
					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, temp_ticket, trpc_use_backwards) );
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] elapsed_seconds = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, elapsed_seconds, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, nbticket, trpc_use_backwards) );
				nbticket = null;

			}
		}

		return ret_val;
	}


	/**
	 * Worker for closeSession, with the same run and free pattern as the openSession worker.
	 */
	public static class trpc_nonblocking_AUTH_closeSession extends Thread
	{
		HarmonySessionHandle   handle;

		HarmonyNBTicket        nbticket;
		int                    trpc_use_backwards;
		private final HarmonyAUTH outer;

		public void free()
		{
			handle = null;

			nbticket = null;
		}

		public void run()
		{
			int ret_val = 0;

			if ( trpc_use_backwards == 0 )
				ret_val = outer.trpc_blocking_AUTH_closeSession(handle, nbticket);
			else
				ret_val = new BridgeAUTH().closeSession( handle, nbticket );

			if ( nbticket != null )
				nbticket.finished(ret_val);

			free();
		}

		public trpc_nonblocking_AUTH_closeSession(HarmonyAUTH            outer,
				HarmonySessionHandle   handle,
				HarmonyNBTicket        nbticket,
				int                    backwards)
		{
			super( "trpc_nonblocking_AUTH_closeSession_thread" );
			this.outer          = outer;
			this.handle         = handle;

			this.nbticket         = nbticket;
			this.trpc_use_backwards = backwards;
		}
	}


	// Non Blocking version of the call
	public int closeSession(HarmonySessionHandle   handle,
							HarmonyNBTicket        nbticket)
	{
		int ret_val = 0;

		int  trpc_use_backwards = 0;
		boolean disable_backwards = false;
		// handle must be non-null. The mode is read from handle.server_handle, and with no server
		// the call runs in non-backwards mode.
		if ( handle.server_handle != null )
			if ( handle.server_handle.backwards == true )
				trpc_use_backwards = 1;


		if ( disable_backwards == false ) {
			if ( nbticket == null )
			{
				if ( trpc_use_backwards != 0 )
					ret_val = new BridgeAUTH().closeSession( handle, nbticket );
				else {

					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					(new trpc_nonblocking_AUTH_closeSession(this, handle, temp_ticket, trpc_use_backwards)).start();
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] elapsed_seconds = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, elapsed_seconds, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
				// Linked before the worker starts, so the ticket knows its server when finished is
				// called.
				nbticket.server_handle = handle.server_handle;
				(new trpc_nonblocking_AUTH_closeSession(this, handle, nbticket, trpc_use_backwards)).start();
				nbticket = null;

			}
		}

		return ret_val;
	}

	// Blocking version of the call
	public int trpc_physical_trpc_blocking_AUTH_logout( HarmonySessionHandle handle,
														HarmonyNBTicket      nbticket)
	{
		// To process the call
		int ret_val = 0;

		byte socket_output_buffer[] = null;
		int socket_output_buffer_len = 0;
		int ret_val_socket = 0;

		int    output_index = 0;

		byte socket_input_buffer[] = null;
		int input_index = 0;
		int input_length = 0;

		// Sends AUTH_logout with the 4-byte secure handle. It returns the server's status, a
		// mapped transport error, -12 when the handle has no server, or -99 when the fingerprint
		// lookup gave 0.
		HarmonyServerHandle server_handle = handle.server_handle;

		String signature = "420c6fe0694e5024cb68a32b59d4c21f";
		String previous_signature = "be1392f8aa110d1537ac3a3a4d467597";

		if ( handle.server_handle == null )
			return -12;

		if ( trpc_blocking_AUTH_logout_fingerprint == 0xffffffff )
			trpc_blocking_AUTH_logout_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup( signature, previous_signature );

		if ( trpc_blocking_AUTH_logout_fingerprint == 0 )
			return -99;

		if ( trpc_blocking_AUTH_logout_fingerprint == 0xfffffffe )
			trpc_blocking_AUTH_logout_fingerprint = 0xffffffff;

		// Critical Section Code "{handle.server_handle}"
		synchronized( handle.server_handle.fish_state_mutex )
		{

			// get fish_counter
			long fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);


			int trpc_version = handle.server_handle.trpc_version;
			int encrypt           = handle.server_handle.encrypt;
			boolean zero_terminator     = handle.server_handle.zero_terminator;

			// The request is exactly the 4-byte secure handle.
			input_length += 0;
			input_length += 4;
			input_length += 0;
			if ( input_length > 0)
				socket_input_buffer = new byte[ input_length ];


			EFRPCUtility.int32ToBuffer( socket_input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt );
			input_index += 4;
			if ( input_index != input_length )
			{
				System.err.println( "AUTH_logout: ERROR: input_index "+input_index+" != input_length " +  input_length );
			}

			int[] call_ret_val = new int[1];
			call_ret_val[0] = 0;

			if ( handle == null )
			{
				ret_val = -89;
				socket_input_buffer     = null;
				socket_output_buffer_len = 0;
				call_ret_val[0]          = ret_val;
			}
			ret_val = 0;                                // reclear it

			if ( handle.server_handle.m_socket == null )
			{
				ret_val = -88;
				socket_input_buffer       = null;
				socket_output_buffer_len = 0;
				call_ret_val[0] = ret_val;
			}

			// MAKE THE CALL

			ret_val = 0;                                // reclear it

			if ( call_ret_val[0] == 0 )                 // ret_val has not been changed
			{

				if ( trpc_blocking_AUTH_logout_fingerprint == 1 ) // socket fingerprint done -- client cached
					socket_output_buffer = handle.server_handle.m_socket.trpc_call(
																				   "AUTH_logout",
																				   socket_input_buffer,
																				   /*out*/ call_ret_val,
																				   trpc_version,
																				   1,           // service ID
																				   2,
																				   handle.server_handle.timeout,
																				   0,
																				   fish_counter,
																				   "match",
																				   nbticket);

				else
					socket_output_buffer = handle.server_handle.m_socket.trpc_call(
																				   "AUTH_logout",
																				   socket_input_buffer,
																				   /*out*/ call_ret_val,
																				   trpc_version,
																				   1,           // service ID
																				   2,
																				   handle.server_handle.timeout,
																				   0,
																				   fish_counter,
																				   previous_signature,
																				   nbticket);

			}

			if ( socket_output_buffer != null )
				socket_output_buffer_len = socket_output_buffer.length;
			else
				if ( call_ret_val[0] >= 0 )
					call_ret_val[0] = -1030;


			// Make the error code mappable

			if ( call_ret_val[0] < 0 )
			{
				ret_val_socket = call_ret_val[0];
				socket_output_buffer_len = ret_val_socket;


				if ( ret_val_socket == -2 ) ret_val = -2;
				else if ( ret_val_socket == -4 ) ret_val = -99;
				else if ( ret_val_socket == -90 ) ret_val = -102;
				else if ( ret_val_socket == -1027 ) ret_val = -103;
				else if ( ret_val_socket == -1030 ) ret_val = -10;
				else if ( ret_val_socket == -1035 ) ret_val = -60;
				else if ( ret_val_socket == -89 ) ret_val = -41;
				else if ( ret_val_socket == -88 ) ret_val = -12;
				else if ( ret_val_socket == -87 ) ret_val = -24;
				else ret_val = -100;

			}

			// Collect output

			if ( socket_output_buffer_len >= 0 ) {

				// check return values
				ret_val = EFRPCUtility.bufferToint32( socket_output_buffer, output_index, trpc_version, server_handle, encrypt );
				output_index += 4;

				// The reply is exactly the 4-byte status; any other length gives -3.
				if ( output_index != socket_output_buffer_len )
				{
					System.err.println( "AUTH_logout: ERROR: output_index "+output_index+ " != output_length " + socket_output_buffer_len );
					ret_val = -3;
				}
			}

		}  // end of critical section code "{handle.server_handle}"

		return ret_val;
	}

	private int trpc_blocking_AUTH_logout_fingerprint = 0xffffffff;

	/**
	 * Worker for trpc_physical_AUTH_logout. It calls the blocking logout only when
	 * trpc_use_backwards is 0, which is always the case from trpc_physical_AUTH_logout.
	 */
	public static class trpc_physical_trpc_nonblocking_AUTH_logout extends Thread
	{

		HarmonySessionHandle handle;
		HarmonyNBTicket   nbticket;
		int               trpc_use_backwards;
		private final HarmonyAUTH outer;

		public void free()
		{
			handle = null;
			nbticket = null;
		}

		public void run()
		{
			int ret_val = 0;

			if ( trpc_use_backwards == 0 )
				ret_val = outer.trpc_physical_trpc_blocking_AUTH_logout(handle, nbticket);

			if ( nbticket != null )
				nbticket.finished(ret_val);

			free();
		}

		public trpc_physical_trpc_nonblocking_AUTH_logout( HarmonyAUTH          outer,
														   HarmonySessionHandle handle,
														   HarmonyNBTicket       nbticket,
														   int                   backwards)
		{
			super( "trpc_physical_trpc_nonblocking_AUTH_logout_thread" );

			this.outer          = outer;
			this.handle         = handle;

			this.nbticket         = nbticket;
			this.trpc_use_backwards = backwards;
		}
	}

	// Non Blocking version of the call
	public int trpc_physical_AUTH_logout( HarmonySessionHandle    handle,
										  HarmonyNBTicket        nbticket)
	{
		int ret_val = 0;

		int  trpc_use_backwards = 0;
		boolean disable_backwards = false;

		// Returns -12 before queueing anything when the handle has no server. Both paths queue the
		// worker on the server handle.
		if ( handle.server_handle == null )
			return -12;

		if ( disable_backwards == false ) {

			if ( nbticket == null ) {
				if ( trpc_use_backwards == 0 ) {

					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					handle.server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, temp_ticket, trpc_use_backwards) );
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] elapsed_seconds = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, elapsed_seconds, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
				nbticket.server_handle = handle.server_handle;
				handle.server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, nbticket, trpc_use_backwards) );
				nbticket = null;

			}
		}

		return ret_val;
	}



	/**
	 * Sends AUTH_verifyPassword with the two strings and returns the server's 4-byte status. The
	 * do/while(false) lets each early failure break out to the single return.
	 */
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
			String signature = "629ba0dd7bea7ab6722cba0807ccad98";
			String previous_signature = "d3eb8a302e4e49fb077c8aa589f6c87f";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_verifyPassword_fingerprint == -1 && server_handle != null){
				trpc_blocking_AUTH_verifyPassword_fingerprint = server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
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
				// Each string costs a tag byte plus bytestrlen+1. Example: username "bob" and
				// password "pw" give 1 + 4 + 1 + 3 = 9 bytes.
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
					// The password goes on the wire before the username, the reverse of the
					// parameter order.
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
						output_buffer = server_handle.m_socket.trpc_call("AUTH_verifyPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, previous_signature, nbticket);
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
					// The reply is the 4-byte status alone.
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
	
	/**
	 * Worker for verifyPassword, running the blocking call or the bridge and then reporting to its
	 * ticket.
	 */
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
	
	/**
	 * Without a ticket this blocks, through the bridge or through a temporary worker thread. With
	 * a ticket the worker is queued with addFunction and 0 is returned, so server_handle must be
	 * non-null in that case.
	 */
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
						int[] elapsed_seconds = new int[1];
						int[] trpc_status_pointer = new int[1];
						i_nbticket.check_progress(progress_pointer, elapsed_seconds, trpc_status_pointer);
						return_code = trpc_status_pointer[0];
				}
	    }
	    /* return finished value */
	    return return_code;
	}
	
	/**
	 * Changes the password of the session's user. The request is newpassword, then oldpassword,
	 * then the 4-byte secure handle; the reply is the 4-byte status. Example: a 4-byte old and a
	 * 5-byte new password give 4 + (1 + 4 + 1) + (1 + 5 + 1) = 17 bytes. session_handle must be
	 * non-null.
	 */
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
			String signature = "2b919960ff5ef36d81088c948c082839";
			String previous_signature = "28afd1e76db1666cfd7a9f54928dd3cc";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_setPassword_fingerprint == -1 && session_handle.server_handle != null){
				trpc_blocking_AUTH_setPassword_fingerprint = session_handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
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
						output_buffer = session_handle.server_handle.m_socket.trpc_call("AUTH_setPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, session_handle.server_handle.timeout, extra_bytes, fish_counter, previous_signature, nbticket);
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
	
	/**
	 * The username and password fields carry oldpassword and newpassword, in the order setPassword
	 * passes them.
	 */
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
	
	/**
	 * session_handle must be non-null; with a ticket, its server_handle must be non-null too.
	 */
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
						int[] elapsed_seconds = new int[1];
						int[] trpc_status_pointer = new int[1];
						i_nbticket.check_progress(progress_pointer, elapsed_seconds, trpc_status_pointer);
						return_code = trpc_status_pointer[0];
				}
	    }
	    /* return finished value */
	    return return_code;
	}
	
	/**
	 * password must be a caller array. Only its presence tag goes out; the string from the reply
	 * lands in password[0], which is set to null when the reply's presence byte is 0.
	 */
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
			String signature = "6b7bc4c5ce382c2bc85c213f98d1e164";
			String previous_signature = "569318115b56d59f1cc690461ea59a3f";
			/* Look up the server's fingerprint for this call once */
			if(trpc_blocking_AUTH_getPassword_fingerprint == -1 && server_handle != null){
				trpc_blocking_AUTH_getPassword_fingerprint = server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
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
				// The password slot costs only its tag byte. Example: a 3-byte username gives 1 +
				// (1 + 3 + 1) = 6 bytes.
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
						output_buffer = server_handle.m_socket.trpc_call("AUTH_getPassword", input_buffer, trpc_status_temp, trpc_version, 1, 2, server_handle.timeout, extra_bytes, fish_counter, previous_signature, nbticket);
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
					// The reply is a 4-byte status, a presence byte, and the password string when
					// that byte is non-zero.
					__ERROR_RETVAL__ = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt_l);
					output_index += 4;
					if(password != null){
						if (output_buffer[output_index++] == 0)
							password[0] = null;
						else {
							int[] bytes_read_pointer = new int[1];
							// Strings in the reply are decrypted when encrypt is 1 before version
							// 12, and always from 12 on.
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

	

	/**
	 * Worker for getPassword; free runs after finished has stored the status.
	 */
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

	/**
	 * With a ticket the worker is queued on server_handle, which must be non-null.
	 */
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
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, elapsed_seconds, status);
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

	/**
	 * Worker for getNumClasses. It writes the count through num_classes, which free leaves in
	 * place.
	 */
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

	/**
	 * The non-blocking path starts the worker thread directly rather than queueing it with
	 * addFunction. That worker calls trpc_blocking_AUTH_getNumClasses, which in turn queues the
	 * physical call on the server handle and waits for it.
	 */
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
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, elapsed_seconds, status);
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
		// Sends AUTH_getNumClasses with an empty request. It returns the server's 4-byte value,
		// which the callers above read as the class count; negative values are errors.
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
		String signature = "c5275291d3413537fe715df9690d789d";
		String previous_signature = "59c322c708a4529819fc436eff1244d7";
		if (trpc_blocking_AUTH_getNumClasses_fingerprint == -1) {
			trpc_blocking_AUTH_getNumClasses_fingerprint =server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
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
			// With no arguments the length stays 0, so no buffer is allocated and trpc_input goes
			// to the call as null.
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
                            server_handle.timeout, 0, fishCounter, previous_signature, nbticket);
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
				if (trpc_output_length == -2) result = -2;
				else if (trpc_output_length == -4) result = -99;
				else if (trpc_output_length == -90) result = -102;
				else if (trpc_output_length == -1027) result = -103;
				else if (trpc_output_length == -1030) result = -10;
				else if (trpc_output_length == -1035) result = -60;
				else if (trpc_output_length == -89) result = -41;
				else if (trpc_output_length == -88) result = -12;
				else if (trpc_output_length == -87) result = -24;
				else result = -100;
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
	/**
	 * Worker for the physical getNumClasses call, used only with trpc_use_backwards 0.
	 */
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

	/**
	 * Both paths queue the worker on server_handle, which must be non-null.
	 */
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
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, elapsed_seconds, status);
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
	/**
	 * Worker for getNumUsers. It writes the count through num_users.
	 */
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

	/**
	 * handle must be non-null. As with getNumClasses, the non-blocking path starts its thread
	 * directly.
	 */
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
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, elapsed_seconds, status);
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
		// The request is only the 4-byte secure handle. The 4-byte reply is the user count that
		// trpc_blocking_AUTH_getNumUsers reads.
		server_handle = handle.server_handle;
		String signature = "ede14c189bcdc74b4af9930f38856b0c";
		String previous_signature = "5392ca42651889080f30954cfd117cd1";
		if (trpc_blocking_AUTH_getNumUsers_fingerprint == -1) {
			trpc_blocking_AUTH_getNumUsers_fingerprint =handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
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
                            handle.server_handle.timeout, 0, fishCounter, previous_signature, nbticket);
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
				if (trpc_output_length == -2) result = -2;
				else if (trpc_output_length == -4) result = -99;
				else if (trpc_output_length == -90) result = -102;
				else if (trpc_output_length == -1027) result = -103;
				else if (trpc_output_length == -1030) result = -10;
				else if (trpc_output_length == -1035) result = -60;
				else if (trpc_output_length == -89) result = -41;
				else if (trpc_output_length == -88) result = -12;
				else if (trpc_output_length == -87) result = -24;
				else result = -100;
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
	/**
	 * Worker for the physical getNumUsers call, used only with trpc_use_backwards 0.
	 */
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

		// Returns -12 before queueing anything when the handle has no server.
		if (handle.server_handle == null) {
			return -12;
		}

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
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					nbticket_block.check_progress(percentage_complete, elapsed_seconds, status);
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
    /**
     * handle must be non-null. With a ticket the worker is queued on handle.server_handle; without
     * one it blocks.
     */
    public int getUserList(HarmonySessionHandle handle, byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        int TRPC_result = 0;
        int backwards = 0, synchronous = 0;
    
        if ( handle.server_handle != null && handle.server_handle.backwards )
            backwards = 1;
        
        if ( synchronous == 0 )
        {
            if (nbticket == null)
            {
                if (backwards != 0)
                {
                    BridgeAUTH bridge_inst = new BridgeAUTH();
                    TRPC_result = bridge_inst.getUserList(handle , usernames , num_users , nbticket);
                }
                else
                {
                    HarmonyNBTicket current_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_getUserList trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserList(this,handle,usernames,num_users,current_ticket,backwards);
                    trpc_nonblocking_inst.start();
                    current_ticket.block();
                    current_ticket.cancel();
                    double[] trpc_ticket_progress = new double[1];
                    int[]  elapsed_seconds = new int[1];
                    int[]  trpc_ticket_result = new int[1];
                    current_ticket.check_progress(trpc_ticket_progress, elapsed_seconds, trpc_ticket_result);
                    current_ticket = null;
                    TRPC_result= trpc_ticket_result[0];
                }
            }
            else
            {
                TRPC_result = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserList trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserList(this,handle,usernames,num_users,nbticket,backwards);
                handle.server_handle.addFunction(trpc_nonblocking_inst);
                trpc_nonblocking_inst = null;
            }
        }
        return TRPC_result;
    }

    //***************************************************
    // AUTH_getUserList
    //***************************************************
    //output parameter: retcode
    //output parameter: num_users
    //output parameter: usernames
    //input parameter : num_users
    public int trpc_blocking_AUTH_getUserList(HarmonySessionHandle handle, byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        // num_users[0] goes out in the request and is replaced by the count from the reply;
        // usernames[i] receives each name. The request is usernames tag, num_users tag with its
        // value, then the secure handle. With both arrays given that is 1 + 1 + 4 + 4 = 10 bytes.
        String trpc_function_name = "AUTH_getUserList";
        final String signature = "52210a260706d53f878e5618e740c11d";
        final String previous_signature = "122139c1a3bca20fb31b2a4e728d543c";

        if (trpc_blocking_AUTH_getUserList_fingerprint == -1 && handle.server_handle != null)
            trpc_blocking_AUTH_getUserList_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        if (trpc_blocking_AUTH_getUserList_fingerprint == 0)
            return -99;
        if (trpc_blocking_AUTH_getUserList_fingerprint == -2)
            trpc_blocking_AUTH_getUserList_fingerprint = -1;
        
        if ( handle.server_handle == null )
            return -12;
        
        int TRPC_result = 0;
        int retval = 0;
        int trpc_checksum_size = 0;
        int input_index = 0,output_index = 0,input_length = 0,output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        
        int forced_error = 0;
        
        synchronized(handle.server_handle.fish_state_mutex){
            long fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);
            
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;
            
            //input parmeters:
            //input parameter: num_users
            //input parameter: usernames
            //input parameter: handle
            
            input_length += 4; //the handle
            //sizes of the input arguments:
            {
                //input arguments:
                input_length += 1;//type byte
                input_length += 1;//type byte
                
                if( num_users != null )//value of num_users
                    input_length += 4;
                
                // trpc_checksum_size is 0, so nothing is added here.
                input_length += trpc_checksum_size ;
            }
            
            if( input_length > 0 )
                input_buffer = new byte[input_length];
            
            //build the input buffer
            //input parmaters:
            //input parameter: num_users(int *)
            if( num_users == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            
            if( num_users != null )
            {
                EFRPCUtility.int32ToBuffer(input_buffer,input_index,num_users[0] , trpc_version, handle.server_handle,encrypt);
                input_index +=4;
            }
            
            //input parameter: usernames(unsigned char **)
            if( usernames == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            //usernames are filled from the output buffer
            
            //input parameter: handle(unsigned int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            if(input_index != input_length)
                System.err.println("AUTH_getUserList: ERROR: input_index " +  input_index +  " != input_length " + input_length );
            
            
            int[] trpc_callret = new int[1];
            trpc_callret[0] = 0;
            
            if( forced_error != 0 )
            {
                trpc_callret[0] = -89;
                output_buffer = null;
            }
            
            if ( handle.server_handle.m_socket == null )
            {
                trpc_callret[0] = -88;
                output_buffer = null;
            }
            if( trpc_callret[0] == 0 )
            {
                //a known fingerprint is sent as "match"
                if( trpc_blocking_AUTH_getUserList_fingerprint == 1 )
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,"match",nbticket);
                else
                {
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,previous_signature,nbticket);
                }
            }
            
            if (output_buffer != null)
                output_length = output_buffer.length;
            else
            {
                if (trpc_callret[0] >= 0)
                    trpc_callret[0] = -1030;
            }
            
            //system failure: map the transport error to a result code
            if( trpc_callret[0] < 0 )
            {
                retval = trpc_callret[0];
                output_length = retval;
                if( retval == -2 )
                    TRPC_result = -2;
                else if( retval == -4 )
                    TRPC_result = -99;
                else if( retval == -90 )
                    TRPC_result = -102;
                else if( retval == -1027 )
                    TRPC_result = -103;
                else if( retval == -1030 )
                    TRPC_result = -10;
                else if( retval == -1035 )
                    TRPC_result = -60;
                else if( retval == -89 )
                    TRPC_result = -41;
                else if( retval == -88 )
                    TRPC_result = -12;
                else if( retval == -87 )
                    TRPC_result = -24;
                else
                    TRPC_result = -100;
            }
            
            //if we have not failed
            if( output_length >= 0 )
            {
                //build return values
                TRPC_result = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                output_index +=4;
                
                //OUTPUT PARAMETERS:
                //output parameter:num_users(int *)
                if( num_users != null )
                {
                    if( output_buffer[output_index++] == 0 )
                        num_users = null;
                    else
                    {
                        num_users[0] = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                        output_index +=4;
                    }
                }
                else
                {//skip the value when no num_users was passed
                    // When the caller passed no num_users, a value present in the reply is
                    // skipped.
                    if( output_buffer[output_index++] != 0 )
                        output_index +=4;
                }
                
                //output parameter: usernames(unsigned char **)
                if( output_buffer[output_index++] == 0 )
                    usernames = null;
                else
                {
                    // Before version 2 the elements carry no flag byte. elem_flag then keeps 16,
                    // and every element is read as a string.
                    byte elem_flag = 16;
                    // Elements are read only while num_users is non-null, up to the count just
                    // read into num_users[0]. The loop ends with -3 as soon as usernames has no
                    // room left or the reply is used up.
                    for(int num_iter=0 ; num_users != null && num_iter<num_users[0]; num_iter++ )
                    {
                        if( usernames == null || num_iter >= usernames.length || output_index >= output_length )
                        {
                            TRPC_result = -3;
                            break;
                        }
                        
                        //null flag for each element
                        if(trpc_version >= 2 )
                            elem_flag = output_buffer[output_index++];
                        
                        //is it not a null pointer? then get it
                        if( elem_flag == 0 )
                            usernames[num_iter] = null;
                        else
                        {
                            int[] buf_len = new int[1];
                            // Names are decrypted when encrypt is 1 before version 12, and always
                            // from 12 on.
                            int encrypt_value = trpc_version < 12 ? encrypt : 1;
                            usernames[num_iter] =
                                EFRPCUtility.bufferToString(
                                    output_buffer,
                                    output_index, zero_terminator, trpc_version,handle.server_handle,buf_len, encrypt_value);
                            output_index += buf_len[0];
                        }
                    }
                }
                
                // Leftover or missing reply bytes give -3, even after a good element loop.
                if(output_index != output_length)
                {
                    System.err.println( "AUTH_getUserList: ERROR: output_index " + output_index + " != output_length " + output_length );
                    TRPC_result =  -3;
                }
            }
        }

        return TRPC_result;
    }

    private int trpc_blocking_AUTH_getUserList_fingerprint = -1;

    /**
     * Worker for getUserList, running the blocking call or the bridge and then reporting to its
     * ticket.
     */
    public static class trpc_nonblocking_AUTH_getUserList extends Thread
    {
        HarmonySessionHandle handle;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        
        public trpc_nonblocking_AUTH_getUserList(HarmonyAUTH outer,HarmonySessionHandle passed_handle,byte[][] passed_usernames,int[] passed_num_users,HarmonyNBTicket passed_nbticket,int passed_trpc_use_backwards)
        {
            super("trpc_nonblocking_AUTH_getUserList_thread");
            this.outer=outer;
            handle = passed_handle;
            usernames = passed_usernames;
            num_users = passed_num_users;
            nbticket = passed_nbticket;
            trpc_use_backwards = passed_trpc_use_backwards;
        }
        
        
        public void free()
        {
            handle =  null;
            usernames = null;
            nbticket = null;
        }
        
        public void run()
        {
            int TRPC_result = 0;
            
            if( trpc_use_backwards == 0 )
                TRPC_result = outer.trpc_blocking_AUTH_getUserList(handle , usernames ,num_users , nbticket );
            else
            {
                BridgeAUTH bridge_inst = new BridgeAUTH();
                TRPC_result = bridge_inst.getUserList(handle , usernames ,num_users , nbticket);
            }
            
            if (nbticket !=null)
                nbticket.finished(TRPC_result);
            
            free();
        }
    }

    //***************************************************
    // AUTH_getUserListByClass
    //***************************************************
    //output parameter: retcode
    //output parameter: num_users
    //output parameter: usernames
    //input parameter : num_users
    
    public int trpc_blocking_AUTH_getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname,byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        // Works like getUserList with a class name and a device index added. The request is
        // num_users tag (+4), usernames tag, classname tag with its string, device_index, then the
        // secure handle. Example: class "ops" with both arrays given gives 1 + 4 + 1 + (1 + 3 + 1)
        // + 4 + 4 = 19 bytes.
        String trpc_function_name = "AUTH_getUserListByClass";
        final String signature = "ccfe5bc664238b48544140946fa01f0c";
        final String previous_signature = "2c4649e8705b387624be36845179cb3f";

        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == -1 && handle.server_handle != null)
            trpc_blocking_AUTH_getUserListByClass_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == 0)
            return -99;
        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == -2)
            trpc_blocking_AUTH_getUserListByClass_fingerprint = -1;
        
        if ( handle.server_handle == null )
            return -12;
        
        int TRPC_result = 0;
        int retval = 0;
        int trpc_checksum_size = 0;
        int input_index = 0,output_index = 0,input_length = 0,output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        
        int forced_error = 0;
        
        synchronized(handle.server_handle.fish_state_mutex){
            long fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);
            
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;
            
            //input parmeters:
            //input parameter: num_users
            //input parameter: usernames
            //input parameter: classname
            //input parameter: device_index
            //input parameter: handle
            
            input_length += 4; //the handle
            //sizes of the input arguments:
            {
                //input arguments:
                input_length += 4;//device_index
                input_length += 1;//type byte
                
                if( classname != null )//length of the string + terminating zero
                    input_length += EFRPCUtility.bytestrlen(classname)+1;
                
                input_length += 1;//type byte
                input_length += 1;//type byte
                
                if( num_users != null )//value of num_users
                    input_length += 4;
                
                input_length += trpc_checksum_size ;
            }
            
            if( input_length > 0 )
                input_buffer = new byte[input_length];
            
            //build the input buffer
            //input parmaters:
            //input parameter: num_users(int *)
            if( num_users == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            
            if( num_users != null )
            {
                EFRPCUtility.int32ToBuffer(input_buffer,input_index,num_users[0] , trpc_version, handle.server_handle,encrypt);
                input_index +=4;
            }
            
            //input parameter: usernames(unsigned char **)
            if( usernames == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            //usernames are filled from the output buffer
            
            //input parameter: classname(unsigned char *)
            if( classname == null )
                input_buffer[input_index++] = 0;
            else
            {
                input_buffer[input_index++] = 16;
                
                int classnamelen = EFRPCUtility.bytestrlen(classname);
                System.arraycopy(classname,0,input_buffer,input_index, classnamelen);
                // The class name is encrypted only when encrypt is 1 from version 10 on. Version
                // 12 does not force encryption here.
                if( trpc_version >= 10 && encrypt == 1 )
                {
                    input_buffer[input_index+classnamelen] = 0;     //set the last byte
                    //encrypt the string
                    for(int ix = input_index; ix < input_index+classnamelen+1; ix++ )
                        input_buffer[ix] =  EFRPCUtility.encryptByte(input_buffer[ix] , handle.server_handle );
                    
                    input_index += classnamelen + 1;
                }
                else{
                    input_index += classnamelen;
                    input_buffer[input_index++] = 0;
                }
            }
            
            //input parameter: device_index(int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,device_index , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            //input parameter: handle(unsigned int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            if(input_index != input_length)
                System.err.println("AUTH_getUserListByClass: ERROR: input_index " +  input_index +  " != input_length " + input_length );
            
            
            int[] trpc_callret = new int[1];
            trpc_callret[0] = 0;
            
            if( forced_error != 0 )
            {
                trpc_callret[0] = -89;
                output_buffer = null;
            }
            
            if ( handle.server_handle.m_socket == null )
            {
                trpc_callret[0] = -88;
                output_buffer = null;
            }
            if( trpc_callret[0] == 0 )
            {
                //a known fingerprint is sent as "match"
                if( trpc_blocking_AUTH_getUserListByClass_fingerprint == 1 )
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,"match",nbticket);
                else
                {
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,previous_signature,nbticket);
                }
            }
            
            if (output_buffer != null)
                output_length = output_buffer.length;
            else
            {
                if (trpc_callret[0] >= 0)
                    trpc_callret[0] = -1030;
            }
            
            //system failure: map the transport error to a result code
            if( trpc_callret[0] < 0 )
            {
                retval = trpc_callret[0];
                output_length = retval;
                if( retval == -2 )
                    TRPC_result = -2;
                else if( retval == -4 )
                    TRPC_result = -99;
                else if( retval == -90 )
                    TRPC_result = -102;
                else if( retval == -1027 )
                    TRPC_result = -103;
                else if( retval == -1030 )
                    TRPC_result = -10;
                else if( retval == -1035 )
                    TRPC_result = -60;
                else if( retval == -89 )
                    TRPC_result = -41;
                else if( retval == -88 )
                    TRPC_result = -12;
                else if( retval == -87 )
                    TRPC_result = -24;
                else
                    TRPC_result = -100;
            }
            
            //if we have not failed
            if( output_length >= 0 )
            {
                //build return values
                TRPC_result = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                output_index +=4;
                
                //OUTPUT PARAMETERS:
                //output parameter:num_users(int *)
                if( num_users != null )
                {
                    if( output_buffer[output_index++] == 0 )
                        num_users = null;
                    else
                    {
                        num_users[0] = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                        output_index +=4;
                    }
                }
                else
                {//skip the value when no num_users was passed
                    if( output_buffer[output_index++] != 0 )
                        output_index +=4;
                }
                
                //OUTPUT PARAMETER: usernames(unsigned char **)
                if( output_buffer[output_index++] == 0 )
                    usernames = null;
                else
                {
                    byte elem_flag = 16;
                    for(int num_iter=0 ; num_users != null && num_iter<num_users[0]; num_iter++ )
                    {
                        if( usernames == null || num_iter >= usernames.length || output_index >= output_length )
                        {
                            TRPC_result = -3;
                            break;
                        }
                        
                        //null flag for each element
                        if(trpc_version >= 2 )
                            elem_flag = output_buffer[output_index++];
                        
                        //is it not a null pointer? then get it
                        if( elem_flag == 0 )
                            usernames[num_iter] = null;
                        else
                        {
                            int[] buf_len = new int[1];
                            int encrypt_value = trpc_version < 12 ? encrypt : 1;
                            usernames[num_iter] =
                                EFRPCUtility.bufferToString(
                                    output_buffer,
                                    output_index, zero_terminator, trpc_version,handle.server_handle,buf_len, encrypt_value);
                            output_index += buf_len[0];
                        }
                    }
                }
                
                if(output_index != output_length)
                {
                    System.err.println( "AUTH_getUserListByClass: ERROR: output_index " + output_index + " != output_length " + output_length );
                    TRPC_result =  -3;
                }
            }
        }

        return TRPC_result;
    }

    private int trpc_blocking_AUTH_getUserListByClass_fingerprint = -1;

    /**
     * Worker for getUserListByClass.
     */
    public static class trpc_nonblocking_AUTH_getUserListByClass extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        
        public trpc_nonblocking_AUTH_getUserListByClass(HarmonyAUTH outer,HarmonySessionHandle passed_handle,int passed_device_index,byte[] passed_classname,byte[][] passed_usernames,int[] passed_num_users,HarmonyNBTicket passed_nbticket,int passed_trpc_use_backwards)
        {
            super("trpc_nonblocking_AUTH_getUserListByClass_thread");
            this.outer=outer;
            handle = passed_handle;
            device_index = passed_device_index;
            classname = passed_classname;
            usernames = passed_usernames;
            num_users = passed_num_users;
            nbticket = passed_nbticket;
            trpc_use_backwards = passed_trpc_use_backwards;
        }
        
        public void free()
        {
            handle =  null;
            classname = null;
            usernames = null;
            nbticket = null;
        }
        
        public void run()
        {
            int TRPC_result = 0;
            
            if( trpc_use_backwards == 0 )
                TRPC_result = outer.trpc_blocking_AUTH_getUserListByClass(handle , device_index , classname ,usernames ,num_users , nbticket );
            else
            {
                BridgeAUTH bridge_inst = new BridgeAUTH();
                TRPC_result = bridge_inst.getUserListByClass(handle , device_index , classname ,usernames ,num_users , nbticket);
            }
            
            if (nbticket !=null)
                nbticket.finished(TRPC_result);
            
            free();
        }
    }

    /**
     * handle must be non-null; classnameconst is sent as the class name.
     */
    public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[]classnameconst,byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        int TRPC_result = 0;
        int backwards = 0, synchronous = 0;
    
        if ( handle.server_handle != null && handle.server_handle.backwards )
            backwards = 1;
        
        if ( synchronous == 0 )
        {
            if (nbticket == null)
            {
                if (backwards != 0)
                {
                    BridgeAUTH bridge_inst = new BridgeAUTH();
                    TRPC_result = bridge_inst.getUserListByClass(handle , device_index , classnameconst ,usernames ,num_users , nbticket);
                }
                else
                {
                    HarmonyNBTicket current_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_getUserListByClass trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserListByClass(this,handle,device_index,classnameconst,usernames,num_users,current_ticket,backwards);
                    trpc_nonblocking_inst.start();
                    current_ticket.block();
                    current_ticket.cancel();
                    double[] trpc_ticket_progress = new double[1];
                    int[]  elapsed_seconds = new int[1];
                    int[]  trpc_ticket_result = new int[1];
                    current_ticket.check_progress(trpc_ticket_progress, elapsed_seconds, trpc_ticket_result);
                    current_ticket = null;
                    TRPC_result= trpc_ticket_result[0];
                }
            }
            else
            {
                TRPC_result = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserListByClass nb_thread = new trpc_nonblocking_AUTH_getUserListByClass(this,handle,device_index,classnameconst,usernames,num_users,nbticket,backwards);
                handle.server_handle.addFunction(nb_thread);
                nb_thread= null;
            }
        }
        return TRPC_result;
    }

    /**
     *
     *
     * @param server_handle              A HarmonyServerHandle instance. (input)
     * @param class_index                (input)
     * @param classname                  (output)
     * @param short_description          (output)
     * @param long_description           (output)
     * @param ticket                     Nonblocking ticket. (input)
     * @return                           Completion code
     */

public int trpc_blocking_AUTH_getClassInfo(
        HarmonyServerHandle server_handle,
        int class_index,
        byte[] classname,
        byte[] short_description,
        byte[] long_description,
        HarmonyNBTicket ticket)
{
    // Fetches the name and descriptions of one class by index and copies them into the caller's
    // arrays. The request is three presence tags (long, short, name) and then class_index. The
    // reply is the status, then for each tag a presence byte and a string, in the same order.
    int feature_level                            = 0;
    int encrypt                                  = 0;
    boolean zero_terminator                      = false;
    byte[] input                                 = null;
    int input_index                              = 0;
    int input_length                             = 0;
    byte[] output                                = null;
    int output_length                            = 0;
    int output_index                             = 0;
    int return_value                             = 0;
    long client_fish                             = 0;
    String signature                             = "3889e2aea61982d1c12c6f02e3452d6e";
    String previous_signature                    = "52d77090fff8198642a51c3b4a67e73c";
    int abort                                    = 0;

    // make sure that server handle is not null.
    if (server_handle == null) return -12;

    // the fingerprint is looked up once; 0 means the call is unsupported, -2 means look it up again next time.
    if (trpc_blocking_AUTH_getClassInfo_fingerprint == -1)
    {
        trpc_blocking_AUTH_getClassInfo_fingerprint = server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
    }

    if (trpc_blocking_AUTH_getClassInfo_fingerprint == 0) return -99;

    if (trpc_blocking_AUTH_getClassInfo_fingerprint == -2) trpc_blocking_AUTH_getClassInfo_fingerprint = -1;

    synchronized (server_handle.fish_state_mutex)
    {
        client_fish = EFRPCUtility.getFishCounter(server_handle);

        feature_level = server_handle.trpc_version;
        encrypt = server_handle.encrypt;
        zero_terminator = server_handle.zero_terminator;

        input_length = 0;

        // room for the class index
        input_length += 4;

        // one tag byte per string argument
        input_length += 3;

        // The request is always 7 bytes: 4 for the index and 3 tags.
        if (input_length > 0) input                           = new byte[input_length];

        input_index                                         = 0;

        if (long_description == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (short_description == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (classname == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        EFRPCUtility.int32ToBuffer(input,input_index,class_index,feature_level,server_handle,encrypt);

        input_index += 4;

        if (input_index != input_length)
        {
            System.err.println ("AUTH_getClassInfo: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        {
                int[] return_code_return = new int[1];
                return_code_return[0] = 0;

                if (abort != 0)
                {
                    return_code_return[0] = -89;
                    output = null;
                }

                if (server_handle.m_socket == null)
                {
                    return_code_return[0] = -88;
                    output = null;
                }

                if (return_code_return[0] == 0)
                {
                    if (trpc_blocking_AUTH_getClassInfo_fingerprint == 1) output = server_handle.m_socket.trpc_call("AUTH_getClassInfo", input, return_code_return, feature_level, 1, 2, server_handle.timeout, 0, client_fish,"match",ticket);
                    else output = server_handle.m_socket.trpc_call("AUTH_getClassInfo", input, return_code_return, feature_level, 1, 2, server_handle.timeout, 0, client_fish,previous_signature,ticket);
                }

                if (output != null)
                {
                    output_length = output.length;
                }
                else if (return_code_return[0] >= 0)
                {
                    return_code_return[0] = -1030;
                }

                if (return_code_return[0] < 0)
                {
                    output_length = return_code_return[0];
                    if      (output_length == -2)    return_value = -2;
                    else if (output_length == -4)    return_value = -99;
                    else if (output_length == -90)   return_value = -102;
                    else if (output_length == -1027) return_value = -103;
                    else if (output_length == -1030) return_value = -10;
                    else if (output_length == -1035) return_value = -60;
                    else if (output_length == -89)   return_value = -41;
                    else if (output_length == -88)   return_value = -12;
                    else if (output_length == -87)   return_value = -24;
                    else                             return_value = -100;
                }
            }

        if (output_length >= 0)
        {
            output_index = 0;

            return_value        = EFRPCUtility.bufferToint32(output, output_index, feature_level,server_handle,encrypt);

            output_index += 4;

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                // Reply strings here are decrypted with encrypt as given. Version 12 does not
                // force decryption as it does in the list calls.
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                // The string is copied into the caller's array, which must be at least as long as
                // the returned string. A null or shorter array ends the whole call with -3, and
                // returning from inside the synchronized block releases the lock.
                if (long_description == null || String_return.length > long_description.length) return -3;
                System.arraycopy(String_return, 0, long_description, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                if (short_description == null || String_return.length > short_description.length) return -3;
                System.arraycopy(String_return, 0, short_description, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                if (classname == null || String_return.length > classname.length) return -3;
                System.arraycopy(String_return, 0, classname, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output_index != output_length)
            {
                System.err.println("AUTH_getClassInfo: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }
        }
    }

    return (return_value);
}

private int trpc_blocking_AUTH_getClassInfo_fingerprint = -1;

/**
 * Worker for getClassInfo. It writes the strings into the arrays it was given.
 */
public static class trpc_nonblocking_AUTH_getClassInfo extends Thread
{
   HarmonyServerHandle server_handle;
   int class_index;
   byte[] classname;
   byte[] short_description;
   byte[] long_description;
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
   private final HarmonyAUTH auth;

   public trpc_nonblocking_AUTH_getClassInfo(HarmonyAUTH l_auth,
          HarmonyServerHandle l_server_handle,
          int l_class_index,
          byte[] l_classname,
          byte[] l_short_description,
          byte[] l_long_description,
          HarmonyNBTicket l_nbticket,
          int l_trpc_use_backwards)
   {
      super("trpc_nonblocking_AUTH_getClassInfo_thread");
      auth = l_auth;
      server_handle = l_server_handle;
      class_index = l_class_index;
      classname = l_classname;
      short_description = l_short_description;
      long_description   = l_long_description;
      nbticket                   = l_nbticket;
      trpc_use_backwards         = l_trpc_use_backwards;
   }

   public void free()
   {
      server_handle = null;
      classname = null;
      short_description = null;
      long_description   = null;
      nbticket         = null;
   }

   public void run()
   {
      int return_code = 0;

      {
        // call through to the blocking version of this function
        if (trpc_use_backwards == 0)
        {
           return_code =
           auth.trpc_blocking_AUTH_getClassInfo(
              server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          nbticket);

        }
        else
        {
           // call through to the blocking backwards version of this function

                return_code = new BridgeAUTH(). getClassInfo(
                    server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          nbticket);
        }
      }
      if (nbticket != null)  nbticket.finished(return_code);
      free();
   }
}



/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param class_index                (input)
 * @param classname                  (output)
 * @param short_description          (output)
 * @param long_description           (output)
 * @param ticket                     Nonblocking ticket. If null, then method blocks until operation is complete,
 *                                   if not null then non blocking method. (input)
 * @return                           Completion code
 */

public int getClassInfo(
        HarmonyServerHandle server_handle,
        int class_index,
        byte[] classname,
        byte[] short_description,
        byte[] long_description,
        HarmonyNBTicket ticket)
{
    // With a ticket the worker is queued on server_handle; without one it blocks.
    int r                              = 0;
    int trpc_use_backwards             = 0; // whether or not we are using the backwards-compatible interface
    int return_value                   = 0;

    if (server_handle != null && server_handle.backwards == true)
       trpc_use_backwards = 1;

    if (return_value == 0)
    {
        // Do the function entry here.
        if (ticket == null)
        {


            if (trpc_use_backwards != 0)
            {
                r = new BridgeAUTH(). getClassInfo(
                    server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          ticket);
           }
           else
           {
            HarmonyNBTicket l_nbticket = new HarmonyNBTicket();

            trpc_nonblocking_AUTH_getClassInfo nb_thread = new trpc_nonblocking_AUTH_getClassInfo(this, server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          l_nbticket,
          trpc_use_backwards);
            nb_thread.start();


            l_nbticket.block();

            l_nbticket.cancel();

            double percentage_completed[]             = new double[1];
            int elapsed_seconds[]                     = new int[1];
            int return_code_return[]                  = new int[1];

            l_nbticket.check_progress(percentage_completed, elapsed_seconds, return_code_return);

            r = return_code_return[0];
         }
      }
      else
      {
         r                    = 0;
         ticket.server_handle = server_handle;

         server_handle.addFunction( new trpc_nonblocking_AUTH_getClassInfo(this, server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          ticket,
          trpc_use_backwards));
      }
   }
   return(r);
}

/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param classes                    The names of Harmony classes. (output)
 * @param short_descriptions         The short descriptions of Harmony classes. (output)
 * @param long_descriptions          The long descriptions of Harmony classes. (output)
 * @param num_classes                (output)
 * @param ticket                     Nonblocking ticket. (input)
 * @return                           Completion code
 */

public int trpc_blocking_AUTH_getClassInfoAll(
        HarmonyServerHandle server_handle,
        byte[][] classes,
        byte[][] short_descriptions,
        byte[][] long_descriptions,
        int[] num_classes,
        HarmonyNBTicket ticket)
{
    // num_classes[0] goes out and is replaced by the count from the reply; each of the three
    // arrays receives up to that many strings. The request is 4 tag bytes, plus 4 for
    // num_classes[0] when it is given: 8 bytes or 4.
    int feature_level                            = 0;
    int encrypt                                  = 0;
    boolean zero_terminator                      = false;
    byte[] input                                 = null;
    int input_index                              = 0;
    int input_length                             = 0;
    byte[] output                                = null;
    int output_length                            = 0;
    int output_index                             = 0;
    int return_value                             = 0;
    byte element_tag                             = 16;
    long client_fish                             = 0;
    String signature                             = "0d983faaecaf7ead573d36c6b0b9ce8e";
    String previous_signature                    = "510a9be420cf21b7d1e78bc30278ce92";
    int abort                                    = 0;

    // make sure that server handle is not null.
    if (server_handle == null) return -12;

    // the fingerprint is looked up once; 0 means the call is unsupported, -2 means look it up again next time.
    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == -1)
    {
        trpc_blocking_AUTH_getClassInfoAll_fingerprint = server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
    }

    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == 0) return -99;

    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == -2) trpc_blocking_AUTH_getClassInfoAll_fingerprint = -1;

    synchronized (server_handle.fish_state_mutex)
    {
        client_fish = EFRPCUtility.getFishCounter(server_handle);

        feature_level = server_handle.trpc_version;
        encrypt = server_handle.encrypt;
        zero_terminator = server_handle.zero_terminator;

        input_length = 0;

        // one tag byte per argument
        input_length += 4;

        if (num_classes != null)
        {
            input_length += 4;
        }

        if (input_length > 0) input                           = new byte[input_length];
        input_index                                         = 0;

        if(num_classes == null)
            input[input_index++] = 0;
        else
        {
            input[input_index++] = 16;

            EFRPCUtility.int32ToBuffer(input,input_index,num_classes[0],feature_level,server_handle,encrypt);
            input_index += 4;
        }

        if (long_descriptions == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (short_descriptions == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (classes == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (input_index != input_length)
        {
            System.err.println ("AUTH_getClassInfoAll: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        {
                int[] return_code_return = new int[1];
                return_code_return[0] = 0;

                if (abort != 0)
                {
                    return_code_return[0] = -89;
                    output = null;
                }

                if (server_handle.m_socket == null)
                {
                    return_code_return[0] = -88;
                    output = null;
                }

                if (return_code_return[0] == 0)
                {
                    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == 1) output = server_handle.m_socket.trpc_call("AUTH_getClassInfoAll", input, return_code_return, feature_level, 1, 2, server_handle.timeout, 0, client_fish,"match",ticket);
                    else output = server_handle.m_socket.trpc_call("AUTH_getClassInfoAll", input, return_code_return, feature_level, 1, 2, server_handle.timeout, 0, client_fish,previous_signature,ticket);
                }

                if (output != null)
                {
                    output_length = output.length;
                }
                else if (return_code_return[0] >= 0)
                {
                    return_code_return[0] = -1030;
                }

                if (return_code_return[0] < 0)
                {
                    output_length = return_code_return[0];
                    if      (output_length == -2)    return_value = -2;
                    else if (output_length == -4)    return_value = -99;
                    else if (output_length == -90)   return_value = -102;
                    else if (output_length == -1027) return_value = -103;
                    else if (output_length == -1030) return_value = -10;
                    else if (output_length == -1035) return_value = -60;
                    else if (output_length == -89)   return_value = -41;
                    else if (output_length == -88)   return_value = -12;
                    else if (output_length == -87)   return_value = -24;
                    else                             return_value = -100;
                }
            }

        if (output_length >= 0)
        {
            output_index = 0;

            return_value        = EFRPCUtility.bufferToint32(output, output_index, feature_level,server_handle,encrypt);

            output_index += 4;

            if (num_classes != null)
            {
                // This clears only the local reference. The loops below then see no count and
                // return -3 if a list follows.
                if (output[output_index++] == 0)   num_classes = null;
                else {
                    num_classes[0] = EFRPCUtility.bufferToint32(output, output_index, feature_level,server_handle,encrypt);
                    output_index += 4;
                }
            }
            else if (output[output_index++] != 0)
                output_index += 4;

            if (output[output_index++] != 0)
            {
                // The count must lie between 0 and the array length. Otherwise -3 is returned
                // before any element is written, and returning releases the lock.
                if (num_classes == null || long_descriptions == null
                        || num_classes[0] < 0 || num_classes[0] > long_descriptions.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    // from version 2 on every element has its own tag byte
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    // From version 2 each element carries its own tag. Below 2, element_tag keeps
                    // its initial 16 and every element is read.
                    if(element_tag == 0)        long_descriptions[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        long_descriptions[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output[output_index++] != 0)
            {
                if (num_classes == null || short_descriptions == null
                        || num_classes[0] < 0 || num_classes[0] > short_descriptions.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    if(element_tag == 0)        short_descriptions[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        short_descriptions[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output[output_index++] != 0)
            {
                if (num_classes == null || classes == null
                        || num_classes[0] < 0 || num_classes[0] > classes.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    if(element_tag == 0)        classes[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        classes[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,server_handle,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output_index != output_length)
            {
                System.err.println("AUTH_getClassInfoAll: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }
        }
    }

    return (return_value);
}

private int trpc_blocking_AUTH_getClassInfoAll_fingerprint = -1;

/**
 * Worker for getClassInfoAll.
 */
public static class trpc_nonblocking_AUTH_getClassInfoAll extends Thread
{
   HarmonyServerHandle server_handle;
   byte[][] classes;
   byte[][] short_descriptions;
   byte[][] long_descriptions;
   int[] num_classes;
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
   private final HarmonyAUTH auth;

   public trpc_nonblocking_AUTH_getClassInfoAll(HarmonyAUTH l_auth,
          HarmonyServerHandle l_server_handle,
          byte[][] l_classes,
          byte[][] l_short_descriptions,
          byte[][] l_long_descriptions,
          int[] l_num_classes,
          HarmonyNBTicket l_nbticket,
          int l_trpc_use_backwards)
   {
      super("trpc_nonblocking_AUTH_getClassInfoAll_thread");
      auth = l_auth;
      server_handle = l_server_handle;
      classes = l_classes;
      short_descriptions = l_short_descriptions;
      long_descriptions   = l_long_descriptions;
      num_classes = l_num_classes;
      nbticket                   = l_nbticket;
      trpc_use_backwards         = l_trpc_use_backwards;
   }

   public void free()
   {
      server_handle = null;
      classes = null;
      short_descriptions = null;
      long_descriptions   = null;
      nbticket         = null;
   }

   public void run()
   {
      int return_code = 0;

      {
        // call through to the blocking version of this function
        if (trpc_use_backwards == 0)
        {
           return_code =
           auth.trpc_blocking_AUTH_getClassInfoAll(
              server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          nbticket);

        }
        else
        {
           // call through to the blocking backwards version of this function

                return_code = new BridgeAUTH(). getClassInfoAll(
                    server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          nbticket);
        }
      }
      if (nbticket != null)  nbticket.finished(return_code);
      free();
   }
}



/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param classes                    The names of Harmony classes. (output)
 * @param short_descriptions         The short descriptions of Harmony classes. (output)
 * @param long_descriptions          The long descriptions of Harmony classes. (output)
 * @param num_classes                (output)
 * @param ticket                     Nonblocking ticket. If null, then method blocks until operation is complete,
 *                                   if not null then non blocking method. (input)
 * @return                           Completion code
 */

public int getClassInfoAll(
        HarmonyServerHandle server_handle,
        byte[][] classes,
        byte[][] short_descriptions,
        byte[][] long_descriptions,
        int[] num_classes,
        HarmonyNBTicket ticket)
{
    // With a ticket the worker is queued on server_handle; without one it blocks.
    int r                              = 0;
    int trpc_use_backwards             = 0; // whether or not we are using the backwards-compatible interface
    int return_value                   = 0;

    if (server_handle != null && server_handle.backwards == true)
       trpc_use_backwards = 1;

    if (return_value == 0)
    {
        // Do the function entry here.
        if (ticket == null)
        {


            if (trpc_use_backwards != 0)
            {
                r = new BridgeAUTH(). getClassInfoAll(
                    server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          ticket);
           }
           else
           {
            HarmonyNBTicket l_nbticket = new HarmonyNBTicket();

            trpc_nonblocking_AUTH_getClassInfoAll nb_thread = new trpc_nonblocking_AUTH_getClassInfoAll(this, server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          l_nbticket,
          trpc_use_backwards);
            nb_thread.start();


            l_nbticket.block();

            l_nbticket.cancel();

            double percentage_completed[]             = new double[1];
            int elapsed_seconds[]                     = new int[1];
            int return_code_return[]                  = new int[1];

            l_nbticket.check_progress(percentage_completed, elapsed_seconds, return_code_return);

            r = return_code_return[0];
         }
      }
      else
      {
         r                    = 0;
         ticket.server_handle = server_handle;

         server_handle.addFunction( new trpc_nonblocking_AUTH_getClassInfoAll(this, server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          ticket,
          trpc_use_backwards));
      }
   }
   return(r);
}


    private int trpc_blocking_AUTH_needPassword_fingerprint = -1;

    /**
     * Asks the server which of the given users need a password.
     *
     * @param server_handle
     * @param usernames
     * @param need_password
     * @param need_password_length number of users in element 0
     *
     * @return 0 or an error code
     */
    public int trpc_blocking_AUTH_needPassword(
            HarmonyServerHandle server_handle,
            byte[][] usernames,
            boolean[] need_password,
            int[] need_password_length,
            HarmonyNBTicket nbticket)
    {
        // need_password_length[0] gives how many entries of usernames are sent, and it is replaced
        // by the count from the reply. need_password receives one flag per user. If usernames is
        // non-null, need_password_length must be non-null too.
        int return_int 				= 0;
        int trpc_input_length 		= 0;
        int trpc_input_index 		= 0;
        int trpc_output_length 		= 0;
        int trpc_output_index 		= 0;
        byte[]  trpc_input_data 	= null;
        byte[]  trpc_output_data 	= null;

        int check_return_value = 0;

        /* fingerprint default values */
        int FUNCTION_VERSION = 1;
        // These two are passed to trpc_call where the other calls in this class pass the literals
        // 1 and 2.
        int SECURITY_LEVEL = 2;

        String signature = "24d8158a7cfa7bf891fd7fe3198f2011";
        String previous_signature = "5b80facf1ed007092dcfdefbb5a109fd";


        /* If not checked previously, then check and update value */
        if (trpc_blocking_AUTH_needPassword_fingerprint == -1)
        {
            trpc_blocking_AUTH_needPassword_fingerprint =
                    server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        }

        /* 0 means the call is unsupported */
        if (trpc_blocking_AUTH_needPassword_fingerprint == 0)
        {
            return -99;
        }
        else if (trpc_blocking_AUTH_needPassword_fingerprint == -2)
        {
            /* -2 is treated as a mismatch */
            trpc_blocking_AUTH_needPassword_fingerprint = -1;
        }

        if (server_handle == null)
        {
            return -12;
        }

        /* This section needs to be mutually exclusive */
        synchronized (server_handle.fish_state_mutex)
        {

        long trpc_first_fish_counter = EFRPCUtility.getFishCounter(server_handle);

        /* copy the connection settings into locals */
        int trpc_version = server_handle.trpc_version;
        int trpc_encrypted = server_handle.encrypt;
        boolean trpc_zero_terminator = server_handle.zero_terminator;

        /* calculate the amount of input data required */
        trpc_input_length += 1;

        /* usernames */
        if (usernames != null)
        {
            // Each user costs a flag byte from version 2 on, plus bytestrlen+1 when it is
            // non-null. Example at version 12 with users "al" and null: 1 + (1 + 3) + 1 + 1 + 1 +
            // 4 = 12 bytes.
            int trpc_array_length = need_password_length[0];
            for (int trpc_loop_counter=0; trpc_loop_counter<trpc_array_length; trpc_loop_counter++)
            {
                if (trpc_version >= 2)
                {
                    trpc_input_length += 1;
                }
                if (usernames[trpc_loop_counter] != null)
                {
                    trpc_input_length += (EFRPCUtility.bytestrlen(usernames[trpc_loop_counter])) + 1;
                }
            }
        }

        trpc_input_length +=  1;

        trpc_input_length +=  1;

        /* need_password_length */
        if (need_password_length != null)
        {
            trpc_input_length += 4;
        }

        /* generate the input for the harmony call */
        if (trpc_input_length > 0)
        {
            trpc_input_data = new byte[trpc_input_length];
        }

        if (need_password_length == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, need_password_length[0], trpc_version, server_handle, trpc_encrypted);
            trpc_input_index += 4;

        }

        /* placeholder for the returned flags */
        if (need_password == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;
        }

        if (usernames == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {

            int trpc_array_length = need_password_length[0];

            trpc_input_data[trpc_input_index++]= 16;
            for (int trpc_loop_counter=0; trpc_loop_counter<trpc_array_length; trpc_loop_counter++)
            {
                // A null entry is written as a single 0 byte.
                if (usernames[trpc_loop_counter] == null)
                {
                    trpc_input_data[trpc_input_index++]= 0;
                }
                else
                {
                    /* version 2 or later has "top" */
                    if (trpc_version >= 2)
                    {
                        trpc_input_data[trpc_input_index++]= 16;
                    }

                    int trpc_temp_length = EFRPCUtility.bytestrlen(usernames[trpc_loop_counter]);
                    System.arraycopy(usernames[trpc_loop_counter], 0, trpc_input_data, trpc_input_index, trpc_temp_length);

                    /* if trpc_version >= 10 then encrypt and count outcome bytes */
                    if ((trpc_version >= 10) && (trpc_version < 12 ? trpc_encrypted : 1) == 1)
                    {
                        trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                        for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                        {
                            trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], server_handle);
                        }
                    trpc_input_index += trpc_temp_length+1;
                    }
                    else
                    {
                        trpc_input_index += trpc_temp_length;
                        trpc_input_data[trpc_input_index++] = 0;
                    }
                }
            }
        }


        /* perform check */
        if (trpc_input_index != trpc_input_length)
        {
            System.err.println("AUTH_needPassword: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
        }

        /* call the "normal" harmony function call */
        int[] trpc_exception_status = new int[1];
        trpc_exception_status[0] = 0;
        if (check_return_value != 0) {
        trpc_exception_status[0] = -89;
        trpc_output_data = null;
        }

        /* fail if the m_socket is lost */

        if (server_handle.m_socket == null) {
           trpc_exception_status[0] = -88;
           trpc_output_data = null;
        }

        if (trpc_exception_status[0] == 0) {
           if (trpc_blocking_AUTH_needPassword_fingerprint == 1) { /* exact match of fingerprint key-value pair found */
            trpc_output_data = server_handle.m_socket.trpc_call("AUTH_needPassword", trpc_input_data, trpc_exception_status, trpc_version, FUNCTION_VERSION, SECURITY_LEVEL, server_handle.timeout, 0, trpc_first_fish_counter, "match", nbticket);
           }
           else {
            trpc_output_data = server_handle.m_socket.trpc_call("AUTH_needPassword", trpc_input_data, trpc_exception_status, trpc_version, FUNCTION_VERSION, SECURITY_LEVEL, server_handle.timeout, 0, trpc_first_fish_counter, previous_signature, nbticket);
           }
        }

        if (trpc_output_data != null)
        {
            trpc_output_length = trpc_output_data.length;
        }
        else
        {
            if (trpc_exception_status[0] >= 0) {
                trpc_exception_status[0] = -1030;
            }
        }

        if (trpc_exception_status[0] < 0) {
        /* a negative length skips the output parsing */
        trpc_output_length = trpc_exception_status[0];
        switch (trpc_exception_status[0]) {
        case -2: {
            return_int = -2;
            break;
        }
        case -4: {
            return_int = -99;
            break;
        }
        case -90: {
            return_int = -102;
            break;
        }
        case -1027: {
            return_int = -103;
            break;
        }
        case -1030: {
            return_int = -10;
            break;
        }
        case -1035: {
            return_int = -60;
            break;
        }
        case -89: {
            return_int = -41;
            break;
        }
        case -88: {
            return_int = -12;
            break;
        }
        case -87: {
            return_int = -24;
            break;
        }
        default: {
            return_int = -100;
            break;
        }
        }
        }

        if (trpc_output_length >= 0)
        {

        return_int = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
        trpc_output_index +=  4;


        if (need_password_length != null)
        {
            if (trpc_output_data[trpc_output_index++] == 0)
            {
                need_password_length = null;
            }
            else
            {
                need_password_length[0] = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
                trpc_output_index +=  4;
            }
        }
        else
        {
            if (trpc_output_data[trpc_output_index++] != 0)
            {
                /* we do not overwrite the input data */
                trpc_output_index += 4;
            }
        }

        if (trpc_output_data[trpc_output_index++] != 0)
        {
            int trpc_array_length = (need_password_length != null) ? need_password_length[0] : -1;
            // Each flag takes 4 bytes, so the count is capped by what is left of the reply: with
            // 12 bytes left, at most 3 flags are read. A count of -1 (no need_password_length)
            // fails here. So does a count larger than need_password can hold. Either case returns
            // -3 before anything is written, and returning releases fish_state_mutex.
            if (need_password == null
                    || trpc_array_length < 0
                    || trpc_array_length > need_password.length
                    || trpc_array_length > (trpc_output_length - trpc_output_index) / 4)
            {
                System.err.println("AUTH_needPassword: ERROR: array length " + trpc_array_length + " out of range");
                return -3;
            }
            for (int trpc_loop_counter = 0; trpc_loop_counter < trpc_array_length; trpc_loop_counter++)
            {

                // Each flag occupies 4 bytes of the reply.
                need_password[trpc_loop_counter] = EFRPCUtility.bufferToboolean(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
                trpc_output_index += 4;
            }
        }
        else
        {
            // This clears only the local reference; the caller's array is left untouched.
            need_password = null;
            /* this pointer is not overwritten by the return value from the server */
        }

            if (trpc_output_index != trpc_output_length)
            {
                System.err.println("AUTH_needPassword: ERROR: output_index " +trpc_output_index + " != output_length " + trpc_output_length);
                return_int = -3;
            }

        }

        }

        /* return the result back to the calling functions */
        return return_int;
    }



    /* runs the call on its own thread */
    public static class trpc_nonblocking_AUTH_needPassword extends Thread
    {
        /**
         * needs_password and num_users carry need_password and need_password_length.
         */
        HarmonyServerHandle server_handle;
        byte[][] usernames;
        boolean[] needs_password;
        int[] num_users;
        HarmonyNBTicket nbticket;

        private final HarmonyAUTH obj;
        int trpc_use_backwards;
        public trpc_nonblocking_AUTH_needPassword(
            HarmonyAUTH obj,
            HarmonyServerHandle server_handle_in,
            byte[][] usernames_in,
            boolean[] need_password_in,
            int[] need_password_length_in,
            HarmonyNBTicket nbticket_in,
            int trpc_use_backwards_in)
        {
            super("trpc_nonblocking_AUTH_needPassword_thread");

            this.obj = obj;

            server_handle = server_handle_in;
            usernames = usernames_in;
            needs_password = need_password_in;
            num_users = need_password_length_in;
            nbticket = nbticket_in;
            trpc_use_backwards = trpc_use_backwards_in;
        }

        public void free()
        {
            server_handle = null;
            usernames = null;
            nbticket = null;
        }

        public void run()
        {
            int return_value = 0; /* int data type for generic use */
            if (trpc_use_backwards == 0)
            {
                return_value = obj.trpc_blocking_AUTH_needPassword(server_handle, usernames, needs_password, num_users, nbticket);
            }
            else
            {
                return_value
                =
                (new BridgeAUTH()).needPassword
                    (server_handle,
                     usernames,
                     needs_password,
                     num_users,
                     nbticket)
                    ;
            }
            if (nbticket != null)
            {
                nbticket.finished(return_value);
            }
            free();
        }
    }

    /**
     * Asks the server which of the given users need a password.
     * If the server handle is in backwards mode, the call goes to the
     * matching "bridge" function.
     *
     * @param server_handle
     * @param usernames
     * @param need_password
     * @param need_password_length number of users in element 0
     *
     * @return 0 or an error code
     */
    public int needPassword(
            HarmonyServerHandle server_handle,
            byte[][] usernames,
            boolean[] need_password,
            int[] need_password_length,
            HarmonyNBTicket nbticket)
    {
        // With a ticket the worker is queued on server_handle; without one it blocks.
        int ret = 0;

        int backwards = 0;
        if (server_handle != null && server_handle.backwards) {
            backwards = 1;
        }
        boolean trpc_is_lock_required=false;
        if (trpc_is_lock_required == false)
            if (nbticket == null)
            {
                if (backwards != 0) {
                    ret = (new BridgeAUTH()).needPassword
                    (server_handle,
                     usernames,
                     need_password,
                     need_password_length,
                     nbticket);
                }
                else {
                    HarmonyNBTicket new_nbticket =
                        new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_needPassword trpc_nbonly_obj =
                        new trpc_nonblocking_AUTH_needPassword
                        (this,
                         server_handle,
                         usernames,
                         need_password,
                         need_password_length,
                         new_nbticket,
                         backwards);
                    trpc_nbonly_obj.start();
                    new_nbticket.block();

                    new_nbticket.cancel();
                    double[] percent = new double[1];
                    int[] elapsed_seconds = new int[1];
                    int[] result = new int[1];
                    new_nbticket.check_progress(percent, elapsed_seconds, result);
                    new_nbticket=null;
                    ret=result[0];
                }
            }
            else
            {
                ret = 0;
                nbticket.server_handle = server_handle;
                trpc_nonblocking_AUTH_needPassword trpc_nbonly_obj = new trpc_nonblocking_AUTH_needPassword(this,  server_handle, usernames, need_password, need_password_length, nbticket, backwards);
                server_handle.addFunction(trpc_nbonly_obj);
                trpc_nbonly_obj = null;
            }
        return ret;
    }

    private int trpc_blocking_AUTH_checkAccessByName_fingerprint = -1;

    /**
     * Determine whether a user may perform the action.
     *
     * @param handle
     * @param deviceOwned
     * @param groupName
     * @param username
     * @param userAllowed
     *
     * @return 0 or an error code
     */
    public int trpc_blocking_AUTH_checkAccessByName(
            HarmonySessionHandle handle,
            int deviceOwned,
            byte[] groupName,
            byte[] username,
            boolean[] userAllowed,
            HarmonyNBTicket nbticket)
    {
        // Asks whether username may act; the answer goes to userAllowed[0]. The request is
        // userAllowed tag, username, groupName, deviceOwned and the secure handle. Example: user
        // "al" and group "ops" give 1 + (1 + 3) + (1 + 4) + 4 + 4 = 18 bytes. The reply is the
        // status, a presence byte and a 4-byte flag.
        int return_int 				= 0;
        int trpc_input_length 		= 0;
        int trpc_input_index 		= 0;
        int trpc_output_length 		= 0;
        int trpc_output_index 		= 0;
        byte[]  trpc_input_data 	= null;
        byte[]  trpc_output_data 	= null;

        int check_return_value = 0;

        /* fingerprint default values */
        int FUNCTION_VERSION = 1;
        int SECURITY_LEVEL = 2;

        String signature = "7c6fd34b5b45526a7b3bcf6148ccb09f";
        String previous_signature = "ed9b110371390bed873214ee2e3a0981";


        // This call checks for a server before the fingerprint lookup.
        if (handle.server_handle == null)
        {
            return -12;
        }

        /* If not checked previously, then check and update value */
        if (trpc_blocking_AUTH_checkAccessByName_fingerprint == -1)
        {
            trpc_blocking_AUTH_checkAccessByName_fingerprint =
                    handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        }

        /* 0 means the call is unsupported */
        if (trpc_blocking_AUTH_checkAccessByName_fingerprint == 0)
        {
            return -99;
        }
        else if (trpc_blocking_AUTH_checkAccessByName_fingerprint == -2)
        {
            /* -2 is treated as a mismatch */
            trpc_blocking_AUTH_checkAccessByName_fingerprint = -1;
        }

        /* This section needs to be mutually exclusive */
        synchronized (handle.server_handle.fish_state_mutex)
        {

        long trpc_first_fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);

        /* copy the connection settings into locals */
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypted = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        /* calculate the amount of input data required */
        trpc_input_length +=  4;

        trpc_input_length +=  4;

        trpc_input_length += 1;
        if (groupName != null)
        {
            trpc_input_length += (EFRPCUtility.bytestrlen(groupName)) + 1;
        }

        trpc_input_length += 1;
        if (username != null)
        {
            trpc_input_length += (EFRPCUtility.bytestrlen(username)) + 1;
        }

        trpc_input_length += 1;
        /* generate the input for the harmony call */
        if (trpc_input_length > 0)
        {
            trpc_input_data = new byte[trpc_input_length];
        }

        /* placeholder for the returned flag */
        if (userAllowed == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;
        }


        if (username == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            int trpc_temp_length = EFRPCUtility.bytestrlen(username);
            System.arraycopy(username, 0, trpc_input_data, trpc_input_index, trpc_temp_length);

            /* if trpc_version >= 10 then encrypt and count outcome bytes */
            if ((trpc_version >= 10) && (trpc_version < 12 ? trpc_encrypted : 1) == 1)
            {
                trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                {
                    trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], handle.server_handle);
                }
               trpc_input_index += trpc_temp_length+1;

            }
            else
            {
                trpc_input_index += trpc_temp_length;
                trpc_input_data[trpc_input_index++] = 0;
            }



        }
        if (groupName == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            // The group name is encrypted only when encrypt is 1 from version 10 on. Version 12
            // does not force encryption here, unlike the username above.
            int trpc_temp_length = EFRPCUtility.bytestrlen(groupName);
            System.arraycopy(groupName, 0, trpc_input_data, trpc_input_index, trpc_temp_length);

            /* if trpc_version >= 10 then encrypt and count outcome bytes */
            if ((trpc_version >= 10) && trpc_encrypted == 1)
            {
                trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                {
                    trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], handle.server_handle);
                }
               trpc_input_index += trpc_temp_length+1;
            }
            else
            {
                trpc_input_index += trpc_temp_length;
                trpc_input_data[trpc_input_index++] = 0;
            }


        }
        EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, deviceOwned, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_input_index += 4;

        EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, handle.secure_handle, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_input_index += 4;


        /* perform check */
        if (trpc_input_index != trpc_input_length)
        {
            System.err.println("AUTH_checkAccessByName: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
        }

        /* call the "normal" harmony function call */
        int[] trpc_exception_status = new int[1];
        trpc_exception_status[0] = 0;
        if (check_return_value != 0) {
        trpc_exception_status[0] = -89;
        trpc_output_data = null;
        }

        /* fail if the m_socket is lost */

        if (handle.server_handle.m_socket == null) {
           trpc_exception_status[0] = -88;
           trpc_output_data = null;
        }

        if (trpc_exception_status[0] == 0) {
           if (trpc_blocking_AUTH_checkAccessByName_fingerprint == 1) { /* exact match of fingerprint key-value pair found */
            trpc_output_data = handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName", trpc_input_data, trpc_exception_status, trpc_version, FUNCTION_VERSION, SECURITY_LEVEL, handle.server_handle.timeout, 0, trpc_first_fish_counter, "match", nbticket);
           }
           else {
            trpc_output_data = handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName", trpc_input_data, trpc_exception_status, trpc_version, FUNCTION_VERSION, SECURITY_LEVEL, handle.server_handle.timeout, 0, trpc_first_fish_counter, previous_signature, nbticket);
           }
        }

        if (trpc_output_data != null)
        {
            trpc_output_length = trpc_output_data.length;
        }
        else
        {
            if (trpc_exception_status[0] >= 0) {
                trpc_exception_status[0] = -1030;
            }
        }

        if (trpc_exception_status[0] < 0) {
        /* a negative length skips the output parsing */
        trpc_output_length = trpc_exception_status[0];
        switch (trpc_exception_status[0]) {
        case -2: {
            return_int = -2;
            break;
        }
        case -4: {
            return_int = -99;
            break;
        }
        case -90: {
            return_int = -102;
            break;
        }
        case -1027: {
            return_int = -103;
            break;
        }
        case -1030: {
            return_int = -10;
            break;
        }
        case -1035: {
            return_int = -60;
            break;
        }
        case -89: {
            return_int = -41;
            break;
        }
        case -88: {
            return_int = -12;
            break;
        }
        case -87: {
            return_int = -24;
            break;
        }
        default: {
            return_int = -100;
            break;
        }
        }
        }

        if (trpc_output_length >= 0)
        {

        return_int = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_output_index +=  4;

        if (userAllowed != null)
        {
            if (trpc_output_data[trpc_output_index++] == 0)
            {
                userAllowed = null;
            }
            else
            {
                userAllowed[0] = EFRPCUtility.bufferToboolean(trpc_output_data, trpc_output_index, trpc_version, handle.server_handle, trpc_encrypted);
                trpc_output_index +=  4;
            }
        }
        else
        {
            if (trpc_output_data[trpc_output_index++] != 0)
            {
                /* we do not overwrite the input data */
                trpc_output_index += 4;
            }
        }

            if (trpc_output_index != trpc_output_length)
            {
                System.err.println("AUTH_checkAccessByName: ERROR: output_index " +trpc_output_index + " != output_length " + trpc_output_length);
                return_int = -3;
            }

        }

        }

        /* return the result back to the calling functions */
        return return_int;
    }



    /* runs the call on its own thread */
    public static class trpc_nonblocking_AUTH_checkAccessByName extends Thread
    {
        /**
         * device_index and classname carry deviceOwned and groupName.
         */
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[] username;
        boolean[] allowed;
        HarmonyNBTicket nbticket;

        private final HarmonyAUTH obj;
        int trpc_use_backwards;
        public trpc_nonblocking_AUTH_checkAccessByName(
            HarmonyAUTH obj,
            HarmonySessionHandle handle_in,
            int deviceOwned_in,
            byte[] groupName_in,
            byte[] username_in,
            boolean[] userAllowed_in,
            HarmonyNBTicket nbticket_in,
            int trpc_use_backwards_in)
        {
            super("trpc_nonblocking_AUTH_checkAccessByName_thread");

            this.obj = obj;

            handle = handle_in;
            device_index = deviceOwned_in;
            classname = groupName_in;
            username = username_in;
            allowed = userAllowed_in;
            nbticket = nbticket_in;
            trpc_use_backwards = trpc_use_backwards_in;
        }

        public void free()
        {
            handle = null;
            classname = null;
            username = null;
            nbticket = null;
        }

        public void run()
        {
            int return_value = 0; /* int data type for generic use */
            if (trpc_use_backwards == 0)
            {
                return_value = obj.trpc_blocking_AUTH_checkAccessByName(handle, device_index, classname, username, allowed, nbticket);
            }
            else
            {
                return_value
                =
                (new BridgeAUTH()).checkAccessByName
                    (handle,
                     device_index,
                     classname,
                     username,
                     allowed,
                     nbticket)
                    ;
            }
            if (nbticket != null)
            {
                nbticket.finished(return_value);
            }
            free();
        }
    }

    /**
     * Determine whether a user may perform the action. If the handle is in
     * backwards mode, the call goes to the matching "bridge" function.
     *
     * @param handle
     * @param deviceOwned
     * @param groupName
     * @param username
     * @param userAllowed
     *
     * @return 0 or an error code
     */
    public int checkAccessByName(
            HarmonySessionHandle handle,
            int deviceOwned,
            byte[] groupName,
            byte[] username,
            boolean[] userAllowed,
            HarmonyNBTicket nbticket)
    {
        // handle must be non-null. With a ticket the worker is queued on handle.server_handle.
        int ret = 0;

        int backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            backwards = 1;
        }
        boolean trpc_is_lock_required=false;



        if (trpc_is_lock_required == false)
            if (nbticket == null)
            {
                if (backwards != 0) {
                    ret=(new BridgeAUTH()).checkAccessByName
                        (handle,
                         deviceOwned,
                         groupName,
                         username,
                         userAllowed,
                         nbticket);
                }
                else {
                    HarmonyNBTicket new_nbticket =
                        new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_checkAccessByName trpc_nbonly_obj =
                        new trpc_nonblocking_AUTH_checkAccessByName(this,  handle, deviceOwned, groupName, username, userAllowed, new_nbticket, backwards);
                    trpc_nbonly_obj.start();
                    new_nbticket.block();

                    new_nbticket.cancel();
                    double[] percent = new double[1];
                    int[] elapsed_seconds = new int[1];
                    int[] result = new int[1];
                    new_nbticket.check_progress(percent, elapsed_seconds, result);
                    new_nbticket=null;
                    ret=result[0];
                }
            }
            else
            {
                ret = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessByName trpc_nbonly_obj = new trpc_nonblocking_AUTH_checkAccessByName(this,  handle, deviceOwned, groupName, username, userAllowed, nbticket, backwards);
                handle.server_handle.addFunction(trpc_nbonly_obj);
                trpc_nbonly_obj = null;
            }
        return ret;
    }


    ///////////////////////
    // INTERFACE METHODS //
    ///////////////////////

    //
    // authentication subset
    //

    /* ********************************************************************************** */
    /* AUTH_checkAccessByIndex                                                             */
    /*                                                                                    */
    /* tests access to a particular Harmony device and class                               */
    /* ********************************************************************************** */

    public int trpc_blocking_AUTH_checkAccessByIndex (HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket in_nbticket) {
        // The request is allowed tag, username, class_index, device_index and the secure handle.
        // Example: user "al" gives 1 + (1 + 3) + 4 + 4 + 4 = 17 bytes. The reply is the status, a
        // presence byte and a 4-byte flag for allowed[0].
        int status = 0; 
        HarmonyServerHandle session_server_handle = handle.server_handle;
        String signature="5c05a859acbfda802f27ae11f36e6fa0";
        String previous_signature="dabd1febaffd7bc3c0e8d24d3d53e5a2";
        int fish_error_simulation = 0; // simulate a Fish corruption error 
        if (handle.server_handle == null) {
            return (-12);
        }
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == -1) { // get the fingerprint for this function if we don't have it yet
            trpc_blocking_AUTH_checkAccessByIndex_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        }
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == 0) { // it no longer exists
            return (-99);
        }
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == -2) { // look it up again next time
            trpc_blocking_AUTH_checkAccessByIndex_fingerprint = -1;
        }    
        synchronized(session_server_handle.fish_state_mutex) { // synchronize this whole function with the Fish mutex
           long trpc_fish_counter = EFRPCUtility.getFishCounter(session_server_handle);

           // C function parameters we copy to local variables 
           int trpc_version = handle.server_handle.trpc_version;
           int encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;

           int input_index=0;
           int input_length=0;

           // device_index (int)
           input_length = input_length + 4;

           // class_index (int)
           input_length = input_length + 4;

           // secure session handle (int)
           input_length = input_length + 4;

           // presence byte of username
           input_length = input_length + 1;
           if (username != null) {
              input_length = input_length + (EFRPCUtility.bytestrlen(username) + 1);
           }

           // presence byte of allowed
           input_length = input_length + 1;

           byte[] input_buf = null;

           if (input_length > 0) {
               input_buf = new byte[input_length];
           } 

           // now put the real parameters into the buffer 

           if (allowed == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; }

           if (username == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; 
               int bytestrlen = EFRPCUtility.bytestrlen(username);

               System.arraycopy(username,0, input_buf, input_index, bytestrlen);
               
           
               if ((trpc_version >= 10) && ( (trpc_version < 12) ? encrypt : 1) == 1) { 
                    input_buf[input_index+bytestrlen] = 0; // put the NUL on!


                    for (int k = input_index; k < input_index + bytestrlen + 1; ++k) {
                        input_buf[k] = EFRPCUtility.encryptByte(input_buf[k],session_server_handle);
                    }
                    input_index += bytestrlen + 1;
                } else {
                    input_index += bytestrlen;
                    input_buf[input_index++] = 0; // output a NUL 
                }
           }

           // class_index goes on the wire before device_index, the reverse of the parameter order.
           // Swapping these two lines changes which value the server reads as which.
           EFRPCUtility.int32ToBuffer(input_buf, input_index, class_index, trpc_version, session_server_handle, encrypt); input_index += 4;
EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, session_server_handle, encrypt); input_index += 4;

           // serialize the secure session handle
           EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, session_server_handle, encrypt); input_index += 4; 


           if (input_index != input_length) {
               System.err.println("AUTH_checkAccessByIndex: ERROR: input_index " + 
                                  input_index + " != input_length " + input_length);
           }

           // call the remote procedure

           int output_index=0;
           int output_length=0;

           byte[] output_buf = null;

           int[] in_out_status = new int[1]; 
           in_out_status[0] = 0;

           if (fish_error_simulation != 0) {
                  in_out_status[0] = -89;
                  output_buf = null;
           }

           if (handle.server_handle.m_socket == null) { 
                  in_out_status[0] = -88;
                  output_buf = null;
           }         
           if (in_out_status[0] == 0) {
               if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == 1) {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessByIndex",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter,
                            "match",
                            in_nbticket); 
               } else {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessByIndex",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter, 
                            previous_signature,
                            in_nbticket);
               } 
           }
           if (output_buf != null) {
               output_length = output_buf.length; // the length should be the length of the buffer.
           } else {
               if (in_out_status[0] >= 0) {
                   in_out_status[0] = -1030; // no reply and no error reported
               }
           }
           if (in_out_status[0] < 0) { // map the error into return-status form
               if (in_out_status[0] == -2) {
                   status = -2;
               } else if (in_out_status[0] == -4) {
                   status = -99;
               } else if (in_out_status[0] == -90) {
                   status = -102;
               } else if (in_out_status[0] == -1027) {
                   status = -103;
               } else if (in_out_status[0] == -1030) {
                   status = -10;
               } else if (in_out_status[0] == -1035) {
                   status = -60;
               } else if (in_out_status[0] == -89) { // Fish error simulation 
                   status = -41;
               } else if (in_out_status[0] == -88) { // no socket 
                   status = -12;
               } else if (in_out_status[0] == -87) {
                   status = -24;
               
               } else { 
                   status = -100; // unknown error
               }
               output_length = in_out_status[0];

           }
    

           if (output_length>=0) {

            // deserialize the function return value 

               status=EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;

               // the output arguments are optional
               if ((allowed != null)) {
                    // When the presence byte is 0, allowed[0] is left as it was.
                    if (output_buf[output_index++] != 0) { allowed[0] = EFRPCUtility.bufferToboolean(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4; }
               } else {
                    if (output_buf[output_index++] != 0)  
                            {output_index += 4; } 
               }


               if (output_index != output_length) {
                   System.err.println("AUTH_checkAccessByIndex: ERROR: output_index " + output_index + " != output_length " + output_length);
                   status = -3;
               }
           }

} // Fish synchronization block

        return status; 
    }


private int trpc_blocking_AUTH_checkAccessByIndex_fingerprint = -1;  /* Java Client integrity check */

/**
 * device_index holds the second constructor argument, which checkAccessByIndex passes as
 * document_index.
 */
public static class trpc_nonblocking_AUTH_checkAccessByIndex extends Thread {
    HarmonySessionHandle handle;
    int device_index;
    int class_index;
    byte[] username;
    boolean[] allowed;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH owner;

    public trpc_nonblocking_AUTH_checkAccessByIndex(HarmonyAUTH owner, HarmonySessionHandle in_handle, int in_document_index, int in_class_index, byte[] in_username, boolean[] in_allowed, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
        super("trpc_nonblocking_AUTH_checkAccessByIndex_thread");
        this.owner = owner;
        handle = in_handle;
        device_index = in_document_index;
        class_index = in_class_index;
        username = in_username;
        allowed = in_allowed;
        nbticket = in_nbticket;
        trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free() {
        handle = null;
        username = null;
        nbticket  = null;
    }

    public void run() {
        int status = 0;
        if (trpc_use_backwards == 0) {
        status = owner.trpc_blocking_AUTH_checkAccessByIndex (handle,device_index,class_index,username,allowed,nbticket);
        } else {
        status = (new BridgeAUTH()).checkAccessByIndex (handle,device_index,class_index,username,allowed,nbticket);
        }
    
        // change ticket progress to finished 
        if (nbticket != null) { 
            nbticket.finished(status);
        }
        free();
    }
}

/**
 * document_index is passed through as the device index.
 */
public int checkAccessByIndex (HarmonySessionHandle handle,int document_index,int class_index,byte[] username,boolean[] allowed,HarmonyNBTicket  nbticket) {
    
    HarmonyNBTicket new_nbticket = null; 
    int status = 0; 
    int trpc_use_backwards = 0;

    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
        trpc_use_backwards = 1; 
    } 
    
    if (nbticket == null) { 

        if (trpc_use_backwards != 0) {
            status = (new BridgeAUTH()).checkAccessByIndex(handle,document_index,class_index,username,allowed,nbticket);
        } else {
            new_nbticket = new HarmonyNBTicket();
            trpc_nonblocking_AUTH_checkAccessByIndex nb_thread = new trpc_nonblocking_AUTH_checkAccessByIndex(this,handle,document_index,class_index,username,allowed,new_nbticket,trpc_use_backwards);
            nb_thread.start(); 
            new_nbticket.block(); 
            new_nbticket.cancel();
            // read the call's result from the ticket
            double percent[] = new double[1];
            int elapsed_seconds[] = new int[1];
            int result[] = new int[1];
            new_nbticket.check_progress(percent,elapsed_seconds,result); 
            new_nbticket = null;
            status = result[0];
            nb_thread = null; 
        } 
    } else { 
        // the application has provided a ticket; the thread sets its status when done
        // and the caller polls it with nbticket.check_progress.
        status = 0; 
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_AUTH_checkAccessByIndex nb_thread = new trpc_nonblocking_AUTH_checkAccessByIndex(this,handle,document_index,class_index,username,allowed,nbticket,trpc_use_backwards);
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null; 
    } 

    return status; 

}

    /* ********************************************************************************** */
    /* AUTH_checkAccessAll                                                                 */
    /*                                                                                    */
    /* tests access to all classes of a particular Harmony device                          */
    /* ********************************************************************************** */

    public int trpc_blocking_AUTH_checkAccessAll (HarmonySessionHandle handle, int device_index, byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket in_nbticket) {
        // Fills allowed with one flag per class of the device. num_classes[0] goes out and is
        // replaced by the class count from the reply.
        int status = 0; 
        HarmonyServerHandle session_server_handle = handle.server_handle;
        String signature="479bd5463ff7b1891d9d166904044b17";
        String previous_signature="41da8293b58fee9647fd9650ae45e766";
        int fish_error_simulation = 0; // simulate a Fish corruption error 
        if (handle.server_handle == null) {
            return (-12);
        }
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == -1) { // get the fingerprint for this function if we don't have it yet
            trpc_blocking_AUTH_checkAccessAll_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        }
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == 0) { // it no longer exists
            return (-99);
        }
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == -2) { // look it up again next time
            trpc_blocking_AUTH_checkAccessAll_fingerprint = -1;
        }    
        synchronized(session_server_handle.fish_state_mutex) { // synchronize this whole function with the Fish mutex
           long trpc_fish_counter = EFRPCUtility.getFishCounter(session_server_handle);

           // C function parameters we copy to local variables 
           int trpc_version = handle.server_handle.trpc_version;
           int encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;

           int input_index=0;
           int input_length=0;

           // device_index (int)
           input_length = input_length + 4;

           // secure session handle (int)
           input_length = input_length + 4;

           // presence byte of username
           input_length = input_length + 1;
           if (username != null) {
              input_length = input_length + (EFRPCUtility.bytestrlen(username) + 1);
           }

           // presence byte of allowed
           input_length = input_length + 1;

           // presence byte of num_classes
           input_length = input_length + 1;
           if (num_classes != null) {
              input_length = input_length + 4;
           }

           byte[] input_buf = null;

           if (input_length > 0) {
               input_buf = new byte[input_length];
           } 

           // now put the real parameters into the buffer 

           if (num_classes == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10;
               EFRPCUtility.int32ToBuffer(input_buf, input_index, num_classes[0], trpc_version, session_server_handle, encrypt); input_index += 4;
           }

           if (allowed == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; }

           if (username == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; 
               int bytestrlen = EFRPCUtility.bytestrlen(username);

               System.arraycopy(username,0, input_buf, input_index, bytestrlen);
               
           
               if ((trpc_version >= 10) && ( (trpc_version < 12) ? encrypt : 1) == 1) { 
                    input_buf[input_index+bytestrlen] = 0; // put the NUL on!


                    for (int k = input_index; k < input_index + bytestrlen + 1; ++k) {
                        input_buf[k] = EFRPCUtility.encryptByte(input_buf[k],session_server_handle);
                    }
                    input_index += bytestrlen + 1;
                } else {
                    input_index += bytestrlen;
                    input_buf[input_index++] = 0; // output a NUL 
                }
           }

           EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, session_server_handle, encrypt); input_index += 4;

           // serialize the secure session handle
           EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, session_server_handle, encrypt); input_index += 4; 


           if (input_index != input_length) {
               System.err.println("AUTH_checkAccessAll: ERROR: input_index " + 
                                  input_index + " != input_length " + input_length);
           }

           // call the remote procedure

           int output_index=0;
           int output_length=0;

           byte[] output_buf = null;

           int[] in_out_status = new int[1]; 
           in_out_status[0] = 0;

           if (fish_error_simulation != 0) {
                  in_out_status[0] = -89;
                  output_buf = null;
           }

           if (handle.server_handle.m_socket == null) { 
                  in_out_status[0] = -88;
                  output_buf = null;
           }         
           if (in_out_status[0] == 0) {
               if (trpc_blocking_AUTH_checkAccessAll_fingerprint == 1) {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessAll",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter,
                            "match",
                            in_nbticket); 
               } else {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessAll",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter, 
                            previous_signature,
                            in_nbticket);
               } 
           }
           if (output_buf != null) {
               output_length = output_buf.length; // the length should be the length of the buffer.
           } else {
               if (in_out_status[0] >= 0) {
                   in_out_status[0] = -1030; // no reply and no error reported
               }
           }
           if (in_out_status[0] < 0) { // map the error into return-status form
               if (in_out_status[0] == -2) {
                   status = -2;
               } else if (in_out_status[0] == -4) {
                   status = -99;
               } else if (in_out_status[0] == -90) {
                   status = -102;
               } else if (in_out_status[0] == -1027) {
                   status = -103;
               } else if (in_out_status[0] == -1030) {
                   status = -10;
               } else if (in_out_status[0] == -1035) {
                   status = -60;
               } else if (in_out_status[0] == -89) { // Fish error simulation 
                   status = -41;
               } else if (in_out_status[0] == -88) { // no socket 
                   status = -12;
               } else if (in_out_status[0] == -87) {
                   status = -24;
               
               } else { 
                   status = -100; // unknown error
               }
               output_length = in_out_status[0];

           }
    

           if (output_length>=0) {

            // deserialize the function return value 

               status=EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;

               // the output arguments are optional
               if ((num_classes != null)) {
                    if (output_buf[output_index++] == 0) { num_classes = null; }
                    else { num_classes[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4; }
               } else {
                    if (output_buf[output_index++] != 0)  
                            {output_index += 4; } 
               }

               // one flag per class, num_classes[0] of them
               if (output_buf[output_index++] != 0) {
                    // Without num_classes the count is -1, which fails the check below with -3.
                    int class_count = (num_classes != null) ? num_classes[0] : -1;
                    // The reply check is done in long so that a large class count cannot wrap.
                    // With output_index 9 and class_count 0x40000000, 4L*count is 4294967296 and
                    // fails the test. In int arithmetic the product would wrap to 0 and the test
                    // would pass.
                    if ((allowed == null) || (class_count < 0) || (class_count > allowed.length)
                            || ((long) output_index + 4L * class_count > output_length)) {
                        System.err.println("AUTH_checkAccessAll: ERROR: class count " + class_count + " does not fit the reply");
                        status = -3;
                    } else {
                        for (int k = 0; k < class_count; ++k) {
                            allowed[k] = EFRPCUtility.bufferToboolean(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;
                        }
                    }
               }


               if (output_index != output_length) {
                   System.err.println("AUTH_checkAccessAll: ERROR: output_index " + output_index + " != output_length " + output_length);
                   status = -3;
               }
           }

} // Fish synchronization block

        return status; 
    }


private int trpc_blocking_AUTH_checkAccessAll_fingerprint = -1;  /* Java Client integrity check */

/**
 * Worker for checkAccessAll.
 */
public static class trpc_nonblocking_AUTH_checkAccessAll extends Thread {
    HarmonySessionHandle handle;
    int device_index;
    byte[] username;
    boolean[] allowed;
    int[] num_classes;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH owner;

    public trpc_nonblocking_AUTH_checkAccessAll(HarmonyAUTH owner, HarmonySessionHandle in_handle, int in_device_index, byte[] in_username, boolean[] in_allowed, int[] in_num_classes, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
        super("trpc_nonblocking_AUTH_checkAccessAll_thread");
        this.owner = owner;
        handle = in_handle;
        device_index = in_device_index;
        username = in_username;
        allowed = in_allowed;
        num_classes = in_num_classes;
        nbticket = in_nbticket;
        trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free() {
        handle = null;
        username = null;
        nbticket  = null;
    }

    public void run() {
        int status = 0;
        if (trpc_use_backwards == 0) {
        status = owner.trpc_blocking_AUTH_checkAccessAll (handle,device_index,username,allowed,num_classes,nbticket);
        } else {
        status = (new BridgeAUTH()).checkAccessAll (handle,device_index,username,allowed,num_classes,nbticket);
        }
    
        // change ticket progress to finished 
        if (nbticket != null) { 
            nbticket.finished(status);
        }
        free();
    }
}

/**
 * handle must be non-null. With a ticket the worker is queued on handle.server_handle.
 */
public int checkAccessAll (HarmonySessionHandle handle,int device_index,byte[] username,boolean[] allowed,int[] num_classes,HarmonyNBTicket  nbticket) {
    
    HarmonyNBTicket new_nbticket = null; 
    int status = 0; 
    int trpc_use_backwards = 0;

    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
        trpc_use_backwards = 1; 
    } 
    
    if (nbticket == null) { 

        if (trpc_use_backwards != 0) {
            status = (new BridgeAUTH()).checkAccessAll(handle,device_index,username,allowed,num_classes,nbticket);
        } else {
            new_nbticket = new HarmonyNBTicket();
            trpc_nonblocking_AUTH_checkAccessAll nb_thread = new trpc_nonblocking_AUTH_checkAccessAll(this,handle,device_index,username,allowed,num_classes,new_nbticket,trpc_use_backwards);
            nb_thread.start(); 
            new_nbticket.block(); 
            new_nbticket.cancel();
            // read the call's result from the ticket
            double percent[] = new double[1];
            int elapsed_seconds[] = new int[1];
            int result[] = new int[1];
            new_nbticket.check_progress(percent,elapsed_seconds,result); 
            new_nbticket = null;
            status = result[0];
            nb_thread = null; 
        } 
    } else { 
        // the application has provided a ticket; the thread sets its status when done
        // and the caller polls it with nbticket.check_progress.
        status = 0; 
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_AUTH_checkAccessAll nb_thread = new trpc_nonblocking_AUTH_checkAccessAll(this,handle,device_index,username,allowed,num_classes,nbticket,trpc_use_backwards);
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null; 
    } 

    return status; 

}

	/**
	 * Grants or revokes access. allow_access goes first as a 4-byte boolean, followed by user,
	 * className, deviceNo and the secure handle. Example: user "al" and class "ops" give 4 + (1 +
	 * 3) + (1 + 4) + 4 + 4 = 21 bytes. The reply is the 4-byte status.
	 */
	public int trpc_blocking_AUTH_setAccessByName( HarmonySessionHandle shandle, int deviceNo, byte[] className, byte[] user, boolean allow_access, HarmonyNBTicket nbticket )
	{
		byte[] input_parameters=null;
		byte[] output_parameters=null;
		int input_parameters_length=0, input_parameters_index=0, output_parameters_index=0;
		int output_length  = 0;
		int ret_value = 0;
		int i=0, j=0;
		int PRESENT = 16;
		int abort = 0;
		int function_version=1;

		HarmonyServerHandle server_handle = shandle.server_handle;

		//Client fingerprint keys for this call
		String signature = "9ebd04e4275118b344130a04718c8be6";
		String previous_signature = "fa33b06e438ab50786670bc3096d6846";

		//Check for a match

		if( trpc_blocking_AUTH_setAccessByName_fingerprint == -1 && shandle.server_handle != null )
		{
			trpc_blocking_AUTH_setAccessByName_fingerprint = shandle.server_handle.trpc_client_fingerprint_lookup(signature,previous_signature);
		}


		//0 means no match; -2 means look it up again next time
		if( trpc_blocking_AUTH_setAccessByName_fingerprint  == 0 )
		{
			return -99;
		}
		else if( trpc_blocking_AUTH_setAccessByName_fingerprint  == -2 )
		{
			trpc_blocking_AUTH_setAccessByName_fingerprint = -1;
		}


		if( shandle.server_handle == null ) return -12;

		//Proceed to the real code
		synchronized( server_handle.fish_state_mutex )
		{
			//Get the fish counter
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			//Serialize the function call data
			int trpc_version, encrypt;
			boolean zero_terminator = false;

			trpc_version = shandle.server_handle.trpc_version;
			encrypt = shandle.server_handle.encrypt;

			zero_terminator = shandle.server_handle.zero_terminator;

			input_parameters_length+=4;//allow_access
			input_parameters_length++;//user
			if( user != null ) input_parameters_length+=EFRPCUtility.bytestrlen(user)+1;
			input_parameters_length++;//className
			if( className != null ) input_parameters_length+=EFRPCUtility.bytestrlen(className)+1;
			input_parameters_length+=4;//deviceNo
			input_parameters_length+=4;//shandle

			if( input_parameters_length > 0 )
			{
				input_parameters = new byte[input_parameters_length];
			}//if

			EFRPCUtility.booleanToBuffer( input_parameters,input_parameters_index,allow_access,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;
			if( user == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)PRESENT;
				// After this loop i equals the string length. The terminator write below uses it
				// as its offset.
				for( i=0, j=EFRPCUtility.bytestrlen(user); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=user[i];
				}//for
				// The user name is always encrypted from version 12 on, and at 10 and 11 only when
				// encrypt is 1.
				if( trpc_version >= 10 && (encrypt == 1 || trpc_version >=12))
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte(input_parameters[i],server_handle);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			if( className == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)PRESENT;
				for( i=0, j=EFRPCUtility.bytestrlen(className); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=className[i];
				}//for
				// The class name is encrypted only when encrypt is 1 from version 10 on.
				if( trpc_version >= 10 && encrypt == 1 )
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte(input_parameters[i],server_handle);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,deviceNo,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,shandle.secure_handle,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;

			if( input_parameters_index != input_parameters_length )
			{
				System.err.println("AUTH_setAccessByName: ERROR: input_index "+input_parameters_index+" != input_length "+input_parameters_length);
			}//if

			int[] errno = new int[1];
			errno[0]=0;
			if( abort != 0 )
			{
				errno[0] = -89;
				output_parameters=null;
			}

			if( shandle.server_handle.m_socket == null )
			{
				errno[0] = -88;
				output_parameters=null;
			}

			if( errno[0] == 0 )
			{
				//Check for a match

				if( trpc_blocking_AUTH_setAccessByName_fingerprint == 1 )
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByName",input_parameters,errno,trpc_version,function_version,2,shandle.server_handle.timeout,0, fish_counter, "match", nbticket);
				}else
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByName",input_parameters,errno,trpc_version,function_version,2,shandle.server_handle.timeout,0, fish_counter, previous_signature, nbticket);
				}

			}
			if( output_parameters != null ) output_length = output_parameters.length; else if( errno[0] >= 0 ) errno[0] = -1030;

			if( errno[0] < 0 )
			{
				output_length = errno[0];
				if ( errno[0] == -2 )
				{
					ret_value = -2;
				}else if( errno[0] == -4 )
				{
					ret_value = -99;
				}else if( errno[0] == -90 )
				{
					ret_value = -102;
				}else if( errno[0] == -1027 )
				{
					ret_value = -103;
				}else if( errno[0] == -1030 )
				{
					ret_value = -10;
				}else if( errno[0] == -1035 )
				{
					ret_value = -60;
				}else if( errno[0] == -89 )
				{
					ret_value = -41;
				}else if( errno[0] == -88 )
				{
					ret_value = -12;
				}else if( errno[0] == -87 )
				{
					ret_value = -24;
				}else
				{
					ret_value = -100;
				}
			}//if
			if( output_length >= 0 )
			{
				output_parameters_index=0;
				ret_value = EFRPCUtility.bufferToint32(output_parameters,output_parameters_index, trpc_version,server_handle,encrypt);
				output_parameters_index+=4;
				if( output_parameters_index != output_length )
				{
					System.err.println("AUTH_setAccessByName: ERROR: output_index "+output_parameters_index+" != output_length "+output_length);
					ret_value = -3;
				}
			}//if

		}
		return ret_value;
	}

	private int trpc_blocking_AUTH_setAccessByName_fingerprint = -1;

	/**
	 * Worker for setAccessByName.
	 */
	public static class trpc_nonblocking_AUTH_setAccessByName extends Thread
	{
		HarmonySessionHandle handle;
		int device_index;
		byte[] classname;
		byte[] username;
		boolean allowed;
		HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyAUTH auth;

		public trpc_nonblocking_AUTH_setAccessByName( HarmonyAUTH a, HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int use_backwards )
		{
			super("trpc_nonblocking_AUTH_setAccessByName_thread");
                        auth = a;
			this.handle = handle;
			this.device_index=device_index;
			this.classname = classname;
			this.username = username;
			this.allowed=allowed;
			this.nbticket=nbticket;
                        this.trpc_use_backwards=use_backwards;
		}//class constructor

		public void free()
		{
			handle=null;
			classname=null;
			username=null;
			nbticket=null;
		}//free

		public void run()
		{
			int errno = 0;
                        if ( trpc_use_backwards == 0 )
                        {
                            errno = auth.trpc_blocking_AUTH_setAccessByName(handle,device_index,classname,username,allowed,nbticket);
                        }else
                        {
                            BridgeAUTH b = new BridgeAUTH();
                           errno = b.setAccessByName(handle,device_index,classname,username,allowed,nbticket);
                        }
		   if( nbticket != null )
			nbticket.finished(errno);
		   free();
		}//run
	}

	/**
	 * shandle must be non-null. With a ticket the worker is queued on shandle.server_handle.
	 */
	public int setAccessByName( HarmonySessionHandle shandle, int deviceNo, byte[] className, byte[] user, boolean allow_access, HarmonyNBTicket nbticket )
	{
		int ret_value=0;
                int use_backwards = 0;
		int use_blocking = 0;

                //Check if it needs to use the backwards compatible function
                if ( shandle.server_handle != null && shandle.server_handle.backwards == true )
                {
                    use_backwards = 1;
                }

		if( use_blocking == 0 )
		{
			if (nbticket == null)
			{
                                //if it needs to use the backwards compatible function
                                if ( use_backwards != 0 )
                                {
                                    BridgeAUTH b = new BridgeAUTH();
                                    ret_value = b.setAccessByName(shandle,deviceNo,className,user,allow_access,nbticket);
                                }else
                                {
                                    //Set the callback to a local ticket
                                    HarmonyNBTicket sticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_setAccessByName nb = new trpc_nonblocking_AUTH_setAccessByName(this,shandle,deviceNo,className,user,allow_access,sticket, use_backwards);
					nb.start();
					sticket.block();
					sticket.cancel();

					double[] completion = new double[1];
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					sticket.check_progress( completion, elapsed_seconds, status );
					ret_value = status[0];
				}//if

			}else
			{
				ret_value=0;
				nbticket.server_handle=shandle.server_handle;
				trpc_nonblocking_AUTH_setAccessByName nb = new trpc_nonblocking_AUTH_setAccessByName(this,shandle,deviceNo,className,user,allow_access,nbticket, use_backwards);
				shandle.server_handle.addFunction(nb);
				nb=null;
			}//if
		}
		return (ret_value);
	}//end of function

	/**
	 * Like setAccessByName, with classIndex sent as a 4-byte value before deviceNo. Example: user
	 * "al" gives 4 + (1 + 3) + 4 + 4 + 4 = 20 bytes.
	 */
	public int trpc_blocking_AUTH_setAccessByIndex( HarmonySessionHandle shandle, int deviceNo, int classIndex, byte[] user, boolean allow_access, HarmonyNBTicket nbticket )
	{
		byte[] input_parameters=null;
		byte[] output_parameters=null;
		int input_parameters_length=0, input_parameters_index=0, output_parameters_index=0;
		int output_length  = 0;
		int ret_value = 0;
		int i=0, j=0;
		int PRESENT = 16;
		int abort = 0;
		int function_version=1;

		HarmonyServerHandle server_handle = shandle.server_handle;

		//Client fingerprint keys for this call
		String signature = "f1edf3672af068b3fcaa02361c0ad48e";
		String previous_signature = "7be86028f6c85f355de066e78c3cf701";

		//Check for a match

		if( trpc_blocking_AUTH_setAccessByIndex_fingerprint == -1 && shandle.server_handle != null )
		{
			trpc_blocking_AUTH_setAccessByIndex_fingerprint = shandle.server_handle.trpc_client_fingerprint_lookup(signature,previous_signature);
		}


		//0 means no match; -2 means look it up again next time
		if( trpc_blocking_AUTH_setAccessByIndex_fingerprint  == 0 )
		{
			return -99;
		}
		else if( trpc_blocking_AUTH_setAccessByIndex_fingerprint  == -2 )
		{
			trpc_blocking_AUTH_setAccessByIndex_fingerprint = -1;
		}


		if( shandle.server_handle == null ) return -12;

		//Proceed to the real code
		synchronized( server_handle.fish_state_mutex )
		{
			//Get the fish counter
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			//Serialize the function call data
			int trpc_version, encrypt;
			boolean zero_terminator = false;

			trpc_version = shandle.server_handle.trpc_version;
			encrypt = shandle.server_handle.encrypt;

			zero_terminator = shandle.server_handle.zero_terminator;

			input_parameters_length+=4;//allow_access
			input_parameters_length++;//user
			if( user != null ) input_parameters_length+=EFRPCUtility.bytestrlen(user)+1;
			input_parameters_length+=4;//classIndex
			input_parameters_length+=4;//deviceNo
			input_parameters_length+=4;//shandle

			if( input_parameters_length > 0 )
			{
				input_parameters = new byte[input_parameters_length];
			}//if

			EFRPCUtility.booleanToBuffer( input_parameters,input_parameters_index,allow_access,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;
			if( user == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)PRESENT;
				for( i=0, j=EFRPCUtility.bytestrlen(user); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=user[i];
				}//for
				if( trpc_version >= 10 && (encrypt == 1 || trpc_version >=12))
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte(input_parameters[i],server_handle);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,classIndex,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,deviceNo,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,shandle.secure_handle,trpc_version,server_handle,encrypt);
			input_parameters_index+=4;

			if( input_parameters_index != input_parameters_length )
			{
				System.err.println("AUTH_setAccessByIndex: ERROR: input_index "+input_parameters_index+" != input_length "+input_parameters_length);
			}//if

			int[] errno = new int[1];
			errno[0]=0;
			if( abort != 0 )
			{
				errno[0] = -89;
				output_parameters=null;
			}

			if( shandle.server_handle.m_socket == null )
			{
				errno[0] = -88;
				output_parameters=null;
			}

			if( errno[0] == 0 )
			{
				//Check for a match

				if( trpc_blocking_AUTH_setAccessByIndex_fingerprint == 1 )
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByIndex",input_parameters,errno,trpc_version,function_version,2,shandle.server_handle.timeout,0, fish_counter, "match", nbticket);
				}else
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByIndex",input_parameters,errno,trpc_version,function_version,2,shandle.server_handle.timeout,0, fish_counter, previous_signature, nbticket);
				}

			}
			if( output_parameters != null ) output_length = output_parameters.length; else if( errno[0] >= 0 ) errno[0] = -1030;

			if( errno[0] < 0 )
			{
				output_length = errno[0];
				if ( errno[0] == -2 )
				{
					ret_value = -2;
				}else if( errno[0] == -4 )
				{
					ret_value = -99;
				}else if( errno[0] == -90 )
				{
					ret_value = -102;
				}else if( errno[0] == -1027 )
				{
					ret_value = -103;
				}else if( errno[0] == -1030 )
				{
					ret_value = -10;
				}else if( errno[0] == -1035 )
				{
					ret_value = -60;
				}else if( errno[0] == -89 )
				{
					ret_value = -41;
				}else if( errno[0] == -88 )
				{
					ret_value = -12;
				}else if( errno[0] == -87 )
				{
					ret_value = -24;
				}else
				{
					ret_value = -100;
				}
			}//if
			if( output_length >= 0 )
			{
				output_parameters_index=0;
				ret_value = EFRPCUtility.bufferToint32(output_parameters,output_parameters_index, trpc_version,server_handle,encrypt);
				output_parameters_index+=4;
				if( output_parameters_index != output_length )
				{
					System.err.println("AUTH_setAccessByIndex: ERROR: output_index "+output_parameters_index+" != output_length "+output_length);
					ret_value = -3;
				}
			}//if

		}
		return ret_value;
	}

	private int trpc_blocking_AUTH_setAccessByIndex_fingerprint = -1;

	/**
	 * Worker for setAccessByIndex.
	 */
	public static class trpc_nonblocking_AUTH_setAccessByIndex extends Thread
	{
		HarmonySessionHandle handle;
		int device_index;
		int class_index;
		byte[] username;
		boolean allowed;
		HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyAUTH auth;

		public trpc_nonblocking_AUTH_setAccessByIndex( HarmonyAUTH auth, HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int use_backwards )
		{
			super("trpc_nonblocking_AUTH_setAccessByIndex_thread");
                        this.auth = auth;
			this.handle = handle;
			this.device_index=device_index;
			this.class_index = class_index;
			this.username = username;
			this.allowed=allowed;
			this.nbticket=nbticket;
                        this.trpc_use_backwards=use_backwards;
		}//class constructor

		public void free()
		{
			handle=null;
			username=null;
			nbticket=null;
		}//free

		public void run()
		{
			int errno = 0;
                        if ( trpc_use_backwards == 0 )
                        {
                            errno=auth.trpc_blocking_AUTH_setAccessByIndex(handle,device_index,class_index,username,allowed,nbticket);
                        }else
                        {
                            BridgeAUTH b = new BridgeAUTH();
                            errno=b.setAccessByIndex(handle,device_index,class_index,username,allowed,nbticket);
                        }
		   if( nbticket != null )
			nbticket.finished(errno);
		   free();
		}//run
	}

	/**
	 * shandle must be non-null. With a ticket the worker is queued on shandle.server_handle.
	 */
	public int setAccessByIndex( HarmonySessionHandle shandle, int deviceNo, int classIndex, byte[] user, boolean allow_access, HarmonyNBTicket nbticket )
	{
		int ret_value=0;
                int use_backwards = 0;
		int use_blocking = 0;

                if ( shandle.server_handle != null && shandle.server_handle.backwards == true )
                {
                  use_backwards = 1;
                }

		if( use_blocking == 0 )
		{
			if (nbticket == null)
			{
                              if ( use_backwards != 0  )
                              {
                                  BridgeAUTH b = new BridgeAUTH();
                                  ret_value=b.setAccessByIndex(shandle,deviceNo,classIndex,user,allow_access,nbticket);
                              }else
                              {
					HarmonyNBTicket sticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_setAccessByIndex nb = new trpc_nonblocking_AUTH_setAccessByIndex(this,shandle,deviceNo,classIndex,user,allow_access,sticket, use_backwards);
					nb.start();
					sticket.block();
					sticket.cancel();

					double[] completion = new double[1];
					int[] elapsed_seconds = new int[1];
					int[] status = new int[1];
					sticket.check_progress( completion, elapsed_seconds, status );
					ret_value = status[0];
				}//if

			}else
			{
				ret_value=0;
				nbticket.server_handle=shandle.server_handle;
				trpc_nonblocking_AUTH_setAccessByIndex nb = new trpc_nonblocking_AUTH_setAccessByIndex(this,shandle,deviceNo,classIndex,user,allow_access,nbticket, use_backwards);
				shandle.server_handle.addFunction(nb);
				nb=null;
			}//if
		}
		return (ret_value);
	}//end of function
  private int trpc_blocking_AUTH_createUser_fingerprint = -1;

  /**
   * The request is password, username, then the secure handle; the reply is the 4-byte status.
   * Example: user "al" and password "pw" give 4 + (1 + 3) + (1 + 3) = 12 bytes.
   */
  public int trpc_blocking_AUTH_createUser(HarmonySessionHandle secure_handle, byte[] username_raw, byte[] password_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int abort = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    if (secure_handle.server_handle == null) {
      return -12;
    }
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_createUser_fingerprint == -1) {
      // The second key here must match the literal sent on the call below when the fingerprint is
      // not 1.
      trpc_blocking_AUTH_createUser_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("55e79ba21510ffce2876306bbc895753", "6d2f45380a52ff098a543337e9526bf7");
    }
    if (trpc_blocking_AUTH_createUser_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_createUser_fingerprint == -2) {
      trpc_blocking_AUTH_createUser_fingerprint = -1;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then per string a type byte plus its bytes and terminator */
    int total_length = 4;
    total_length++;
    if (username_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(username_raw) + 1);
    }
    total_length++;
    if (password_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(password_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (password_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(password_raw);
      System.arraycopy(password_raw,0,input,input_index,len);
      /* from version 12 on strings are always encrypted */
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (username_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(username_raw);
      System.arraycopy(username_raw,0,input,input_index,len);
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_createUser: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( abort != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_createUser_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"6d2f45380a52ff098a543337e9526bf7",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_createUser: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_createUser

  /**
   * Worker for createUser.
   */
  public static class trpc_nonblocking_AUTH_createUser extends Thread {

    HarmonySessionHandle handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH auth;

    public trpc_nonblocking_AUTH_createUser(HarmonyAUTH auth, HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
        super("trpc_nonblocking_AUTH_createUser_thread");
        this.auth = auth;
        this.handle = handle;
        this.username = username;
        this.password = password;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
      handle = null;
      username = null;
      password = null;
      nbticket = null;
    }

    public void run()
      {
        int rc = 0;
        if (this.trpc_use_backwards == 0) {
          rc = auth.trpc_blocking_AUTH_createUser(handle,username,password,nbticket);
        } else {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.createUser(handle,username,password,nbticket);
        }
        if (nbticket != null) {
          nbticket.finished(rc);
        }
        this.free();
      }
  } // end of nonblocking createUser

  /**
   * With a ticket the worker is queued on secure_handle.server_handle; without one it blocks.
   */
  public int createUser(HarmonySessionHandle secure_handle, byte[] username_raw, byte[] password_raw, HarmonyNBTicket nbticket) {
      int rc = 0;
    int trpc_use_backwards = 0;
    int trpc_do_not_communicate = 0;
    if (secure_handle.server_handle != null) {
      if (secure_handle.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }
    if (trpc_do_not_communicate == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.createUser(secure_handle,username_raw,password_raw,nbticket);
        } else {
          HarmonyNBTicket newticket = new HarmonyNBTicket();
          HarmonyAUTH.trpc_nonblocking_AUTH_createUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_createUser(this,secure_handle,username_raw,password_raw,newticket,trpc_use_backwards);
          obj.start();
          newticket.block();
          newticket.cancel();
          double[] percentage_array = new double[1];
          int[] elapsed_seconds_array = new int[1];
          int[] result_array = new int[1];
          newticket.check_progress(percentage_array,elapsed_seconds_array,result_array);
          obj = null;
          newticket = null;
          rc = result_array[0];
        }
      } else {
        /* add the nbticket to the server_handle, but first link it to the server_handle */
        rc = 0;
        nbticket.server_handle = secure_handle.server_handle;
        HarmonyAUTH.trpc_nonblocking_AUTH_createUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_createUser(this,secure_handle,username_raw,password_raw,nbticket,trpc_use_backwards);
        secure_handle.server_handle.addFunction(obj);
        obj = null;
      }
    }
    return rc;
  } // end of createUser / non-blocking createUser wrapper

  private int trpc_blocking_AUTH_deleteUser_fingerprint = -1;

  /**
   * The request is username, then the secure handle; the reply is the 4-byte status. Example: user
   * "al" gives 4 + (1 + 3) = 8 bytes.
   */
  public int trpc_blocking_AUTH_deleteUser(HarmonySessionHandle secure_handle, byte[] username_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int abort = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    if (secure_handle.server_handle == null) {
      return -12;
    }
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_deleteUser_fingerprint == -1) {
      // The second key here must match the literal sent on the call below when the fingerprint is
      // not 1.
      trpc_blocking_AUTH_deleteUser_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("6cfbac9597215702496cd2bfe46099da", "466390cf55f1ce02050fc34f1dcd1f6f");
    }
    if (trpc_blocking_AUTH_deleteUser_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_deleteUser_fingerprint == -2) {
      trpc_blocking_AUTH_deleteUser_fingerprint = -1;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then a type byte plus the string bytes and terminator */
    int total_length = 4;
    total_length++;
    if (username_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(username_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (username_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(username_raw);
      System.arraycopy(username_raw,0,input,input_index,len);
      /* from version 12 on strings are always encrypted */
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_deleteUser: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( abort != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_deleteUser_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_deleteUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_deleteUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"466390cf55f1ce02050fc34f1dcd1f6f",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_deleteUser: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_deleteUser

  /**
   * Worker for deleteUser.
   */
  public static class trpc_nonblocking_AUTH_deleteUser extends Thread {

    HarmonySessionHandle handle;
    byte[] username;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH auth;

    public trpc_nonblocking_AUTH_deleteUser(HarmonyAUTH auth, HarmonySessionHandle handle, byte[] username, HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
        super("trpc_nonblocking_AUTH_deleteUser_thread");
        this.auth = auth;
        this.handle = handle;
        this.username = username;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
      handle = null;
      username = null;
      nbticket = null;
    }

    public void run()
      {
        int rc = 0;
        if (this.trpc_use_backwards == 0) {
          rc = auth.trpc_blocking_AUTH_deleteUser(handle,username,nbticket);
        } else {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.deleteUser(handle,username,nbticket);
        }
        if (nbticket != null) {
          nbticket.finished(rc);
        }
        this.free();
      }
  } // end of nonblocking deleteUser

  public int deleteUser(HarmonySessionHandle secure_handle, byte[] username_raw, HarmonyNBTicket nbticket) {
      int rc = 0;
    int trpc_use_backwards = 0;
    int trpc_do_not_communicate = 0;
    if (secure_handle.server_handle != null) {
      if (secure_handle.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }
    if (trpc_do_not_communicate == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.deleteUser(secure_handle,username_raw,nbticket);
        } else {
          HarmonyNBTicket newticket = new HarmonyNBTicket();
          HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser(this,secure_handle,username_raw,newticket,trpc_use_backwards);
          obj.start();
          newticket.block();
          newticket.cancel();
          double[] percentage_array = new double[1];
          int[] elapsed_seconds_array = new int[1];
          int[] result_array = new int[1];
          newticket.check_progress(percentage_array,elapsed_seconds_array,result_array);
          obj = null;
          newticket = null;
          rc = result_array[0];
        }
      } else {
        /* add the nbticket to the server_handle, but first link it to the server_handle */
        rc = 0;
        nbticket.server_handle = secure_handle.server_handle;
        HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser(this,secure_handle,username_raw,nbticket,trpc_use_backwards);
        secure_handle.server_handle.addFunction(obj);
        obj = null;
      }
    }
    return rc;
  } // end of deleteUser / non-blocking deleteUser wrapper

  private int trpc_blocking_AUTH_createClass_fingerprint = -1;

  /**
   * Three strings go out in reverse order (third, second, classname), then the secure handle. Each
   * is encrypted only when encrypt is 1 from version 10 on.
   */
  public int trpc_blocking_AUTH_createClass(HarmonySessionHandle secure_handle, byte[] classname_raw, byte[] second_raw, byte[] third_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int abort = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    if (secure_handle.server_handle == null) {
      return -12;
    }
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_createClass_fingerprint == -1) {
      // The second key here must match the literal sent on the call below when the fingerprint is
      // not 1.
      trpc_blocking_AUTH_createClass_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("abc9b0687992906799f64d8935533e3a", "8c803beaead16dddf7167779e45dd6f1");
    }
    if (trpc_blocking_AUTH_createClass_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_createClass_fingerprint == -2) {
      trpc_blocking_AUTH_createClass_fingerprint = -1;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then per string a type byte plus its bytes and terminator */
    int total_length = 4;
    total_length++;
    if (classname_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(classname_raw) + 1);
    }
    total_length++;
    if (second_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(second_raw) + 1);
    }
    total_length++;
    if (third_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(third_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (third_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(third_raw);
      System.arraycopy(third_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (second_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(second_raw);
      System.arraycopy(second_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (classname_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(classname_raw);
      System.arraycopy(classname_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_createClass: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( abort != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_createClass_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createClass",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createClass",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"8c803beaead16dddf7167779e45dd6f1",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_createClass: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_createClass


	/**
	 * Worker for createClass. short_description and long_description go in as the second and third
	 * strings.
	 */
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
    /**
     * handle must be non-null. With a ticket the worker is queued on handle.server_handle.
     */
    public int createClass( HarmonySessionHandle  handle, byte[]  classname, byte[]  short_description, byte[]  long_description, HarmonyNBTicket  ticket){int returnvalue = 0;
        HarmonyNBTicket temp_ticket;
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
                    temp_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_createClass trpc_nonblocking_AUTH_createClass_thread = new trpc_nonblocking_AUTH_createClass(this, handle, classname, short_description, long_description, temp_ticket, use_backwards);
                    trpc_nonblocking_AUTH_createClass_thread.start();
                    temp_ticket.block();
                    temp_ticket.cancel();
                    trpc_nonblocking_AUTH_createClass_thread = null;
                    int[] elapsed_seconds = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    temp_ticket.check_progress(progress, elapsed_seconds, trpc_errorcode);
                    temp_ticket = null;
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

	/**
	 * Worker for deleteClass.
	 */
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
        HarmonyNBTicket temp_ticket;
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
                    temp_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_deleteClass trpc_nonblocking_AUTH_deleteClass_thread = new trpc_nonblocking_AUTH_deleteClass(this, handle, classname, temp_ticket, use_backwards);
                    trpc_nonblocking_AUTH_deleteClass_thread.start();
                    temp_ticket.block();
                    temp_ticket.cancel();
                    trpc_nonblocking_AUTH_deleteClass_thread = null;
                    int[] elapsed_seconds = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    temp_ticket.check_progress(progress, elapsed_seconds, trpc_errorcode);
                    temp_ticket = null;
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
    /**
     * The request is classname, then the secure handle. Example: class "ops" gives 1 + 3 + 1 + 4 =
     * 9 bytes. The reply is the 4-byte status.
     */
    public int trpc_blocking_AUTH_deleteClass( HarmonySessionHandle  handle, byte[]  classname, HarmonyNBTicket  ticket){int i=0;
        byte[] trpc_in_buffer = null;
        int inindex = 0;
        int inlength = 0;
        byte[] trpc_out_buffer = null;
        int outlength = 0;
        int outindex = 0;
        int reserved = 0;
        int[] trpc_status = new int[1];
        String signature = "99753099d87345aa4fd2159221964618";
        String previous_signature = "65e95a451a0be607f0374e55441b38f4";
        int trpc_version = 0;
        int output_errorcode = 0;
        if (handle.server_handle == null) {
            trpc_status[0] = -12;
            return trpc_status[0];
        }
        if (trpc_blocking_AUTH_deleteClass_fingerprint == -1) {
            trpc_blocking_AUTH_deleteClass_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(signature, previous_signature);
        }
        if (trpc_blocking_AUTH_deleteClass_fingerprint == 0) {
            trpc_status[0] = -99;
            return trpc_status[0];
        }
        if (trpc_blocking_AUTH_deleteClass_fingerprint == -2) {
            trpc_blocking_AUTH_deleteClass_fingerprint = -1;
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
            // i holds the 4 bytes of the secure handle from above, and the encryption loop below
            // reuses it as its counter. This addition has to come before the string is written.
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
                    trpc_out_buffer = handle.server_handle.m_socket.trpc_call("AUTH_deleteClass", trpc_in_buffer, trpc_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, trpc_fish_counter, previous_signature, ticket);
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

	/**
	 * finished is called without a status, since the call returns nothing.
	 */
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
    /**
     * Results go into major_version[0] and minor_version[0]. Nothing is returned, and on any
     * failure both arrays keep their old values.
     */
    public void query_api_version( HarmonyServerHandle  server_handle, int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        HarmonyNBTicket temp_ticket;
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
                    temp_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_query_api_version trpc_nonblocking_AUTH_query_api_version_thread = new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, temp_ticket, use_backwards);
                    trpc_nonblocking_AUTH_query_api_version_thread.start();
                    temp_ticket.block();
                    temp_ticket.cancel();
                    trpc_nonblocking_AUTH_query_api_version_thread = null;
                    int[] elapsed_seconds = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    temp_ticket.check_progress(progress, elapsed_seconds, trpc_errorcode);
                    temp_ticket = null;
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
    /**
     * The request is two presence tags, minor first. The reply holds a presence byte and a 4-byte
     * value for each, minor first. Transport errors are not mapped and no status is read.
     */
    public void trpc_blocking_AUTH_query_api_version( HarmonyServerHandle  server_handle, int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        byte[] trpc_in_buffer = null;
        int inindex = 0;
        int inlength = 0;
        byte[] trpc_out_buffer = null;
        int outlength = 0;
        int outindex = 0;
        int reserved = 0;
        int[] trpc_status = new int[1];
        String signature = "367e70a7b4c1dc859bb7ad0ce707628c";
        String previous_signature = "79dc132c76ec00b169e7d6c62e4e83f0";
        int trpc_version = 0;
        // With no server the call returns without touching the outputs.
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
                // This call never looks up its fingerprint. The field stays -1, so the request
                // always carries previous_signature.
                if (trpc_blocking_AUTH_query_api_version_fingerprint == 1) {
                    trpc_out_buffer = server_handle.m_socket.trpc_call("AUTH_query_api_version", trpc_in_buffer, trpc_status, trpc_version, 1, 2, server_handle.timeout, 0, trpc_fish_counter, "match", ticket);
                }
                else {
                    trpc_out_buffer = server_handle.m_socket.trpc_call("AUTH_query_api_version", trpc_in_buffer, trpc_status, trpc_version, 1, 2, server_handle.timeout, 0, trpc_fish_counter, previous_signature, ticket);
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
                // A mismatch is only logged; there is no status to carry it.
                if (outindex != outlength) {
                    System.err.println("AUTH_query_api_version: ERROR: output_index "+outindex+" != output_length "+outlength);
                }
            }
        }
       }

	/**
	 * Worker for client_api_version; free leaves the output arrays in place.
	 */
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
    /**
     * Makes no server call. The values come from trpc_blocking_AUTH_client_api_version, which runs
     * on its own thread even in the blocking path.
     */
    public void client_api_version( int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        HarmonyNBTicket temp_ticket;
        int use_backwards = 0;
        if (0 == 0) {
            if (ticket == null) {
                if (use_backwards == 0) {
                    temp_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_client_api_version trpc_nonblocking_AUTH_client_api_version_thread = new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, temp_ticket, use_backwards);
                    trpc_nonblocking_AUTH_client_api_version_thread.start();
                    temp_ticket.block();
                    temp_ticket.cancel();
                    trpc_nonblocking_AUTH_client_api_version_thread = null;
                    int[] elapsed_seconds = new int[1];
                    int[] trpc_errorcode = new int[1];
                    double[] progress = new double[1];
                    temp_ticket.check_progress(progress, elapsed_seconds, trpc_errorcode);
                    temp_ticket = null;
                }
            } else {
                // No server is involved, so the ticket is linked to none.
                ticket.server_handle = null;
                trpc_nonblocking_AUTH_client_api_version trpc_nonblocking_AUTH_client_api_version_thread = new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, ticket, use_backwards);
                trpc_nonblocking_AUTH_client_api_version_thread.start();
                trpc_nonblocking_AUTH_client_api_version_thread = null;
            }
        }
        }
    /**
     * Writes the fixed version 1.2 into element 0 of each array; both arrays must be non-null.
     */
    void trpc_blocking_AUTH_client_api_version( int[]  major_version, int[]  minor_version, HarmonyNBTicket  ticket){
        major_version[0] = 1;
        minor_version[0] = 2;
}
}
