/*
 * Opens, configures, probes and closes server connections held in a HarmonyServerHandle, choosing
 * per handle between its own trpc code and BridgeINIT, which it uses for the rqm protocol. Each
 * public method wraps a package-private blocking routine in a single-use worker thread. The worker
 * runs either that routine or its BridgeINIT counterpart, passes the status to the ticket's
 * finished call and then drops its references. With no ticket, the caller makes a temporary
 * ticket, blocks on it and returns the status read back through check_progress; with a ticket, the
 * call returns 0 at once. The handle's backwards flag is set during connect and steers every later
 * call, so a connect must come first.
 */
package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeINIT;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Holds no fields of its own: all connection state lives in the HarmonyServerHandle passed to each
 * call, and the routines report int status codes in which 0 marks success.
 */
public class HarmonyINIT
{

   // ============================

   int trpc_blocking_INIT_connectToNonStandardServer(byte[] hostname,
                                                    byte[] username,
                                                    byte[] password,
                                                    byte[] protocol,
                                                    int port,
                                                    int trpc_version,
                                                    int timeout_seconds,
                                                    HarmonyServerHandle server_handle,
                                                    HarmonyNBTicket ticket)
   {
      // Connects server_handle using the protocol argument. A null protocol tries trpc and falls
      // back to rqm through the bridge, "rqm" goes straight to the bridge, "trpc" allows only the
      // native path, and any other value fails with -1. The ticket parameter is accepted but not
      // read here. After a successful connect it may authenticate and, on native connections,
      // sends one trpc_get_fingerprints call.
      int status = 0;
      String protocol_string;
      boolean authenticate;

      // Both the handle and the hostname are required; a null in either returns -41 before any
      // field of the handle is changed.
      if ((server_handle == null) || (hostname == null))
         return -41;

      // Authentication is requested only when the username is non-null, non-empty and its first
      // byte is nonzero, so a username of {0} or a zero-length array connects without calling
      // verifyPassword.
      authenticate = false;
      if ((username != null) && (username.length > 0) && (username[0] != 0))
         authenticate = true;

      // new String decodes with the platform default charset; a hostname made only of spaces or
      // control characters returns -7, still before the handle is touched.
      if ((new String(hostname)).trim().equals(""))
         return -7;

      // Stored untrimmed, so any leading or trailing spaces in the hostname stay on the handle and
      // are reused by monitorServer.
      server_handle.hostname = (new String(hostname));
      // The credentials are copied rather than kept by reference, so later changes to the caller's
      // arrays do not alter the handle, and a null becomes a one-byte array holding 0.
      // monitorServer reconnects with these copies, and a stored {0} username makes that reconnect
      // skip authentication.
      if (username == null) {
         server_handle.username = new byte[1];
         server_handle.username[0] = 0;
      } else {
         server_handle.username = new byte[username.length];
         System.arraycopy(username, 0, server_handle.username, 0, username.length);
      }

      // The password follows the same rule as the username: it is copied byte for byte, and a null
      // is stored as {0}.
      if (password == null) {
         server_handle.password = new byte[1];
         server_handle.password[0] = 0;
      } else {
         server_handle.password = new byte[password.length];
         System.arraycopy(password, 0, server_handle.password, 0, password.length);
      }

      // A negative timeout becomes 32 seconds and zero is kept. This value only reaches the
      // BridgeINIT calls below; handle.timeout is set to 0 further down regardless.
      if (timeout_seconds < 0)
         timeout_seconds = 32;

      // A negative port selects 8021 for both the native attempt and the bridge calls.
      if (port < 0)
         port = 8021;

      // The handle stores 15 for a negative version, but the bridge calls below still receive the
      // caller's original trpc_version argument, negative or not.
      if (trpc_version < 0)
         server_handle.trpc_version = 15;
      else
         server_handle.trpc_version = trpc_version;

      // These are reset on every connect, so a reused handle does not keep the timeout, backwards
      // flag or dedicated-thread flag of an earlier connection; setTimeout and useDedicatedThread
      // set the first and last again.
      server_handle.timeout = 0;
      server_handle.backwards = false;
      server_handle.dedicated_thread = false;

      // Decoded only for the comparisons below, which are exact and case-sensitive, so "TRPC" or
      // "trpc " falls through to the -1 branch.
      if (protocol == null) {
         protocol_string = "";
      } else {
         protocol_string = new String(protocol);
      }

      if (protocol == null) {
         // no protocol given: try trpc first, fall back to rqm
         server_handle.do_connect(port, true);
         // A null m_socket after do_connect is the only failure the native attempt checks. In that
         // case the handle is marked backwards, the connect is retried through the bridge with
         // "rqm", and the bridge's status becomes this method's status.
         if (server_handle.m_socket == null) {
            protocol_string = "rqm";
            server_handle.backwards = true;
            status = (new BridgeINIT()).connectToNonStandardServer(hostname,
                                                                  username,
                                                                  password,
                                                                  (protocol_string.getBytes()),
                                                                  port,
                                                                  trpc_version,
                                                                  timeout_seconds,
                                                                  server_handle,
                                                                  null);
         } else {
            status = 0;
         }
      } else if ((protocol != null) && (protocol_string.equals("rqm"))) {
         // An explicit rqm request skips the native attempt; encrypt is cleared here, which the
         // automatic fallback above does not do.
         server_handle.backwards = true;
         server_handle.encrypt = 0;
         status = (new BridgeINIT()).connectToNonStandardServer(hostname,
                                                               username,
                                                               password,
                                                               (protocol),
                                                               port,
                                                               trpc_version,
                                                               timeout_seconds,
                                                               server_handle,
                                                               null);
      } else if ((protocol != null) && (protocol_string.equals("trpc"))) {
         // Native only, with no fallback: an unreachable server gives -11 and backwards stays
         // false.
         server_handle.do_connect(port, false);
         if (server_handle.m_socket == null)
            status = -11;
      } else {
         // -1 reports an unrecognised protocol name, and no connection is attempted.
         status = -1;
      }

      if (status == 0) {
         // Authentication runs for native and bridge connections alike, using the caller's
         // original arrays. On failure the handle is disconnected and the verifyPassword status is
         // returned unchanged.
         if (authenticate) {
            status = (new HarmonyAUTH()).verifyPassword(server_handle, username, password, null);
            if (status != 0) {
               server_handle.do_disconnect();
            }
         }

         if (status == 0) {
            // Bridge connections skip this call. On native ones the fingerprint request's reply
            // lands in a local array that is never read, so it cannot change the returned status.
            if (!server_handle.backwards) {
               int[] result = new int[1];
               server_handle.m_socket.trpc_call("trpc_get_fingerprints",
                                                null,
                                                result,
                                                server_handle.trpc_version,
                                                0, 0, 0, 0,
                                                0, null);
            }
         }
      }

      // Example: protocol null, the trpc socket fails, the bridge returns 0, and a nonzero first
      // username byte leads to verifyPassword, whose result is what comes back here.
      return status;
   }

