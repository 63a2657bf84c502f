/*
 * Checks HarmonyMISC's helpers without a server: the version string, Unix seconds turned into Date
 * text, in-place conversion between MacRoman and ANSI bytes, and the names of result codes.
 */
package com.brirolor.harmony_basic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;

class HarmonyMISCTest {

	private final HarmonyMISC misc = new HarmonyMISC();

	@Test
	void version_string() {
		byte[] version = new byte[16];
		misc.get_harmony_version(version);
		// Only the first 8 of the 16 bytes are compared, and the rest of the buffer is not
		// checked.
		assertEquals("R2.05.21", new String(version, 0, 8));
	}

	@Test
	void times_to_text() {
		byte[][] text = new byte[1][];
		misc.harmony_intTimeToString(1700000000L, text);
		// The expected text is Date.toString of the seconds times 1000, so it follows the JVM's
		// default time zone.
		assertEquals(new Date(1700000000000L).toString(), new String(text[0]));
		misc.harmony_stringTimeToString("1700000000".getBytes(), false, text);
		assertEquals(new Date(1700000000000L).toString(), new String(text[0]));
		// With the flag set, the string is read as hexadecimal, so the expected Date uses the same
		// number as a hex literal.
		misc.harmony_stringTimeToString("6553F100".getBytes(), true, text);
		assertEquals(new Date(0x6553F100L * 1000).toString(), new String(text[0]));
	}

	@Test
	void charsets_convert_accented_letters_and_leave_ascii() {
		byte[] macroman = { (byte) 0x8E, (byte) 0x9F, (byte) 0x80, 'a', 'Z' };
		byte[] ansi = { (byte) 0xE9, (byte) 0xFC, (byte) 0xC4, 'a', 'Z' };
		byte[] text = macroman.clone();
		// The conversion works in place on the first length bytes. The ASCII letters must come
		// through unchanged, and converting back must restore the input exactly.
		misc.harmony_macromanToAnsi(text, text.length);
		assertArrayEquals(ansi, text);
		misc.harmony_ansiToMacroman(text, text.length);
		assertArrayEquals(macroman, text);
	}

	@Test
	void result_names() {
		byte[][] name = new byte[1][];
		misc.harmony_getResultName(0, name);
		assertEquals("HARMONY_RESULT_OK", new String(name[0]));
		misc.harmony_getResultName(-2, name);
		assertEquals("HARMONY_RESULT_ACCESS_DENIED", new String(name[0]));
		misc.harmony_getResultName(-103, name);
		assertEquals("HARMONY_RESULT_CANCELED", new String(name[0]));
		name[0] = null;
		misc.harmony_getResultName(12345, name);
		// The slot was reset to null, so this passes whether an unknown code writes null or leaves
		// the slot untouched.
		assertNull(name[0]);
	}
}
