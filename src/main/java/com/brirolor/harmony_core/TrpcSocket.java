package com.brirolor.harmony_core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/*
 * The trpc connection of a HarmonyServerHandle (its m_socket).
 * Framing: after the handshake ("TRPC\n" answered by "TRPC" and the connection's key byte) each call is
 * int id, UTF name, int trpc_version, int function_version, int security_level, int timeout_seconds,
 * int one_way, long fish_counter, UTF fingerprint, int length (-1: none), the input bytes;
 * each reply is int id, int status, int length (-1: none), the output bytes.
 */
public class TrpcSocket {

	static final byte[] HANDSHAKE = "TRPC\n".getBytes();

	private final Socket socket;

	private final DataInputStream in;

	private final DataOutputStream out;

	/* the connection's key, given by the server in the handshake */
	final byte key;

	private final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();

	private volatile boolean closed;

	private int timeout_milliseconds;

	private int last_id;

	private volatile Set<String> fingerprints;

	private TrpcSocket(Socket socket, DataInputStream in, DataOutputStream out, byte key) {
		this.socket = socket;
		this.in = in;
		this.out = out;
		this.key = key;
		Thread reader = new Thread(this::read_replies, "trpc_reply_reader");
		reader.setDaemon(true);
		reader.start();
	}

	/* null when there is no server or it does not answer the trpc handshake */
	static TrpcSocket open(String hostname, int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(hostname, port), 10000);
			socket.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.write(HANDSHAKE);
			out.flush();
			byte[] answer = new byte[5];
			in.readFully(answer);
			if (!new String(answer, 0, 4).equals("TRPC")) {
				socket.close();
				return null;
			}
			socket.setSoTimeout(0);
			return new TrpcSocket(socket, in, out, answer[4]);
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}

	private void read_replies() {
		try {
			while (true) {
				int id = in.readInt();
				int status = in.readInt();
				int length = in.readInt();
				byte[] output = null;
				if (length >= 0) {
					output = new byte[length];
					in.readFully(output);
				}
				replies.put(new Object[] { id, status, output });
			}
		} catch (IOException | InterruptedException e) {
			closed = true;
		}
	}

	public void setTimeout(int milliseconds) {
		timeout_milliseconds = milliseconds;
	}

	void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	int fingerprint_lookup(String signature, String previous_signature) {
		Set<String> table = fingerprints;
		if (table == null) {
			return -2;
		}
		if (table.contains(signature)) {
			return 1;
		}
		return table.contains(previous_signature) ? 2 : 0;
	}

	public byte[] trpc_call(String name, byte[] input, int[] status, int trpc_version, int function_version, int security_level, int timeout_seconds, int one_way, long fish_counter, String fingerprint) {
		return trpc_call(name, input, status, trpc_version, function_version, security_level, timeout_seconds, one_way, fish_counter, fingerprint, null);
	}

	/* the reply's bytes, or null with a negative status[0]: -90 past the timeout, -1027 cancelled through the ticket, -1030 no or a broken reply */
	public synchronized byte[] trpc_call(String name, byte[] input, int[] status, int trpc_version, int function_version, int security_level, int timeout_seconds, int one_way, long fish_counter, String fingerprint, HarmonyNBTicket ticket) {
		int id = ++last_id;
		long limit = (timeout_seconds > 0) ? timeout_seconds * 1000L : timeout_milliseconds;
		long deadline = System.currentTimeMillis() + limit;
		try {
			out.writeInt(id);
			out.writeUTF(name);
			out.writeInt(trpc_version);
			out.writeInt(function_version);
			out.writeInt(security_level);
			out.writeInt(timeout_seconds);
			out.writeInt(one_way);
			out.writeLong(fish_counter);
			out.writeUTF(fingerprint == null ? "" : fingerprint);
			out.writeInt(input == null ? -1 : input.length);
			if (input != null) {
				out.write(input);
			}
			out.flush();
			while (true) {
				if (ticket != null && ticket.cancel_flag) {
					status[0] = -1027;
					return null;
				}
				if (limit > 0 && System.currentTimeMillis() > deadline) {
					status[0] = -90;
					return null;
				}
				Object[] reply = replies.poll(50, TimeUnit.MILLISECONDS);
				if (reply == null) {
					if (closed && replies.isEmpty()) {
						status[0] = -1030;
						return null;
					}
				} else if ((Integer) reply[0] == id) {
					status[0] = (Integer) reply[1];
					byte[] output = (byte[]) reply[2];
					if (status[0] < 0) {
						return null;
					}
					if (name.equals("trpc_get_fingerprints") && output != null) {
						fingerprints = new HashSet<>(Arrays.asList(new String(output).split(" ")));
					}
					return output;
				}
			}
		} catch (IOException | InterruptedException e) {
			status[0] = -1030;
			return null;
		}
	}
}