   // ============================

   int trpc_blocking_INIT_connectToServer(byte[] hostname,
                                         byte[] username,
                                         byte[] password,
                                         HarmonyServerHandle server_handle,
                                         HarmonyNBTicket ticket)
   {
      // Fully automatic connect: a null protocol and -1 for port, version and timeout give
      // trpc-then-rqm detection on port 8021, handle version 15 and a 32-second timeout for the
      // bridge.
      return trpc_blocking_INIT_connectToNonStandardServer(hostname,
                                                          username,
                                                          password,
                                                          null,
                                                          -1,
                                                          -1,
                                                          -1,
                                                          server_handle,
                                                          ticket);
   }

   // ============================

   int trpc_blocking_INIT_disconnectFromServer(HarmonyServerHandle server_handle,
                                              HarmonyNBTicket ticket)
   {
      // Accepts a null handle and always reports 0, whatever do_disconnect does. Through
      // disconnectFromServer, only handles with backwards false, or a null handle, reach this
      // routine.
      if (server_handle != null)
         server_handle.do_disconnect();

      return 0;
   }

   // ============================

   int trpc_blocking_INIT_setTimeout(HarmonyServerHandle server_handle,
                                    int timeout_seconds,
                                    HarmonyNBTicket ticket)
   {
      // Only records the value on the handle and makes no network call; getTimeout reads the same
      // field back. Unlike the connect defaults, negative values are stored as given.
      server_handle.timeout = timeout_seconds;

      return 0;
   }

   // ============================

   int trpc_blocking_INIT_setIdleTimeout(HarmonyServerHandle server_handle,
                                        int timeout_seconds,
                                        HarmonyNBTicket ticket)
   {
      // The native path always reports -100 and leaves the handle untouched; only backwards
      // handles are routed to BridgeINIT instead, by setIdleTimeout.
      return (-100);
   }

   // ============================

   int trpc_blocking_INIT_getTimeout(HarmonyServerHandle server_handle,
                                    int[] timeout_seconds,
                                    HarmonyNBTicket ticket)
   {
      // The caller supplies an array of at least one element, whose element 0 receives
      // handle.timeout; right after a connect with no setTimeout it is 0.
      timeout_seconds[0] = server_handle.timeout;

      return 0;
   }

