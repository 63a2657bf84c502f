package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/* the older "rqm" protocol's side of HarmonyAUTH */
public class BridgeAUTH {

	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int verifyPassword(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int setPassword(HarmonySessionHandle handle, byte[] oldpassword, byte[] newpassword, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getPassword(HarmonyServerHandle server_handle, byte[] username, byte[][] password, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getNumClasses(HarmonyServerHandle server_handle, int[] num_classes, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getNumUsers(HarmonySessionHandle handle, int[] num_users, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getUserList(HarmonySessionHandle handle, byte[][] usernames, int[] num_users, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int getClassInfoAll(HarmonyServerHandle server_handle, byte[][] classes, byte[][] short_descriptions, byte[][] long_descriptions, int[] num_classes, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int needPassword(HarmonyServerHandle server_handle, byte[][] usernames, boolean[] need_password, int[] need_password_length, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int checkAccessByName(HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int checkAccessByIndex(HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int checkAccessAll(HarmonySessionHandle handle, int device_index, byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int setAccessByName(HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int setAccessByIndex(HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int createUser(HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int deleteUser(HarmonySessionHandle handle, byte[] username, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int createClass(HarmonySessionHandle handle, byte[] classname, byte[] short_description, byte[] long_description, HarmonyNBTicket nbticket) {
		return -100;
	}

	public int deleteClass(HarmonySessionHandle handle, byte[] classname, HarmonyNBTicket nbticket) {
		return -100;
	}

	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
	}

	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
	}
}
