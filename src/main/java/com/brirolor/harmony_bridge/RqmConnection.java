/*
 * Keeps one line-based socket connection per server handle for the rqm bridge. open connects
 * within a connect timeout and returns null on failure. keep stores or removes a handle's
 * connection in a static WeakHashMap and closes the one it displaces, and of looks a connection
 * up. call joins its fields with tabs, sends the line, and returns the decoded reply fields or
 * null, with failure recording why.
 */
package com.brirolor.harmony_bridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

/*
 * An rqm connection: a request is one line of tab-separated fields, the command first; its reply is one line, the
 * result code first. Each field is URL-encoded (ISO-8859-1); "~" stands for an absent one.
 */
class RqmConnection {

	/* each handle's rqm connection */
	private static final Map<HarmonyServerHandle, RqmConnection> connections = new WeakHashMap<>();

	final String hostname;

	final int port;

	private final Socket socket;

	private final BufferedReader in;

	private final Writer out;

	/* why the last call got no reply: -102 past the timeout, -10 otherwise */
	int failure;

	private RqmConnection(String hostname, int port, Socket socket) throws IOException {
		this.hostname = hostname;
		this.port = port;
		this.socket = socket;
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
	}

	/* null when no server answers there */
	static RqmConnection open(String hostname, int port, int timeout_seconds) {
		Socket socket = new Socket();
		try {
			// A timeout of 0 makes connect wait without limit. Any IOException, such as an unknown
			// host or a refused port, yields null.
			socket.connect(new InetSocketAddress(hostname, port), timeout_seconds * 1000);
			return new RqmConnection(hostname, port, socket);
		} catch (IOException e) {
			return null;
		}
	}

	static synchronized RqmConnection of(HarmonyServerHandle server_handle) {
		return (server_handle == null) ? null : connections.get(server_handle);
	}

	static synchronized void keep(HarmonyServerHandle server_handle, RqmConnection connection) {
		// A null connection removes the entry, otherwise put replaces it. Either way the displaced
		// connection is closed, so replacing or dropping a handle's connection shuts the old
		// socket.
		RqmConnection previous = (connection == null) ? connections.remove(server_handle) : connections.put(server_handle, connection);
		if (previous != null) {
			previous.close();
		}
	}

	void setTimeout(int seconds) {
		try {
			// This bounds each readLine in call, and 0 means no limit.
			socket.setSoTimeout(seconds * 1000);
		} catch (IOException ignored) {
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	static String field(byte[] bytes) {
		if (bytes == null) {
			return "~";
		}
		// Only the bytes before the first 0 byte are sent, e.g. {'a','b',0,'c'} becomes "ab".
		// Encoding turns a tab into %09, so a field never contains the separator.
		return URLEncoder.encode(new String(bytes, 0, EFRPCUtility.bytestrlen(bytes), StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
	}

	static byte[] bytes(String field) {
		return field.getBytes(StandardCharsets.ISO_8859_1);
	}

	/* the reply's fields, decoded, or null with failure set */
	synchronized String[] call(Object... fields) {
		// The method is synchronized so that each request line is paired with its own reply line.
		StringBuilder line = new StringBuilder();
		for (Object field : fields) {
			// A byte[] or null goes through field, so null becomes "~". Other values, such as
			// ints, are sent as their String.valueOf text without encoding.
			line.append(line.length() == 0 ? "" : "\t").append((field instanceof byte[] || field == null) ? field((byte[]) field) : String.valueOf(field));
		}
		try {
			out.write(line + "\n");
			out.flush();
			String reply = in.readLine();
			if (reply == null) {
				failure = -10;
				return null;
			}
			// The limit -1 keeps trailing empty fields, so "0\t" gives two fields. An absent field
			// decodes back as the literal "~".
			String[] answer = reply.split("\t", -1);
			for (int i = 0; i < answer.length; i++) {
				answer[i] = URLDecoder.decode(answer[i], StandardCharsets.ISO_8859_1);
			}
			// The code is parsed only so that a non-integer first field falls into the
			// NumberFormatException branch and sets failure to -10.
			Integer.parseInt(answer[0]);
			return answer;
		} catch (SocketTimeoutException e) {
			failure = -102;
		} catch (IOException | NumberFormatException e) {
			failure = -10;
		}
		return null;
	}
}