   // ============================

   int trpc_blocking_INIT_monitorServer(HarmonyServerHandle server_handle,
                                       int poll_seconds,
                                       int timeout_seconds,
                                       HarmonyNBTicket ticket)
   {
      // Opens a second, private connection to the same server and probes it every poll_seconds
      // until a probe fails or the ticket is cancelled. It then closes that connection and returns
      // the status that ended the loop. The caller's handle is only read for host, credentials and
      // protocol.
      int status;
      int[] result = new int[1];
      HarmonyAUTH the_auth;
      HarmonyServerHandle poll_handle;

      // Values below 1 fall back to 16-second polls and a 32-second probe timeout.
      if (poll_seconds < 1)
         poll_seconds = 16;

      if (timeout_seconds < 1)
         timeout_seconds = 32;

      the_auth = new HarmonyAUTH();
      poll_handle = new HarmonyServerHandle();

      // The poll connection uses the monitored handle's protocol, named explicitly so that no
      // trpc-then-rqm detection takes place.
      String protocol;
      protocol = "trpc";
      if (server_handle.backwards)
         protocol = "rqm";

      // Goes through the public wrapper with a null ticket, so the connect runs on a worker thread
      // while this thread waits. The -1 arguments give port 8021 and handle version 15. Because
      // the stored credential copies are reused, authentication repeats on the poll connection
      // when the original username began with a nonzero byte.
      status = connectToNonStandardServer(server_handle.hostname.getBytes(),
                                          server_handle.username,
                                          server_handle.password,
                                          protocol.getBytes(),
                                          -1,
                                          -1,
                                          -1,
                                          poll_handle,
                                          null);
      // A failed connect is returned at once, without calling disconnectFromServer on poll_handle.
      if (status != 0)
         return status;

      status = 0;

      // poll until a check fails or the ticket is cancelled
      while (status == 0) {
         // For version 15 and above, a server reported as sleeping counts as healthy without any
         // probe, and the loop goes straight to the poll sleep.
         if ((poll_handle.trpc_version > 14) && poll_handle.is_server_sleep()) {

            status = 0;

         } else {
            result[0] = 0;
            // The socket takes milliseconds, so the default of 32 seconds becomes 32000.
            poll_handle.m_socket.setTimeout(timeout_seconds * 1000);

            // Versions below 2 are probed with a password check using fixed credentials instead of
            // trpc_ping.
            if (poll_handle.trpc_version < 2) {
               status = the_auth.verifyPassword(poll_handle,
                                                "guest".getBytes(),
                                                "INIT_monitorServer".getBytes(),
                                                null);

            } else {

               // The ping's outcome arrives in result[0], which is reset to 0 before each probe.
               // It maps 0 to 0, -1027 to -103, -90 to -102, -1030 to -10, -88 to -12, and
               // anything else to -100.
               poll_handle.m_socket.trpc_call("trpc_ping",
                                              null,
                                              result,
                                              poll_handle.trpc_version,
                                              0, 0, 0, 0,
                                              0, null);

               if (result[0] == 0)
                  status = 0;
               else if (result[0] == -1027)
                  status = -103;
               else if (result[0] == -90)
                  status = -102;
               else if (result[0] == -1030)
                  status = -10;
               else if (result[0] == -88)
                  status = -12;
               else
                  status = -100;
            }
         }

         // -2 is accepted as healthy alongside 0; it can only come from the verifyPassword branch,
         // because the ping mapping never produces -2.
         if ((status == 0) || (status == -2)) {
            status = 0;
            // With the default poll this sleeps 16000 ms. The cancel flag is checked only after
            // the sleep, so stopping can take up to one poll interval plus one probe.
            blind_sleep(poll_seconds * 1000);

            if (ticket != null) {
               // Cancellation ends the loop with -103, the same code a -1027 ping reply maps to.
               if (ticket.cancel_flag)
                  status = -103;
            }
         } else {
            // Any other status stays nonzero, so the while condition ends the loop after this log
            // line.
            System.out.println("INIT_monitorserver polling failed : " + status);
         }
      }

      // Goes through the public wrapper, which sends backwards poll handles to the bridge; its
      // returned status is discarded.
      disconnectFromServer(poll_handle, null);

      return status;
   }

   // ============================

