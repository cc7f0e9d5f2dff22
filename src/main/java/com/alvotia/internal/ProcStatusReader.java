/*
 * Reads values from process files named by LazyStrings. One method opens a per-process file whose
 * path is built from the current pid; the other scans a status file for the first line that
 * matches a key. Both return null instead of throwing when a step fails.
 */
package com.alvotia.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import kotlin.io.b;
import kotlin.text.w;

public final class ProcStatusReader {

	public static BufferedReader openPidFile() {
		BufferedReader reader = null;
		try {
			// The pid is the only format argument.
			String path = String.format((String) LazyStrings.PID_FILE_PATH_5F.getValue(), Arrays.copyOf(new Object[]{Integer.valueOf(android.os.Process.myPid())}, 1));
			reader = new BufferedReader(new FileReader(path));
		} catch (Throwable ignored) {
		}
		return reader;
	}

	// Returns the trimmed value of the first "label: value" line whose label contains the status key, or null.
	public static String readStatusValue() {
		Scanner scanner;
		try {
			scanner = new Scanner(new File((String) LazyStrings.STATUS_FILE_PATH.getValue()));
		} catch (Throwable ignored) {
			return null;
		}

		String result = null;
		try {
			while (scanner.hasNextLine()) {
				// Lines that give fewer than two parts are passed over.
				List<String> parts = w.S(scanner.nextLine(), new String[]{": "}, 0, 6);
				if (parts.size() > 1 && w.y((CharSequence) parts.get(0), (String) LazyStrings.STATUS_KEY.getValue())) {
					result = w.a0(parts.get(1)).toString();
					break;
				}
			}
		} catch (Throwable th) {
			try {
				b.a(scanner, th);
			} catch (Throwable ignored) {
			}
			return null;
		}

		// A throw while closing discards any value found and returns null.
		try {
			b.a(scanner, null);
		} catch (Throwable ignored) {
			return null;
		}

		return result;
	}
}
