package com.brirolor.harmony_standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/*
 * STAND-IN for the Harmony (Fiery) server, which can't be had here: not the product.
 * It listens on localhost and speaks the library's trpc framing (see harmony_core.TrpcSocket), decodes each AUTH_*
 * call by the layout its trpc_blocking_AUTH_* method writes, and keeps real state in memory: users and passwords,
 * sessions, classes with their descriptions, and access rights per device index, class and user.
 *
 * Usage: java stubs/com/brirolor/harmony_standin/HarmonyStandIn.java USER PASSWORD [PORT]
 * (PORT defaults to 8021, INIT's default port).
 */
public class HarmonyStandIn implements AutoCloseable {

	static final int DEVICES = 4;

	static final int API_MAJOR = 1;

	static final int API_MINOR = 4;

	/* each call's signature and previous signature, as the client's calls carry them */
	static final Map<String, String[]> SIGNATURES = new HashMap<>();

	static {
		String[] table = {
			"AUTH_login", "8f110436f50843bbd2f0bd7044fc81e7", "4dd732198d0aab918b5aa9d93da7564c",
			"AUTH_logout", "420c6fe0694e5024cb68a32b59d4c21f", "be1392f8aa110d1537ac3a3a4d467597",
			"AUTH_verifyPassword", "629ba0dd7bea7ab6722cba0807ccad98", "d3eb8a302e4e49fb077c8aa589f6c87f",
			"AUTH_setPassword", "2b919960ff5ef36d81088c948c082839", "28afd1e76db1666cfd7a9f54928dd3cc",
			"AUTH_getPassword", "6b7bc4c5ce382c2bc85c213f98d1e164", "569318115b56d59f1cc690461ea59a3f",
			"AUTH_getNumClasses", "c5275291d3413537fe715df9690d789d", "59c322c708a4529819fc436eff1244d7",
			"AUTH_getNumUsers", "ede14c189bcdc74b4af9930f38856b0c", "5392ca42651889080f30954cfd117cd1",
			"AUTH_getUserList", "52210a260706d53f878e5618e740c11d", "122139c1a3bca20fb31b2a4e728d543c",
			"AUTH_getUserListByClass", "ccfe5bc664238b48544140946fa01f0c", "2c4649e8705b387624be36845179cb3f",
			"AUTH_getClassInfo", "3889e2aea61982d1c12c6f02e3452d6e", "52d77090fff8198642a51c3b4a67e73c",
			"AUTH_getClassInfoAll", "0d983faaecaf7ead573d36c6b0b9ce8e", "510a9be420cf21b7d1e78bc30278ce92",
			"AUTH_needPassword", "24d8158a7cfa7bf891fd7fe3198f2011", "5b80facf1ed007092dcfdefbb5a109fd",
			"AUTH_checkAccessByName", "7c6fd34b5b45526a7b3bcf6148ccb09f", "ed9b110371390bed873214ee2e3a0981",
			"AUTH_checkAccessByIndex", "5c05a859acbfda802f27ae11f36e6fa0", "dabd1febaffd7bc3c0e8d24d3d53e5a2",
			"AUTH_checkAccessAll", "479bd5463ff7b1891d9d166904044b17", "41da8293b58fee9647fd9650ae45e766",
			"AUTH_setAccessByName", "9ebd04e4275118b344130a04718c8be6", "fa33b06e438ab50786670bc3096d6846",
			"AUTH_setAccessByIndex", "f1edf3672af068b3fcaa02361c0ad48e", "7be86028f6c85f355de066e78c3cf701",
			"AUTH_createUser", "55e79ba21510ffce2876306bbc895753", "6dc7ef000b6af6b7bdadfcaf8e931911",
			"AUTH_deleteUser", "6cfbac9597215702496cd2bfe46099da", "466ef208894adb354b0bb1f83b274ac6",
			"AUTH_createClass", "abc9b0687992906799f64d8935533e3a", "8cb6b14c0033b4236a7a6d058e06e2c2",
			"AUTH_deleteClass", "99753099d87345aa4fd2159221964618", "65e95a451a0be607f0374e55441b38f4",
			"AUTH_query_api_version", "367e70a7b4c1dc859bb7ad0ce707628c", "79dc132c76ec00b169e7d6c62e4e83f0" };
		for (int i = 0; i < table.length; i += 3) {
			SIGNATURES.put(table[i], new String[] { table[i + 1], table[i + 2] });
		}
	}

