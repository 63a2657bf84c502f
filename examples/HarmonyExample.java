/*
 * Runs a command-line walk through the client API with the host, user name and password taken from
 * the first three arguments. It connects, opens a session, creates a user and a class, grants the
 * class on device 0, lists users and classes, checks the grant, then closes the session and
 * disconnects. Each call's status is printed, and a nonzero status from connecting or opening the
 * session ends the run.
 */
import com.brirolor.harmony_basic.HarmonyAUTH;
import com.brirolor.harmony_basic.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/* The library's example: java -cp target/classes examples/HarmonyExample.java HOST USER PASSWORD */
public class HarmonyExample {

	public static void main(String[] args) {
		HarmonyINIT init = new HarmonyINIT();
		HarmonyAUTH auth = new HarmonyAUTH();
		HarmonyServerHandle server = new HarmonyServerHandle();
		HarmonySessionHandle session = new HarmonySessionHandle();

		// With fewer than three arguments this line throws ArrayIndexOutOfBoundsException.
		int status = init.connectToServer(args[0].getBytes(), args[1].getBytes(), args[2].getBytes(), server, null);
		System.out.println("connectToServer: " + status);
		if (status != 0) {
			return;
		}
		status = auth.openSession(server, session, null);
		System.out.println("openSession: " + status);
		if (status != 0) {
			return;
		}
		System.out.println("createUser pat: " + auth.createUser(session, "pat".getBytes(), "pats-password".getBytes(), null));
		System.out.println("createClass color: " + auth.createClass(session, "color".getBytes(), "Color".getBytes(), "Color printing".getBytes(), null));
		System.out.println("setAccessByName device 0, color, pat: " + auth.setAccessByName(session, 0, "color".getBytes(), "pat".getBytes(), true, null));

		byte[][] users = new byte[32][];
		// This one-element array is an in/out count: it goes in as the capacity, 32, and the loop
		// below reads it back as the number of names to print.
		int[] num_users = { users.length };
		System.out.print("getUserList: " + auth.getUserList(session, users, num_users, null) + " ->");
		for (int i = 0; i < num_users[0]; i++) {
			System.out.print(" " + new String(users[i]));
		}
		byte[][] classes = new byte[32][];
		byte[][] short_descriptions = new byte[32][];
		int[] num_classes = { classes.length };
		// Classes are listed through the server handle, not the session, and the third array is
		// passed fresh and never read.
		System.out.print("\ngetClassInfoAll: " + auth.getClassInfoAll(server, classes, short_descriptions, new byte[32][], num_classes, null) + " ->");
		for (int i = 0; i < num_classes[0]; i++) {
			System.out.print(" " + new String(classes[i]) + " (" + new String(short_descriptions[i]) + ")");
		}
		boolean[] allowed = new boolean[1];
		System.out.println("\ncheckAccessByName device 0, color, pat: " + auth.checkAccessByName(session, 0, "color".getBytes(), "pat".getBytes(), allowed, null) + " -> " + allowed[0]);
		System.out.println("closeSession: " + auth.closeSession(session, null));
		System.out.println("disconnectFromServer: " + init.disconnectFromServer(server, null));
	}
}
