package com.brirolor.harmony_standin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
 * With "rqm" on its command line it answers the older rqm protocol instead (see harmony_bridge.RqmConnection), over
 * the same state and rules; a trpc handshake then fails.
 *
 * Usage: java stubs/com/brirolor/harmony_standin/HarmonyStandIn.java USER PASSWORD [PORT] [rqm]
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

	/* answers rqm, the older protocol, instead of trpc */
	private final boolean rqm;

	public HarmonyStandIn(int port, String user, String password) throws IOException {
		this(port, user, password, false);
	}

	public HarmonyStandIn(int port, String user, String password, boolean rqm) throws IOException {
		this.rqm = rqm;
		users.put(user, password);
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "standin_acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws IOException {
		int port = (args.length > 2 && !args[2].equals("rqm")) ? Integer.parseInt(args[2]) : 8021;
		boolean rqm = args[args.length - 1].equals("rqm");
		new HarmonyStandIn(port, args[0], args[1], rqm);
		System.out.println("Harmony stand-in on localhost:" + port + (rqm ? ", rqm" : ", trpc"));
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
				Thread connection = new Thread(() -> {
					if (rqm) {
						serve_rqm(socket);
					} else {
						serve(socket);
					}
				}, "standin_connection");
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

	/* one rqm connection: a line of tab-separated fields a request, the command first; a line a reply, the result code first */
	private void serve_rqm(Socket socket) {
		try (socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] fields = line.split("\t", -1);
				for (int i = 0; i < fields.length; i++) {
					fields[i] = fields[i].equals("~") ? null : URLDecoder.decode(fields[i], StandardCharsets.ISO_8859_1);
				}
				StringBuilder reply = new StringBuilder();
				for (Object field : rqm_call(fields)) {
					String text = (field instanceof Boolean) ? ((Boolean) field ? "1" : "0") : String.valueOf(field);
					reply.append(reply.length() == 0 ? "" : "\t").append(URLEncoder.encode(text, StandardCharsets.ISO_8859_1));
				}
				out.write(reply + "\n");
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

	private List<Object> rqm_call(String[] f) {
		List<Object> reply = new ArrayList<>();
		List<String> names = new ArrayList<>();
		List<Boolean> flags = new ArrayList<>();
		String[] text = new String[3];
		int[] number = new int[1];
		boolean[] flag = new boolean[f.length];
		try {
			switch (f[0]) {
			case "ping":
			case "ready":
				reply.add(0);
				break;
			case "login":
				reply.add(login(f[1], f[2], number));
				reply.add(number[0]);
				break;
			case "logout":
				reply.add(logout(Integer.parseInt(f[1])));
				break;
			case "verifyPassword":
				reply.add(verify(f[1], f[2]));
				break;
			case "setPassword":
				reply.add(set_password(Integer.parseInt(f[1]), f[2], f[3]));
				break;
			case "getPassword":
				reply.add(get_password(f[1], text));
				reply.add(text[0]);
				break;
			case "getNumClasses":
				reply.add(0);
				reply.add(class_list().size());
				break;
			case "getNumUsers":
				number[0] = num_users(Integer.parseInt(f[1]));
				reply.add(Math.min(number[0], 0));
				reply.add(number[0]);
				break;
			case "getUserList":
			case "getUserListByClass":
				reply.add(f[0].equals("getUserList") ? user_list(Integer.parseInt(f[1]), 0, null, names) : user_list(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], names));
				reply.addAll(names);
				break;
			case "getClassInfo":
				reply.add(class_info(Integer.parseInt(f[1]), text));
				reply.addAll(Arrays.asList(text));
				break;
			case "getClassInfoAll":
				reply.add(0);
				for (String[] entry : class_list()) {
					reply.addAll(Arrays.asList(entry));
				}
				break;
			case "needPassword":
				reply.add(need_password(Arrays.asList(f).subList(1, f.length), flag));
				for (int i = 1; i < f.length; i++) {
					reply.add(flag[i - 1]);
				}
				break;
			case "checkAccessByName":
			case "checkAccessByIndex":
				reply.add(check_access(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[0].endsWith("ByName") ? f[3] : null, f[0].endsWith("ByIndex") ? Integer.parseInt(f[3]) : -1, f[4], flag));
				reply.add(flag[0]);
				break;
			case "checkAccessAll":
				reply.add(check_all(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], flags));
				reply.addAll(flags);
				break;
			case "setAccessByName":
			case "setAccessByIndex":
				reply.add(set_access(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[0].endsWith("ByName") ? f[3] : null, f[0].endsWith("ByIndex") ? Integer.parseInt(f[3]) : -1, f[4], f[5].equals("1")));
				break;
			case "createUser":
				reply.add(create_user(Integer.parseInt(f[1]), f[2], f[3]));
				break;
			case "deleteUser":
				reply.add(delete_user(Integer.parseInt(f[1]), f[2]));
				break;
			case "createClass":
				reply.add(create_class(Integer.parseInt(f[1]), f[2], f[3], f[4]));
				break;
			case "deleteClass":
				reply.add(delete_class(Integer.parseInt(f[1]), f[2]));
				break;
			case "query_api_version":
				reply.add(0);
				reply.add(API_MAJOR);
				reply.add(API_MINOR);
				break;
			default:
				reply.add(-100);
			}
		} catch (RuntimeException e) {
			reply.clear();
			reply.add(-1);
		}
		return reply;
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

	/* decodes one AUTH call by the layout the client writes, does it on the state and encodes its reply */
	private byte[] call(String name, In in, Out out, int version, boolean encrypt) {
		boolean user_rule = version >= 10 && (version >= 12 || encrypt); // user names and passwords
		boolean class_rule = version >= 10 && encrypt; // class names and descriptions
		boolean reply_rule = version < 12 ? encrypt : true; // strings in the user and password replies
		boolean element_tags = version >= 2;
		switch (name) {
		case "AUTH_login": {
			boolean wanted = in.tag();
			String password = in.optional(user_rule);
			int[] session = new int[1];
			int result = login(in.optional(user_rule), password, session);
			out.int32(result).tag(wanted && result == 0);
			if (wanted && result == 0) {
				out.int32(session[0]);
			}
			break;
		}
		case "AUTH_logout":
			out.int32(logout(in.int32()));
			break;
		case "AUTH_verifyPassword": {
			String password = in.optional(user_rule);
			out.int32(verify(in.optional(user_rule), password));
			break;
		}
		case "AUTH_setPassword": {
			String new_password = in.optional(user_rule);
			String old_password = in.optional(user_rule);
			out.int32(set_password(in.int32(), old_password, new_password));
			break;
		}
		case "AUTH_getPassword": {
			boolean wanted = in.tag();
			String[] password = new String[1];
			int result = get_password(in.optional(user_rule), password);
			out.int32(result).tag(wanted && result == 0);
			if (wanted && result == 0) {
				out.string(password[0], reply_rule);
			}
			break;
		}
		case "AUTH_getNumClasses":
			out.int32(class_list().size());
			break;
		case "AUTH_getNumUsers":
			out.int32(num_users(in.int32()));
			break;
		case "AUTH_getUserList":
		case "AUTH_getUserListByClass": {
			boolean count_wanted = in.tag();
			int capacity = count_wanted ? in.int32() : 0;
			boolean names_wanted = in.tag();
			List<String> names = new ArrayList<>();
			int result;
			if (name.equals("AUTH_getUserList")) {
				result = user_list(in.int32(), 0, null, names);
			} else {
				String class_name = in.optional(class_rule);
				int device = in.int32();
				result = user_list(in.int32(), device, class_name, names);
			}
			boolean ok = result == 0;
			names = names.subList(0, Math.min(names.size(), Math.max(capacity, 0)));
			out.int32(result).tag(count_wanted && ok);
			if (count_wanted && ok) {
				out.int32(names.size());
			}
			out.tag(names_wanted && count_wanted && ok);
			for (int i = 0; names_wanted && count_wanted && ok && i < names.size(); i++) {
				if (element_tags) {
					out.tag(true);
				}
				out.string(names.get(i), reply_rule);
			}
			break;
		}
		case "AUTH_getClassInfo": {
			boolean[] wanted = { in.tag(), in.tag(), in.tag() }; // long, short, name
			String[] info = new String[3];
			int result = class_info(in.int32(), info);
			out.int32(result);
			for (int field = 2; field >= 0; field--) {
				out.tag(result == 0 && wanted[2 - field]);
				if (result == 0 && wanted[2 - field]) {
					out.string(info[field], encrypt);
				}
			}
			break;
		}
		case "AUTH_getClassInfoAll": {
			boolean count_wanted = in.tag();
			List<String[]> all = class_list();
			int count = count_wanted ? Math.min(Math.max(in.int32(), 0), all.size()) : 0;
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
					out.string(all.get(i)[field], encrypt);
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
			boolean[] need = new boolean[count];
			int result = (names.size() == count) ? need_password(names, need) : -41;
			out.int32(result).tag(count_given && result == 0);
			if (count_given && result == 0) {
				out.int32(count);
			}
			out.tag(flags_wanted && result == 0);
			for (int i = 0; flags_wanted && result == 0 && i < count; i++) {
				out.int32(need[i] ? 1 : 0);
			}
			break;
		}
		case "AUTH_checkAccessByName":
		case "AUTH_checkAccessByIndex": {
			boolean wanted = in.tag();
			String user = in.optional(user_rule);
			String class_name = name.endsWith("ByName") ? in.optional(class_rule) : null;
			int index = name.endsWith("ByIndex") ? in.int32() : -1;
			int device = in.int32();
			boolean[] allowed = new boolean[1];
			int result = check_access(in.int32(), device, class_name, index, user, allowed);
			out.int32(result).tag(wanted && result == 0);
			if (wanted && result == 0) {
				out.int32(allowed[0] ? 1 : 0);
			}
			break;
		}
		case "AUTH_checkAccessAll": {
			boolean count_wanted = in.tag();
			int capacity = count_wanted ? in.int32() : 0;
			boolean wanted = in.tag();
			String user = in.optional(user_rule);
			int device = in.int32();
			List<Boolean> flags = new ArrayList<>();
			int result = check_all(in.int32(), device, user, flags);
			int count = Math.min(Math.max(capacity, 0), flags.size());
			out.int32(result).tag(count_wanted && result == 0);
			if (count_wanted && result == 0) {
				out.int32(count);
			}
			out.tag(wanted && count_wanted && result == 0);
			for (int i = 0; wanted && count_wanted && result == 0 && i < count; i++) {
				out.int32(flags.get(i) ? 1 : 0);
			}
			break;
		}
		case "AUTH_setAccessByName":
		case "AUTH_setAccessByIndex": {
			boolean allow = in.int32() != 0;
			String user = in.optional(user_rule);
			String class_name = name.endsWith("ByName") ? in.optional(class_rule) : null;
			int index = name.endsWith("ByIndex") ? in.int32() : -1;
			int device = in.int32();
			out.int32(set_access(in.int32(), device, class_name, index, user, allow));
			break;
		}
		case "AUTH_createUser": {
			String password = in.optional(user_rule);
			String user = in.optional(user_rule);
			out.int32(create_user(in.int32(), user, password));
			break;
		}
		case "AUTH_deleteUser": {
			String user = in.optional(user_rule);
			out.int32(delete_user(in.int32(), user));
			break;
		}
		case "AUTH_createClass": {
			String long_description = in.optional(class_rule);
			String short_description = in.optional(class_rule);
			String class_name = in.optional(class_rule);
			out.int32(create_class(in.int32(), class_name, short_description, long_description));
			break;
		}
		case "AUTH_deleteClass": {
			String class_name = in.optional(class_rule);
			out.int32(delete_class(in.int32(), class_name));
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
		return out.buffer.toByteArray();
	}

	// ------------------------------------------------------------ the state and its rules, for both protocols

	synchronized int login(String user, String password, int[] session) {
		int result = verify(user, password);
		if (result == 0) {
			session[0] = ++next_session;
			sessions.put(session[0], user);
		}
		return result;
	}

	synchronized int logout(int session) {
		return (sessions.remove(session) == null) ? -12 : 0;
	}

	synchronized int verify(String user, String password) {
		int result = user_check(user);
		if (result == 0 && password == null) {
			result = -41;
		}
		return (result == 0 && !users.get(user).equals(password)) ? -2 : result;
	}

	synchronized int set_password(int session, String old_password, String new_password) {
		String user = sessions.get(session);
		int result = (user == null) ? -12 : (new_password == null) ? -41 : verify(user, old_password);
		if (result == 0) {
			users.put(user, new_password);
		}
		return result;
	}

	synchronized int get_password(String user, String[] password) {
		int result = user_check(user);
		if (result == 0) {
			password[0] = users.get(user);
		}
		return result;
	}

	synchronized List<String[]> class_list() {
		return new ArrayList<>(classes);
	}

	synchronized int num_users(int session) {
		return sessions.containsKey(session) ? users.size() : -12;
	}

	/* all users when class_name is null, else those with access to the class on the device */
	synchronized int user_list(int session, int device, String class_name, List<String> names) {
		int result = sessions.containsKey(session) ? 0 : -12;
		if (result == 0 && class_name != null) {
			result = class_check(device, class_name);
		}
		for (String user : users.keySet()) {
			if (result == 0 && (class_name == null || access.contains(device + "|" + class_name + "|" + user))) {
				names.add(user);
			}
		}
		return result;
	}

	synchronized int class_info(int index, String[] info) {
		if (index < 0 || index >= classes.size()) {
			return -38;
		}
		System.arraycopy(classes.get(index), 0, info, 0, 3);
		return 0;
	}

	synchronized int need_password(List<String> names, boolean[] need) {
		for (int i = 0; i < names.size(); i++) {
			int result = user_check(names.get(i));
			if (result != 0) {
				return result;
			}
			need[i] = !users.get(names.get(i)).isEmpty();
		}
		return 0;
	}

	/* by class name, or by class index when class_name is null */
	synchronized int check_access(int session, int device, String class_name, int index, String user, boolean[] allowed) {
		String[] target = { class_name };
		int result = access_check(session, device, target, index, user);
		if (result == 0) {
			allowed[0] = access.contains(device + "|" + target[0] + "|" + user);
		}
		return result;
	}

	synchronized int check_all(int session, int device, String user, List<Boolean> flags) {
		int result = sessions.containsKey(session) ? 0 : -12;
		if (result == 0) {
			result = (device < 0 || device >= DEVICES) ? -16 : user_check(user);
		}
		for (String[] entry : classes) {
			if (result == 0) {
				flags.add(access.contains(device + "|" + entry[0] + "|" + user));
			}
		}
		return result;
	}

	synchronized int set_access(int session, int device, String class_name, int index, String user, boolean allow) {
		String[] target = { class_name };
		int result = access_check(session, device, target, index, user);
		if (result == 0 && allow) {
			access.add(device + "|" + target[0] + "|" + user);
		} else if (result == 0) {
			access.remove(device + "|" + target[0] + "|" + user);
		}
		return result;
	}

	synchronized int create_user(int session, String user, String password) {
		int result = sessions.containsKey(session) ? 0 : -12;
		if (result == 0) {
			result = (user == null || password == null) ? -41 : users.containsKey(user) ? -22 : 0;
		}
		if (result == 0) {
			users.put(user, password);
		}
		return result;
	}

	synchronized int delete_user(int session, String user) {
		int result = sessions.containsKey(session) ? user_check(user) : -12;
		if (result == 0) {
			users.remove(user);
			access.removeIf(entry -> entry.endsWith("|" + user));
		}
		return result;
	}

	synchronized int create_class(int session, String class_name, String short_description, String long_description) {
		int result = sessions.containsKey(session) ? 0 : -12;
		if (result == 0) {
			result = (class_name == null) ? -41 : (class_index(class_name) >= 0) ? -22 : 0;
		}
		if (result == 0) {
			classes.add(new String[] { class_name, short_description == null ? "" : short_description, long_description == null ? "" : long_description });
		}
		return result;
	}

	synchronized int delete_class(int session, String class_name) {
		int result = sessions.containsKey(session) ? 0 : -12;
		int index = (class_name == null) ? -1 : class_index(class_name);
		if (result == 0) {
			result = (index < 0) ? -15 : 0;
		}
		if (result == 0) {
			classes.remove(index);
			access.removeIf(entry -> entry.split("\\|")[1].equals(class_name));
		}
		return result;
	}

	private int user_check(String user) {
		return (user == null) ? -41 : users.containsKey(user) ? 0 : -15;
	}

	private int class_index(String class_name) {
		for (int i = 0; i < classes.size(); i++) {
			if (classes.get(i)[0].equals(class_name)) {
				return i;
			}
		}
		return -1;
	}

	/* a bad device index before an unknown class */
	private int class_check(int device, String class_name) {
		if (device < 0 || device >= DEVICES) {
			return -16;
		}
		return (class_name == null) ? -41 : (class_index(class_name) < 0) ? -15 : 0;
	}

	/* session, device, class (by name, or by index when target[0] is null: then filled in), user */
	private int access_check(int session, int device, String[] target, int index, String user) {
		if (!sessions.containsKey(session)) {
			return -12;
		}
		if (target[0] == null && device >= 0 && device < DEVICES) {
			if (index < 0 || index >= classes.size()) {
				return -38;
			}
			target[0] = classes.get(index)[0];
		}
		int result = class_check(device, target[0]);
		return (result == 0) ? user_check(user) : result;
	}
}