	private final ServerSocket listener;

	private final Set<Socket> connections = new HashSet<>();

	/* the state: users with their passwords, sessions, classes {name, short, long} by index, access "device|class|user" */
	private final Map<String, String> users = new LinkedHashMap<>();

	private final Map<Integer, String> sessions = new HashMap<>();

	private final List<String[]> classes = new ArrayList<>();

	private final Set<String> access = new HashSet<>();

	private int next_session = 1000;

	public HarmonyStandIn(int port, String user, String password) throws IOException {
		users.put(user, password);
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "standin_acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws IOException {
		int port = (args.length > 2) ? Integer.parseInt(args[2]) : 8021;
		new HarmonyStandIn(port, args[0], args[1]);
		System.out.println("Harmony stand-in on localhost:" + port);
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public void close() throws IOException {
		listener.close();
		synchronized (connections) {
			for (Socket socket : connections) {
				socket.close();
			}
		}
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = listener.accept();
				synchronized (connections) {
					connections.add(socket);
				}
				Thread connection = new Thread(() -> serve(socket), "standin_connection");
				connection.setDaemon(true);
				connection.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/* one trpc connection: the handshake gives its key; encryption and the last fish counter are its own */
	private void serve(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			byte[] hello = new byte[5];
			in.readFully(hello);
			if (!new String(hello).equals("TRPC\n")) {
				return;
			}
			byte key = (byte) (1 + new Random().nextInt(255));
			out.write("TRPC".getBytes());
			out.write(key);
			out.flush();
			boolean encrypt = false;
			long last_fish = 0;
			while (true) {
				int id = in.readInt();
				String name = in.readUTF();
				int version = in.readInt();
				in.readInt(); // function version
				in.readInt(); // security level
				in.readInt(); // timeout
				in.readInt(); // one way
				long fish = in.readLong();
				String fingerprint = in.readUTF();
				int length = in.readInt();
				byte[] input = new byte[Math.max(length, 0)];
				in.readFully(input);
				int status = 0;
				byte[] output = null;
				String[] signatures = SIGNATURES.get(name);
				if (name.equals("trpc_get_fingerprints")) {
					StringBuilder all = new StringBuilder();
					for (String[] pair : SIGNATURES.values()) {
						all.append(pair[0]).append(' ').append(pair[1]).append(' ');
					}
					output = all.toString().trim().getBytes();
				} else if (name.equals("are_all_services_ready")) {
					status = -7246;
				} else if (name.equals("trpc_dedicated_thread")) {
					status = -7248;
				} else if (name.equals("trpc_encrypt") || name.equals("trpc_unencrypt")) {
					encrypt = name.equals("trpc_encrypt");
				} else if (name.equals("trpc_ping") || name.equals("trpc_is_server_sleep")) {
					status = 0; // awake
				} else if (signatures == null || !(fingerprint.equals("match") || fingerprint.equals(signatures[0]) || fingerprint.equals(signatures[1]))) {
					status = -4;
				} else if (fish <= last_fish) {
					status = -1035;
				} else {
					last_fish = fish;
					try {
						output = call(name, new In(input, key, encrypt), new Out(key, encrypt), version, encrypt);
					} catch (ArrayIndexOutOfBoundsException e) {
						status = -1035;
					}
				}
				out.writeInt(id);
				out.writeInt(status);
				out.writeInt(output == null ? -1 : output.length);
				if (output != null) {
					out.write(output);
				}
				out.flush();
			}
		} catch (IOException e) {
			// the client has gone
		} finally {
			synchronized (connections) {
				connections.remove(socket);
			}
		}
	}

	/* a request's fields in the order the client writes them */
	static final class In {
		final byte[] buffer;
		final byte key;
		final boolean encrypt;
		int index;

		In(byte[] buffer, byte key, boolean encrypt) {
			this.buffer = buffer;
			this.key = key;
			this.encrypt = encrypt;
		}

		boolean tag() {
			return buffer[index++] != 0;
		}

		int int32() {
			int value = 0;
			for (int i = 0; i < 4; i++) {
				value = (value << 8) | ((encrypt ? buffer[index++] ^ key : buffer[index++]) & 0xff);
			}
			return value;
		}

		String string(boolean encrypted) {
			StringBuilder text = new StringBuilder();
			for (int c = next(encrypted); c != 0; c = next(encrypted)) {
				text.append((char) c);
			}
			return text.toString();
		}

		private int next(boolean encrypted) {
			return (encrypted ? buffer[index++] ^ key : buffer[index++]) & 0xff;
		}

		/* a tagged string: null when absent */
		String optional(boolean encrypted) {
			return tag() ? string(encrypted) : null;
		}
	}

	static final class Out {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		final byte key;
		final boolean encrypt;

		Out(byte key, boolean encrypt) {
			this.key = key;
			this.encrypt = encrypt;
		}

		Out tag(boolean present) {
			buffer.write(present ? 16 : 0);
			return this;
		}

		Out int32(int value) {
			for (int i = 0; i < 4; i++) {
				int b = value >>> (24 - 8 * i);
				buffer.write(encrypt ? b ^ key : b);
			}
			return this;
		}

		Out string(String text, boolean encrypted) {
			for (char c : (text + "\0").toCharArray()) {
				buffer.write(encrypted ? c ^ key : c);
			}
			return this;
		}
	}

	/* decodes one AUTH call, does it on the state and encodes its reply */
	private byte[] call(String name, In in, Out out, int version, boolean encrypt) {
		boolean user_rule = version >= 10 && (version >= 12 || encrypt); // user names and passwords
		boolean class_rule = version >= 10 && encrypt; // class names and descriptions
		boolean reply_rule = version < 12 ? encrypt : true; // strings in the user and password replies
		boolean element_tags = version >= 2;
		synchronized (this) {
			switch (name) {
			case "AUTH_login": {
				boolean handle = in.tag();
				String password = in.optional(user_rule);
				String user = in.optional(user_rule);
				int result = verify(user, password);
				out.int32(result).tag(handle && result == 0);
				if (handle && result == 0) {
					sessions.put(++next_session, user);
					out.int32(next_session);
				}
				break;
			}
			case "AUTH_logout":
				out.int32(sessions.remove(in.int32()) == null ? -12 : 0);
				break;
			case "AUTH_verifyPassword": {
				String password = in.optional(user_rule);
				out.int32(verify(in.optional(user_rule), password));
				break;
			}
			case "AUTH_setPassword": {
				String new_password = in.optional(user_rule);
				String old_password = in.optional(user_rule);
				String user = sessions.get(in.int32());
				int result = (user == null) ? -12 : (new_password == null) ? -41 : verify(user, old_password);
				if (result == 0) {
					users.put(user, new_password);
				}
				out.int32(result);
				break;
			}
			case "AUTH_getPassword": {
				boolean wanted = in.tag();
				String user = in.optional(user_rule);
				String password = (user == null) ? null : users.get(user);
				out.int32(user == null ? -41 : password == null ? -15 : 0).tag(wanted && password != null);
				if (wanted && password != null) {
					out.string(password, reply_rule);
				}
				break;
			}
			case "AUTH_getNumClasses":
				out.int32(classes.size());
				break;
			case "AUTH_getNumUsers":
				out.int32(sessions.containsKey(in.int32()) ? users.size() : -12);
				break;
			case "AUTH_getUserList":
			case "AUTH_getUserListByClass": {
				boolean count_wanted = in.tag();
				int capacity = count_wanted ? in.int32() : 0;
				boolean names_wanted = in.tag();
				List<String> names = new ArrayList<>();
				int result;
				if (name.equals("AUTH_getUserList")) {
					result = session(in.int32());
					names.addAll(users.keySet());
				} else {
					String class_name = in.optional(class_rule);
					int device = in.int32();
					result = session(in.int32());
					if (result == 0) {
						result = class_check(device, class_name);
					}
					for (String user : users.keySet()) {
						if (access.contains(device + "|" + class_name + "|" + user)) {
							names.add(user);
						}
					}
				}
				list_reply(out, result, count_wanted, names_wanted, names.subList(0, Math.min(names.size(), Math.max(capacity, 0))), reply_rule, element_tags);
				break;
			}
			case "AUTH_getClassInfo": {
				boolean[] wanted = { in.tag(), in.tag(), in.tag() }; // long, short, name
				int index = in.int32();
				int result = (index < 0 || index >= classes.size()) ? -38 : 0;
				out.int32(result);
				for (int field = 2; field >= 0; field--) {
					out.tag(result == 0 && wanted[2 - field]);
					if (result == 0 && wanted[2 - field]) {
						out.string(classes.get(index)[field], encrypt);
					}
				}
				break;
			}
			case "AUTH_getClassInfoAll": {
				boolean count_wanted = in.tag();
				int count = count_wanted ? Math.min(Math.max(in.int32(), 0), classes.size()) : 0;
				boolean[] wanted = { in.tag(), in.tag(), in.tag() }; // long, short, name
				out.int32(0).tag(count_wanted);
				if (count_wanted) {
					out.int32(count);
				}
				for (int field = 2; field >= 0; field--) {
					out.tag(count_wanted && wanted[2 - field]);
					for (int i = 0; count_wanted && wanted[2 - field] && i < count; i++) {
						if (element_tags) {
							out.tag(true);
						}
						out.string(classes.get(i)[field], encrypt);
					}
				}
				break;
			}
			case "AUTH_needPassword": {
				boolean count_given = in.tag();
				int count = count_given ? in.int32() : 0;
				boolean flags_wanted = in.tag();
				List<String> names = new ArrayList<>();
				if (in.tag()) {
					for (int i = 0; i < count; i++) {
						names.add((!element_tags || in.tag()) ? in.string(user_rule) : null);
					}
				}
				int result = names.size() == count ? 0 : -41;
				for (String user : names) {
					if (result == 0 && !users.containsKey(user)) {
						result = -15;
					}
				}
				out.int32(result).tag(count_given && result == 0);
				if (count_given && result == 0) {
					out.int32(count);
				}
				out.tag(flags_wanted && result == 0);
				for (int i = 0; flags_wanted && result == 0 && i < count; i++) {
					out.int32(users.get(names.get(i)).isEmpty() ? 0 : 1);
				}
				break;
			}
			case "AUTH_checkAccessByName":
			case "AUTH_checkAccessByIndex": {
				boolean wanted = in.tag();
				String user = in.optional(user_rule);
				String class_name;
				if (name.equals("AUTH_checkAccessByName")) {
					class_name = in.optional(class_rule);
				} else {
					int index = in.int32();
					class_name = (index >= 0 && index < classes.size()) ? classes.get(index)[0] : null;
				}
				int device = in.int32();
				int result = session(in.int32());
				if (result == 0) {
					result = (class_name == null && name.endsWith("ByIndex") && device >= 0 && device < DEVICES) ? -38 : class_check(device, class_name);
				}
				if (result == 0) {
					result = user_check(user);
				}
				out.int32(result).tag(wanted && result == 0);
				if (wanted && result == 0) {
					out.int32(access.contains(device + "|" + class_name + "|" + user) ? 1 : 0);
				}
				break;
			}
			case "AUTH_checkAccessAll": {
				boolean count_wanted = in.tag();
				int count = count_wanted ? Math.min(Math.max(in.int32(), 0), classes.size()) : 0;
				boolean wanted = in.tag();
				String user = in.optional(user_rule);
				int device = in.int32();
				int result = session(in.int32());
				if (result == 0) {
					result = (device < 0 || device >= DEVICES) ? -16 : user_check(user);
				}
				out.int32(result).tag(count_wanted && result == 0);
				if (count_wanted && result == 0) {
					out.int32(count);
				}
				out.tag(wanted && count_wanted && result == 0);
				for (int i = 0; wanted && result == 0 && i < count; i++) {
					out.int32(access.contains(device + "|" + classes.get(i)[0] + "|" + user) ? 1 : 0);
				}
				break;
			}
			case "AUTH_setAccessByName":
			case "AUTH_setAccessByIndex": {
				boolean allow = in.int32() != 0;
				String user = in.optional(user_rule);
				String class_name;
				if (name.equals("AUTH_setAccessByName")) {
					class_name = in.optional(class_rule);
				} else {
					int index = in.int32();
					class_name = (index >= 0 && index < classes.size()) ? classes.get(index)[0] : null;
				}
				int device = in.int32();
				int result = session(in.int32());
				if (result == 0) {
					result = (class_name == null && name.endsWith("ByIndex") && device >= 0 && device < DEVICES) ? -38 : class_check(device, class_name);
				}
				if (result == 0) {
					result = user_check(user);
				}
				if (result == 0 && allow) {
					access.add(device + "|" + class_name + "|" + user);
				} else if (result == 0) {
					access.remove(device + "|" + class_name + "|" + user);
				}
				out.int32(result);
				break;
			}
			case "AUTH_createUser": {
				String password = in.optional(user_rule);
				String user = in.optional(user_rule);
				int result = session(in.int32());
				if (result == 0) {
					result = (user == null || password == null) ? -41 : users.containsKey(user) ? -22 : 0;
				}
				if (result == 0) {
					users.put(user, password);
				}
				out.int32(result);
				break;
			}
			case "AUTH_deleteUser": {
				String user = in.optional(user_rule);
				int result = session(in.int32());
				if (result == 0) {
					result = user_check(user);
				}
				if (result == 0) {
					users.remove(user);
					access.removeIf(entry -> entry.endsWith("|" + user));
				}
				out.int32(result);
				break;
			}
			case "AUTH_createClass": {
				String long_description = in.optional(class_rule);
				String short_description = in.optional(class_rule);
				String class_name = in.optional(class_rule);
				int result = session(in.int32());
				if (result == 0) {
					result = (class_name == null) ? -41 : (class_index(class_name) >= 0) ? -22 : 0;
				}
				if (result == 0) {
					classes.add(new String[] { class_name, short_description == null ? "" : short_description, long_description == null ? "" : long_description });
				}
				out.int32(result);
				break;
			}
			case "AUTH_deleteClass": {
				String class_name = in.optional(class_rule);
				int result = session(in.int32());
				int index = (class_name == null) ? -1 : class_index(class_name);
				if (result == 0) {
					result = (index < 0) ? -15 : 0;
				}
				if (result == 0) {
					classes.remove(index);
					access.removeIf(entry -> entry.split("\\|")[1].equals(class_name));
				}
				out.int32(result);
				break;
			}
			case "AUTH_query_api_version": {
				boolean minor_wanted = in.tag();
				boolean major_wanted = in.tag();
				out.tag(minor_wanted);
				if (minor_wanted) {
					out.int32(API_MINOR);
				}
				out.tag(major_wanted);
				if (major_wanted) {
					out.int32(API_MAJOR);
				}
				break;
			}
			default:
				return null;
			}
		}
		return out.buffer.toByteArray();
	}

	private static void list_reply(Out out, int result, boolean count_wanted, boolean names_wanted, List<String> names, boolean encrypted, boolean element_tags) {
		boolean ok = result == 0;
		out.int32(result).tag(count_wanted && ok);
		if (count_wanted && ok) {
			out.int32(names.size());
		}
		out.tag(names_wanted && count_wanted && ok);
		for (int i = 0; names_wanted && count_wanted && ok && i < names.size(); i++) {
			if (element_tags) {
				out.tag(true);
			}
			out.string(names.get(i), encrypted);
		}
	}

	int verify(String user, String password) {
		if (user == null || password == null) {
			return -41;
		}
		if (!users.containsKey(user)) {
			return -15;
		}
		return users.get(user).equals(password) ? 0 : -2;
	}

	int session(int session_id) {
		return sessions.containsKey(session_id) ? 0 : -12;
	}

	int user_check(String user) {
		return (user == null) ? -41 : users.containsKey(user) ? 0 : -15;
	}

	int class_index(String class_name) {
		for (int i = 0; i < classes.size(); i++) {
			if (classes.get(i)[0].equals(class_name)) {
				return i;
			}
		}
		return -1;
	}

	/* a bad device index before an unknown class */
	int class_check(int device, String class_name) {
		if (device < 0 || device >= DEVICES) {
			return -16;
		}
		return (class_name == null) ? -41 : (class_index(class_name) < 0) ? -15 : 0;
	}
}