   int trpc_blocking_INIT_serverIsReady(HarmonyServerHandle server_handle,
                                       HarmonyNBTicket ticket)
   {
      // Asks the server whether all services are ready and maps the reply. -7246 gives 0, -7245
      // gives -6, -1030 gives -10, and anything else gives -100, including the 0 left in result[0]
      // if it is not overwritten.
      int status;
      int[] result = new int[1];

      result[0] = 0;
      server_handle.m_socket.trpc_call("are_all_services_ready",
                                       null,
                                       result,
                                       server_handle.trpc_version,
                                       0, 0, 0, 0,
                                       0, null);

      if (result[0] == -7246)
         status = 0;
      else if (result[0] == -7245)
         status = -6;
      else if (result[0] == -1030)
         status = -10;
      else
         status = -100;

      return status;
   }

   // ============================

   int trpc_blocking_INIT_useDedicatedThread(HarmonyServerHandle server_handle,
                                            HarmonyNBTicket ticket)
   {
      // Requests a dedicated server thread. Only a -7248 reply sets dedicated_thread on the
      // handle; -7249 gives -6, and anything else gives -100 and leaves the flag as it was.
      int status;
      int[] result = new int[1];

      result[0] = 0;
      server_handle.m_socket.trpc_call("trpc_dedicated_thread",
                                       null,
                                       result,
                                       server_handle.trpc_version,
                                       0, 0, 0, 0,
                                       0, null);

      if (result[0] == -7248) {
         status = 0;
         server_handle.dedicated_thread = true;
      } else if (result[0] == -7249) {
         status = -6;
      } else {
         status = -100;
      }

      return status;
   }

   // ============================

   int trpc_blocking_INIT_unencrypt(HarmonyServerHandle server_handle,
                                   HarmonyNBTicket ticket)
   {
      // encrypt is cleared before the request is sent, and the reply in result is not examined, so
      // this returns 0 and the handle reads as unencrypted whatever the server answers.
      int[] result = new int[1];

      server_handle.encrypt = 0;
      server_handle.m_socket.trpc_call("trpc_unencrypt",
                                       null,
                                       result,
                                       server_handle.trpc_version,
                                       0, 0, 0, 0,
                                       0, null);

      return 0;
   }

   // ============================

   int trpc_blocking_INIT_encrypt(HarmonyServerHandle server_handle,
                                 HarmonyNBTicket ticket)
   {
      int[] result = new int[1];

      // Mirrors unencrypt: encrypt becomes 1 before the request, the reply is not examined, and 0
      // is returned.
      server_handle.encrypt = 1;

      server_handle.m_socket.trpc_call("trpc_encrypt",
                                       null,
                                       result,
                                       server_handle.trpc_version,
                                       0, 0, 0, 0,
                                       0, null);
      return 0;
   }

   // ============================ PRIVATE ROUTINES

   private void blind_sleep(long sleep_time_ms)
   {
      // An interrupt is swallowed, so it only cuts the current sleep short and the monitor loop
      // carries on. Thread.sleep clears the thread's interrupt status when it throws.
      try  { Thread.sleep(sleep_time_ms); }
      catch  (InterruptedException e) { }
   }

	// ********************

	public static class trpc_nonblocking_INIT_connectToServer extends Thread
	{
		/**
		 * The arguments are captured for run and held by reference, not copied, until free clears
		 * them.
		 */
		byte[]	             hostname;
		byte[]	             username;
		byte[]	             password;
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		/**
		 * 0 runs the native blocking connect; any other value runs BridgeINIT's connectToServer.
		 * The wrapper in this class always passes 0.
		 */
		int		             trpc_use_backwards;

