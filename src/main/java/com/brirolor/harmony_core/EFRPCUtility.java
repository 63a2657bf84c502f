package com.brirolor.harmony_core;

import java.util.Arrays;

/* the codecs of the trpc buffers: int32 and boolean fields are 4 bytes, big-endian; strings end with a 0 byte; a field is encrypted byte by byte with the connection's key, whatever its position */
public class EFRPCUtility {

	public static long getFishCounter(HarmonyServerHandle server_handle) {
		synchronized (server_handle.fish_state_mutex) {
			return ++server_handle.fish_counter;
		}
	}

	public static int bytestrlen(byte[] str) {
		int length = 0;
		while (length < str.length && str[length] != 0) {
			length++;
		}
		return length;
	}

	/* its own inverse: the same call decrypts */
	public static byte encryptByte(byte value, HarmonyServerHandle server_handle) {
		if (server_handle.m_socket == null) {
			return value;
		}
		return (byte) (value ^ server_handle.m_socket.key);
	}

	public static void int32ToBuffer(byte[] buffer, int index, int value, int trpc_version, HarmonyServerHandle server_handle, int encrypt) {
		for (int i = 0; i < 4; i++) {
			buffer[index + i] = (byte) (value >>> (24 - 8 * i));
			if (encrypt == 1) {
				buffer[index + i] = encryptByte(buffer[index + i], server_handle);
			}
		}
	}

	public static int bufferToint32(byte[] buffer, int index, int trpc_version, HarmonyServerHandle server_handle, int encrypt) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			byte b = (encrypt == 1) ? encryptByte(buffer[index + i], server_handle) : buffer[index + i];
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}

	public static void booleanToBuffer(byte[] buffer, int index, boolean value, int trpc_version, HarmonyServerHandle server_handle, int encrypt) {
		int32ToBuffer(buffer, index, value ? 1 : 0, trpc_version, server_handle, encrypt);
	}

	public static boolean bufferToboolean(byte[] buffer, int index, int trpc_version, HarmonyServerHandle server_handle, int encrypt) {
		return bufferToint32(buffer, index, trpc_version, server_handle, encrypt) != 0;
	}

	/* the string at index, with its 0 byte when zero_terminator is set; bytes_read[0] counts the 0 byte too */
	public static byte[] bufferToString(byte[] buffer, int index, boolean zero_terminator, int trpc_version, HarmonyServerHandle server_handle, int[] bytes_read, int encrypt) {
		byte[] plain = new byte[buffer.length - index];
		int length = 0;
		while (true) {
			plain[length] = (encrypt == 1) ? encryptByte(buffer[index + length], server_handle) : buffer[index + length];
			if (plain[length] == 0) {
				break;
			}
			length++;
		}
		bytes_read[0] = length + 1;
		return Arrays.copyOf(plain, zero_terminator ? length + 1 : length);
	}
}
