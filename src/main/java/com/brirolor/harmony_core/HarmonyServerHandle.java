package com.brirolor.harmony_core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.brirolor.harmony_bridge.BridgeINIT;

public class HarmonyServerHandle {

	public String hostname;

	public byte[] username;

	public byte[] password;

	public int trpc_version;

	/* seconds a call may wait for its reply, 0: without limit */
	public int timeout;

	public int encrypt;

	public boolean backwards;

	public boolean dedicated_thread;

	public boolean zero_terminator;

	/* the trpc connection, null when there is none */
	public TrpcSocket m_socket;

	public final Object fish_state_mutex = new Object();

	long fish_counter;

	private ExecutorService dedicated_executor;

	private Thread dedicated_runner;

	/* opens the trpc connection; m_socket stays null when the server does not answer trpc, whether or not a protocol was asked for */
	public void do_connect(int port, boolean no_protocol_given) {
		m_socket = TrpcSocket.open(hostname.trim(), port);
	}

	public void do_disconnect() {
		if (m_socket != null) {
			m_socket.close();
			m_socket = null;
		}
		new BridgeINIT().disconnectFromServer(this, null);
		synchronized (this) {
			if (dedicated_executor != null) {
				dedicated_executor.shutdown();
				dedicated_executor = null;
			}
		}
	}

	public boolean is_server_sleep() {
		int[] status = new int[1];
		if (m_socket == null) {
			return false;
		}
		m_socket.trpc_call("trpc_is_server_sleep", null, status, trpc_version, 0, 0, 0, 0, 0, null);
		return status[0] == 1;
	}

	/* 1: the server knows signature; 2: it knows previous_signature only; 0: neither; -2: the table is not fetched yet */
	public int trpc_client_fingerprint_lookup(String signature, String previous_signature) {
		if (m_socket == null) {
			return -2;
		}
		return m_socket.fingerprint_lookup(signature, previous_signature);
	}

	/* runs a call's thread; once useDedicatedThread was granted, on the handle's one thread, in order */
	public void addFunction(Thread call) {
		if (!dedicated_thread) {
			call.start();
			return;
		}
		ExecutorService executor;
		synchronized (this) {
			if (dedicated_executor == null) {
				dedicated_executor = Executors.newSingleThreadExecutor(runnable -> {
					dedicated_runner = new Thread(runnable, "harmony_dedicated_thread");
					dedicated_runner.setDaemon(true);
					return dedicated_runner;
				});
			}
			executor = dedicated_executor;
		}
		if (Thread.currentThread() == dedicated_runner) {
			call.run();
		} else {
			executor.execute(call);
		}
	}
}