		/**
		 * The HarmonyINIT whose package-private blocking routine run calls.
		 */
		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_connectToServer(HarmonyINIT the_owner,
													byte[] hostname,
													byte[] username,
													byte[] password,
													HarmonyServerHandle handle,
													HarmonyNBTicket nbticket,
													int trpc_use_backwards)
		{
			// Each connect starts a fresh thread of this class under this fixed name; instances
			// are not reused.
			super ("trpc_nonblocking_INIT_connectToServer_thread");
            owner = the_owner;
			this.hostname = hostname;
			this.username = username;
			this.password = password;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		/**
		 * Drops the references to credentials, handle and ticket once run is done, so the finished
		 * thread object no longer keeps them reachable.
		 */
		public void free()
		{
			this.hostname = null;
			this.username = null;
			this.password = null;
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			// Runs the chosen connect to completion on this thread. It then hands the status to
			// the ticket through finished and only afterwards releases the fields.
			int status = 0;

		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_connectToServer(this.hostname,
																	this.username,
																	this.password,
																	this.handle,
																	this.nbticket);
			else
			   status = (new BridgeINIT()).connectToServer(this.hostname,
															this.username,
															this.password,
															this.handle,
															this.nbticket);

			// With a null ticket the status is simply dropped; the wrappers in this class never
			// start a worker without one.
			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * A blocking facade over the worker thread. With no ticket it creates one, starts the worker,
     * waits with block, calls cancel, and returns the status that check_progress writes into
     * server_status[0]. With a ticket it returns 0 at once, and the result arrives through that
     * ticket.
     */
    public int connectToServer(byte[] hostname,
							   byte[] username,
							   byte[] password,
							   HarmonyServerHandle handle,
							   HarmonyNBTicket nbticket)
	{
		// Connect always starts on the native path, since the handle has no backwards flag yet;
		// the native routine itself falls back to the bridge when needed.
		int trpc_use_backwards = 0;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards == 0)
				   {
					   double[]	percentage_complete = new double[1];
					   int[] elapsed_wall_clock_secs = new int[1];
					   int[] server_status = new int[1];

					   nbticket = new HarmonyNBTicket();
					   (new trpc_nonblocking_INIT_connectToServer(this, hostname,
                                                                 username,
                                                                 password,
                                                                 handle,
                                                                 nbticket,
                                                                 trpc_use_backwards)).start();

					   // block, then cancel, then check_progress is the order used by every
					   // wrapper in this class: the status is read only after the worker has been
					   // waited for.
					   nbticket.block();
					   nbticket.cancel();
					   nbticket.check_progress(percentage_complete,
											   elapsed_wall_clock_secs,
											   server_status);
					   nbticket = null;
					   // The percentage and elapsed-time arrays are filled by check_progress but
					   // only the status is returned.
					   return (server_status[0]);
				   }
				   return (0);
			   }
			// For connect the ticket is not bound to the handle: server_handle is set to null,
			// whereas most other wrappers store the handle on the ticket before starting the
			// worker.
			nbticket.server_handle = null;
			(new trpc_nonblocking_INIT_connectToServer(this, hostname,
                                                          username,
                                                          password,
                                                          handle,
                                                          nbticket,
                                                          trpc_use_backwards)).start();

			// Clears only the local variable; the worker still holds the caller's ticket and calls
			// finished on it later.
			nbticket = null;
			return (0);
	}


	// ********************

    public static class trpc_nonblocking_INIT_connectToNonStandardServer extends Thread
	{
		/**
		 * The same capture as the connectToServer worker, plus protocol, port, version and
		 * timeout, passed unchanged so that the blocking routine's negative-value defaults still
		 * apply.
		 */
		byte[]	             hostname;
		byte[]	             username;
		byte[]	             password;
		byte[]	             protocol;
		int		             port;
		int		             trpc_version;
		int		             timeout_seconds;
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		/**
		 * Always 0 from the wrapper below, so run takes the native routine, which reaches the
		 * bridge itself when the protocol asks for rqm.
		 */
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_connectToNonStandardServer(HarmonyINIT the_owner,
														byte[] hostname,
														byte[] username,
														byte[] password,
														byte[] protocol,
														int port,
														int trpc_version,
														int timeout_seconds,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_connectToNonStandardServer_thread");
			owner = the_owner;
			this.hostname = hostname;
			this.username = username;
			this.password = password;
			this.protocol = protocol;
			this.port = port;
			this.trpc_version = trpc_version;
			this.timeout_seconds = timeout_seconds;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.hostname = null;
			this.username = null;
			this.password = null;
			this.protocol = null;
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // Whichever branch runs, the handle is filled on this worker thread, so a caller
		    // holding a ticket should read it only after finished.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_connectToNonStandardServer(this.hostname,
																			   this.username,
																			   this.password,
																			   this.protocol,
																			   this.port,
																			   this.trpc_version,
																			   this.timeout_seconds,
																			   this.handle,
																			   this.nbticket);
			else
			   status = (new BridgeINIT()).connectToNonStandardServer(this.hostname,
																	   this.username,
																	   this.password,
																	   this.protocol,
																	   this.port,
																	   this.trpc_version,
																	   this.timeout_seconds,
																	   this.handle,
																	   this.nbticket);

			// finished receives the connect status, including the -41, -7, -1 and -11 early exits
			// of the native routine.
			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}

