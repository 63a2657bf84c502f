package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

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

		ret_val = trpc_physical_AUTH_login( server_handle, server_handle.username, server_handle.password, handle, null );

		return ret_val;
	}

	// Blocking version of the call
	int trpc_blocking_AUTH_closeSession( HarmonySessionHandle handle,
										 HarmonyNBTicket      nbticket )
	{

		int ret_val;

		ret_val = trpc_physical_AUTH_logout( handle, null );

		return ret_val;
	}

	// Blocking version of the call
	int trpc_blocking_AUTH_getNumClasses( HarmonyServerHandle server_handle,
										  int[] num_classes, 
										  HarmonyNBTicket   nbticket )
	{

		int ret_val = 0;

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
		num_users[0] = trpc_physical_AUTH_getNumUsers( handle, null );
		return 0;
	}


	public static class trpc_nonblocking_AUTH_openSession extends Thread
	{
		HarmonyServerHandle    server_handle;
		HarmonySessionHandle   handle;

		HarmonyNBTicket   nbticket;
		int               trpc_use_backwards;
		private final HarmonyAUTH outer;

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

					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					(new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, temp_ticket, trpc_use_backwards)).start();
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] objects_processed = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, objects_processed, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
				nbticket.server_handle = server_handle;
				(new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, nbticket, trpc_use_backwards)).start();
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

		byte socket_output_buffer[] = null;
		int socket_output_buffer_len = 0;
		int ret_val_socket = 0;

		int    quick_output_buffer_index = 0;
		int MESSAGE_ACCEPTED = 16;

		byte socket_input_buffer[] = null;
		int input_index = 0;
		int input_length = 0;

		int i;


		String trpc_metadata_hi = "8f110436f50843bbd2f0bd7044fc81e7";
		String trpc_metadata_lo = "4dd732198d0aab918b5aa9d93da7564c";

		if ( trpc_blocking_AUTH_login_fingerprint == 0xffffffff )
			trpc_blocking_AUTH_login_fingerprint = server_handle.trpc_client_fingerprint_lookup( trpc_metadata_hi, trpc_metadata_lo );

		if ( trpc_blocking_AUTH_login_fingerprint == 0 )
			return -99;

		if ( trpc_blocking_AUTH_login_fingerprint == 0xfffffffe )
			trpc_blocking_AUTH_login_fingerprint = 0xffffffff;

		if ( server_handle == null )
			return -12;

		// Critical Section Code "{server_handle}"
		synchronized( server_handle.fish_state_mutex )
		{

			// get fish_counter
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);


			int assr_trpc_version = server_handle.trpc_version;
			int encrypt           = server_handle.encrypt;
			boolean zero_terminator     = server_handle.zero_terminator;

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
			if ( input_length > 0)
				socket_input_buffer = new byte[ input_length ];


			if ( handle == null )
				socket_input_buffer[input_index++] = (byte)(0x00);
			else
				socket_input_buffer[input_index++] = (byte)(MESSAGE_ACCEPTED);
			if ( password == null )
				socket_input_buffer[input_index++] = (byte)(0x00);
			else
			{

				socket_input_buffer[input_index++] = (byte)(MESSAGE_ACCEPTED);
				int opt_str_length_password = EFRPCUtility.bytestrlen( password );
				System.arraycopy(password,0,socket_input_buffer,input_index,opt_str_length_password );
				if ( assr_trpc_version >= 0x0a ) {

					boolean send_opts = assr_trpc_version >= 0x0c ? true : (encrypt == 1 ? true : false);

					if ( send_opts == true )
					{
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

				socket_input_buffer[input_index++] = (byte)(MESSAGE_ACCEPTED);

				int opt_str_length_username = EFRPCUtility.bytestrlen( username );
				System.arraycopy(username,0,socket_input_buffer,input_index,opt_str_length_username );
				if ( assr_trpc_version >= 0x0a ) {

					boolean send_opts = assr_trpc_version >= 0x0c ? true : (encrypt == 1 ? true : false);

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
			if ( input_index != input_length )
			{
				System.err.println( "AUTH_login: ERROR: input_index "+input_index+" != input_length " +  input_length );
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

			if ( server_handle.m_socket == null )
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

				if ( trpc_blocking_AUTH_login_fingerprint == 1 ) // socket fingerprint done -- client cached
					socket_output_buffer = server_handle.m_socket.trpc_call(
																			"AUTH_login",
																			socket_input_buffer,
																			/*out*/ call_ret_val,
																			assr_trpc_version,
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
																			assr_trpc_version,
																			1,           // service ID
																			2,
																			server_handle.timeout,
																			0,
																			fish_counter,
																			trpc_metadata_lo,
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

			if ( handle != null )
				handle.server_handle = server_handle;

			if ( socket_output_buffer_len >= 0 ) {

				// check return values
				ret_val = EFRPCUtility.bufferToint32( socket_output_buffer, quick_output_buffer_index, assr_trpc_version, server_handle, encrypt );
				quick_output_buffer_index += 4;
				int presence_Marker = socket_output_buffer[quick_output_buffer_index++];
				if ( presence_Marker == 0)
				{
					handle = null;
				} else {
					handle.secure_handle = EFRPCUtility.bufferToint32( socket_output_buffer, quick_output_buffer_index, assr_trpc_version, server_handle, encrypt );
					quick_output_buffer_index += 4;
				}

				if ( quick_output_buffer_index != socket_output_buffer_len )
				{
					System.err.println( "AUTH_login: ERROR: output_index "+quick_output_buffer_index+ " != output_length " + socket_output_buffer_len );
					ret_val = -3;
				}
			}

		}  // end of critical section code "{server_handle}"

		return ret_val;
	}

	private int trpc_blocking_AUTH_login_fingerprint = 0xffffffff;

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

			if ( nbticket == null ) {
				if ( trpc_use_backwards == 0 ) {

					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, temp_ticket, trpc_use_backwards) );
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] objects_processed = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, objects_processed, /*out*/ ret_val2 );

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

					double[] progress = new double[1]; int[] objects_processed = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, objects_processed, /*out*/ ret_val2 );

					temp_ticket = null;

					ret_val = ret_val2[0];
				}
			} else {

				ret_val = 0;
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

		int    quick_output_buffer_index = 0;

		byte socket_input_buffer[] = null;
		int input_index = 0;
		int input_length = 0;

		HarmonyServerHandle server_handle = handle.server_handle;

		String trpc_metadata_hi = "420c6fe0694e5024cb68a32b59d4c21f";
		String trpc_metadata_lo = "be1392f8aa110d1537ac3a3a4d467597";

		if ( trpc_blocking_AUTH_logout_fingerprint == 0xffffffff )
			trpc_blocking_AUTH_logout_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup( trpc_metadata_hi, trpc_metadata_lo );

		if ( trpc_blocking_AUTH_logout_fingerprint == 0 )
			return -99;

		if ( trpc_blocking_AUTH_logout_fingerprint == 0xfffffffe )
			trpc_blocking_AUTH_logout_fingerprint = 0xffffffff;

		if ( handle.server_handle == null )
			return -12;

		// Critical Section Code "{handle.server_handle}"
		synchronized( handle.server_handle.fish_state_mutex )
		{

			// get fish_counter
			long fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);


			int assr_trpc_version = handle.server_handle.trpc_version;
			int encrypt           = handle.server_handle.encrypt;
			boolean zero_terminator     = handle.server_handle.zero_terminator;

			input_length += 0;
			input_length += 4;
			input_length += 0;
			if ( input_length > 0)
				socket_input_buffer = new byte[ input_length ];


			EFRPCUtility.int32ToBuffer( socket_input_buffer, input_index, handle.secure_handle, assr_trpc_version, server_handle, encrypt );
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
																				   assr_trpc_version,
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
																				   assr_trpc_version,
																				   1,           // service ID
																				   2,
																				   handle.server_handle.timeout,
																				   0,
																				   fish_counter,
																				   trpc_metadata_lo,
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
				ret_val = EFRPCUtility.bufferToint32( socket_output_buffer, quick_output_buffer_index, assr_trpc_version, server_handle, encrypt );
				quick_output_buffer_index += 4;

				if ( quick_output_buffer_index != socket_output_buffer_len )
				{
					System.err.println( "AUTH_logout: ERROR: output_index "+quick_output_buffer_index+ " != output_length " + socket_output_buffer_len );
					ret_val = -3;
				}
			}

		}  // end of critical section code "{handle.server_handle}"

		return ret_val;
	}

	private int trpc_blocking_AUTH_logout_fingerprint = 0xffffffff;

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

		if ( disable_backwards == false ) {

			if ( nbticket == null ) {
				if ( trpc_use_backwards == 0 ) {

					HarmonyNBTicket    temp_ticket = new HarmonyNBTicket();

					handle.server_handle.addFunction( new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, temp_ticket, trpc_use_backwards) );
					temp_ticket.block();

					temp_ticket.cancel();

					double[] progress = new double[1]; int[] objects_processed = new int[1]; int[] ret_val2 = new int[1];

					temp_ticket.check_progress( progress, objects_processed, /*out*/ ret_val2 );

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


}