    /**
     * Same blocking and ticket behaviour as connectToServer, but protocol, port, version and
     * timeout are passed through. monitorServer calls this with a null ticket to open its poll
     * connection.
     */
    public int connectToNonStandardServer(byte[] hostname,
							   byte[] username,
							   byte[] password,
							   byte[] protocol,
							   int port,
							   int trpc_version,
							   int timeout_seconds,
							   HarmonyServerHandle handle,
							   HarmonyNBTicket nbticket)
	{
		// Fixed at 0 as in connectToServer; the choice of rqm is left to the blocking routine and
		// its protocol argument.
		int trpc_use_backwards = 0;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards == 0)
				   {
					   double[]	percentage_complete = new double[1];
					   int[] elapsed_wall_clock_secs = new int[1];
					   int[] server_status = new int[1];

					   nbticket = new HarmonyNBTicket();
					   (new trpc_nonblocking_INIT_connectToNonStandardServer(this, hostname,
																	   username,
																	   password,
																	   protocol,
																	   port,
																	   trpc_version,
																	   timeout_seconds,
																	   handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

					   nbticket.block();
					   nbticket.cancel();
					   nbticket.check_progress(percentage_complete,
											   elapsed_wall_clock_secs,
											   server_status);
					   nbticket = null;
					   return (server_status[0]);
				   }
				   return (0);
			   }
			// As in connectToServer, the ticket's server_handle is set to null rather than bound
			// to the handle being connected.
			nbticket.server_handle = null;
		    (new trpc_nonblocking_INIT_connectToNonStandardServer(this, hostname,
																	   username,
																	   password,
																	   protocol,
																	   port,
																	   trpc_version,
																	   timeout_seconds,
																	   handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}


	// ********************

    public static class trpc_nonblocking_INIT_disconnectFromServer extends Thread
	{
		/**
		 * Holds the handle to close and the ticket to notify; trpc_use_backwards mirrors the
		 * handle's backwards flag as the wrapper read it.
		 */
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_disconnectFromServer(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_disconnectFromServer_thread");
			owner = the_owner;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native routine is null-tolerant and always returns 0, so on that path finished
		    // always receives 0.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_disconnectFromServer(this.handle,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).disconnectFromServer(this.handle,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * Unlike the connect wrappers, this and the later wrappers read the handle's backwards flag to
     * choose between native code and BridgeINIT.
     */
    public int disconnectFromServer(HarmonyServerHandle server_handle,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		// A null handle counts as native, which the blocking disconnect accepts.
		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   // A backwards handle without a ticket is closed directly on the caller's
				   // thread, with no worker thread or temporary ticket.
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).disconnectFromServer(server_handle, nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   // The temporary ticket exists only to carry the worker's status back; it is
				   // cancelled and dropped before returning.
				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_disconnectFromServer(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			// The handle is stored on the ticket before start, so the worker and anything that
			// reads the ticket see the binding from the beginning.
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_disconnectFromServer(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			// The caller learns the outcome only through its own ticket; this return value is
			// always 0.
			nbticket = null;
			return (0);
	}


	// ********************

    public static class trpc_nonblocking_INIT_getTimeout extends Thread
	{
		HarmonyServerHandle  handle;
		/**
		 * The caller's one-element array, which the worker writes into; with a ticket, its value
		 * is meaningful only after the ticket has finished.
		 */
		int[]	timeout_seconds;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_getTimeout(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														int[] timeout_seconds,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_getTimeout_thread");
			owner = the_owner;
			this.handle = handle;
			this.timeout_seconds = timeout_seconds;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native branch copies handle.timeout into the array and returns 0; the bridge
		    // branch passes the same array to BridgeINIT.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_getTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).getTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * The timeout comes back in timeout[0]; the returned int is a status code, not the timeout.
     */
    public int getTimeout(HarmonyServerHandle server_handle,
							   int[] timeout,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		// Native handles report the value last stored by setTimeout, or 0 after a connect.
		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).getTimeout(server_handle,
														timeout,
														nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_getTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_getTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

   public static class trpc_nonblocking_INIT_setTimeout extends Thread
	{
		HarmonyServerHandle  handle;
		/**
		 * Passed by value, so the worker stores exactly what the caller gave, including negatives
		 * on the native path.
		 */
		int timeout_seconds;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_setTimeout(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														int timeout_seconds,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_setTimeout_thread");
			owner = the_owner;
			this.handle = handle;
			this.timeout_seconds = timeout_seconds;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native branch only writes handle.timeout and returns 0; the value is not sent to
		    // the server.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_setTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).setTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * Native handles just update handle.timeout on the worker thread; backwards handles hand the
     * value to BridgeINIT.
     */
    public int setTimeout(HarmonyServerHandle server_handle,
							   int timeout,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   // Without a ticket, a backwards handle reaches the bridge directly, so its
					   // status is returned with no thread involved.
					   return ((new BridgeINIT()).setTimeout(server_handle,
														timeout,
														nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_setTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_setTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_setIdleTimeout extends Thread
	{
		/**
		 * Captured like the setTimeout worker's fields, although on the native path the timeout
		 * value is never used.
		 */
		HarmonyServerHandle  handle;
		int timeout_seconds;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_setIdleTimeout(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														int timeout_seconds,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_setIdleTimeout_thread");
			owner = the_owner;
			this.handle = handle;
			this.timeout_seconds = timeout_seconds;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native branch ignores timeout_seconds and returns -100, which is what finished
		    // then receives.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_setIdleTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).setIdleTimeout(this.handle,
																	   this.timeout_seconds,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * On native handles this ends in -100 after the full thread and ticket round trip; backwards
     * handles go to BridgeINIT.
     */
    public int setIdleTimeout(HarmonyServerHandle server_handle,
							   int timeout,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).setIdleTimeout(server_handle,
														timeout,
														nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_setIdleTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_setIdleTimeout(this, server_handle,
																	   timeout,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_monitorServer extends Thread
	{
		HarmonyServerHandle  handle;
		/**
		 * The polling settings are captured as given; the defaults for values below 1 are applied
		 * later by the blocking routine.
		 */
		int poll_seconds;
		int timeout_seconds;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_monitorServer(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														int poll_seconds,
														int timeout_seconds,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_monitorServer_thread");
			owner = the_owner;
			this.handle = handle;
			this.poll_seconds = poll_seconds;
			this.timeout_seconds = timeout_seconds;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // This thread stays inside the polling loop until a probe fails or the ticket is
		    // cancelled, so finished is called only when monitoring stops.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_monitorServer(this.handle,
																	   this.poll_seconds,
																	   this.timeout_seconds,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).monitorServer(this.handle,
																	   this.poll_seconds,
																	   this.timeout_seconds,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * Without a ticket, the caller waits for the whole monitoring session, which for a healthy
     * server lasts until a probe fails. With a ticket it returns 0 at once, and setting that
     * ticket's cancel_flag ends the loop with -103 after the next sleep.
     */
    public int monitorServer(HarmonyServerHandle server_handle,
							   int poll_seconds,
							   int timeout_seconds,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			// The temporary ticket made here is never exposed, so a caller without a ticket has no
			// way to reach its cancel flag.
			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).monitorServer(server_handle,
														poll_seconds,
														timeout_seconds,
														nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_monitorServer(this, server_handle,
																	   poll_seconds,
																	   timeout_seconds,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_monitorServer(this, server_handle,
																	   poll_seconds,
																	   timeout_seconds,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_serverIsReady extends Thread
	{
		/**
		 * The handle whose server is queried; the worker needs an open connection on it.
		 */
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_serverIsReady(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_serverIsReady_thread");
			owner = the_owner;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native branch maps the server's reply into 0, -6, -10 or -100; finished receives
		    // that mapped value.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_serverIsReady(this.handle,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).serverIsReady(this.handle,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * A status-only query: 0 means the server reported every service ready; the other codes come
     * from the mapping in the blocking routine.
     */
    public int serverIsReady(HarmonyServerHandle server_handle,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   // Backwards handles without a ticket get the bridge's answer directly, on
					   // the caller's thread.
					   return ((new BridgeINIT()).serverIsReady(server_handle, nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_serverIsReady(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_serverIsReady(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_useDedicatedThread extends Thread
	{
		/**
		 * The handle whose dedicated_thread flag the native routine may set.
		 */
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_useDedicatedThread(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_useDedicatedThread_thread");
			owner = the_owner;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // Only a -7248 reply on the native branch changes the handle, so after finished the
		    // flag shows whether the request took effect.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_useDedicatedThread(this.handle,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).useDedicatedThread(this.handle,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * With a ticket, dedicated_thread is set on the worker thread, so read it only after finished.
     */
    public int useDedicatedThread(HarmonyServerHandle server_handle,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).useDedicatedThread(server_handle, nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_useDedicatedThread(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_useDedicatedThread(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_unencrypt extends Thread
	{
		/**
		 * The same two references as the other single-handle workers; the native routine changes
		 * handle.encrypt before its network call.
		 */
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_unencrypt(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_unencrypt_thread");
			owner = the_owner;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    // The native branch always returns 0, so finished receives 0 on that path.
		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_unencrypt(this.handle,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).unencrypt(this.handle,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * Native handles read as unencrypted as soon as the worker runs, whatever the server replies.
     */
    public int unencrypt(HarmonyServerHandle server_handle,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).unencrypt(server_handle, nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_unencrypt(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_unencrypt(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_encrypt extends Thread
	{
		/**
		 * Mirrors the unencrypt worker; the native routine sets handle.encrypt to 1.
		 */
		HarmonyServerHandle  handle;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_encrypt(HarmonyINIT the_owner,
														HarmonyServerHandle handle,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_encrypt_thread");
			owner = the_owner;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.handle = null;
			this.nbticket = null;
		}


		public void run()
		{
			int status = 0;

		    if (this.trpc_use_backwards == 0)
			   status = owner.trpc_blocking_INIT_encrypt(this.handle,
																	   this.nbticket);
			else
			   status = (new BridgeINIT()).encrypt(this.handle,
																	   this.nbticket);

			if (this.nbticket != null)
			   this.nbticket.finished(status);

            free();
		}
	}



    /**
     * Native handles get encrypt set to 1 on the worker and a status of 0; backwards handles defer
     * to BridgeINIT.
     */
    public int encrypt(HarmonyServerHandle server_handle,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

		if ((server_handle != null) && server_handle.backwards)
			trpc_use_backwards = 1;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards != 0)
				   {
					   return ((new BridgeINIT()).encrypt(server_handle, nbticket));
				   }
				   double[]	percentage_complete = new double[1];
				   int[] elapsed_wall_clock_secs = new int[1];
				   int[] server_status = new int[1];

				   nbticket = new HarmonyNBTicket();
				   (new trpc_nonblocking_INIT_encrypt(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

				   nbticket.block();
				   nbticket.cancel();
				   nbticket.check_progress(percentage_complete,
										   elapsed_wall_clock_secs,
										   server_status);
				   nbticket = null;
				   return (server_status[0]);
			   }
			nbticket.server_handle = server_handle;
			(new trpc_nonblocking_INIT_encrypt(this, server_handle,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return (0);
	}

	// ********************

    public static class trpc_nonblocking_INIT_client_api_version extends Thread
	{
		/**
		 * Output arrays filled by run; free clears only the ticket, since no handle is held.
		 */
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket	     nbticket;
		int		             trpc_use_backwards;

		private final HarmonyINIT owner;

		public trpc_nonblocking_INIT_client_api_version(HarmonyINIT the_owner,
														int[] major_version,
														int[] minor_version,
														HarmonyNBTicket nbticket,
														int trpc_use_backwards)
		{
            super ("trpc_nonblocking_INIT_client_api_version_thread");
			owner = the_owner;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}


		public void free()
		{
			this.nbticket = null;
		}


		/**
		 * Neither branch returns a status, so there is nothing to pass on.
		 */
		public void run()
		{
		    if (this.trpc_use_backwards == 0)
			   owner.trpc_blocking_INIT_client_api_version(this.major_version,
																	   this.minor_version,
																	   this.nbticket);
			else
			   (new BridgeINIT()).client_api_version(this.major_version,
																	   this.minor_version,
																	   this.nbticket);

			// finished is called without a status because the version lookup produces none.
			if (this.nbticket != null)
			   this.nbticket.finished();

            free();
		}
	}



    /**
     * The version numbers come back through the arrays, not a return value; the temporary ticket's
     * status is read but not returned.
     */
    public void client_api_version(int[] major_version,
							   int[] minor_version,
							   HarmonyNBTicket nbticket)
	{
		int trpc_use_backwards = 0;

			if (nbticket == null)
			   {
				   if (trpc_use_backwards == 0)
				   {
					   double[]	percentage_complete = new double[1];
					   int[] elapsed_wall_clock_secs = new int[1];
					   int[] server_status = new int[1];

					   nbticket = new HarmonyNBTicket();
					   (new trpc_nonblocking_INIT_client_api_version(this, major_version,
																	   minor_version,
																	   nbticket,
																	   trpc_use_backwards)).start();

					   nbticket.block();
					   nbticket.cancel();
					   nbticket.check_progress(percentage_complete,
											   elapsed_wall_clock_secs,
											   server_status);
					   nbticket = null;
					   return;
				   }
				   return;
			   }
			// No handle is involved, so the ticket's server_handle is cleared before the worker
			// starts.
			nbticket.server_handle = null;
			(new trpc_nonblocking_INIT_client_api_version(this, major_version,
																	   minor_version,
																	   nbticket,
																	   trpc_use_backwards)).start();

			nbticket = null;
			return;
	}


	void trpc_blocking_INIT_client_api_version(int[] major_version,
							   int[] minor_version,
							   HarmonyNBTicket nbticket)
	{
		// The native answer is fixed at major 1, minor 2, written to element 0 of each
		// caller-supplied array; the ticket is not used.
		major_version[0] = 1;
		minor_version[0] = 2;
	}


} // END of CLASS
