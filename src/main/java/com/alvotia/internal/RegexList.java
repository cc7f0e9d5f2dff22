package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.text.Regex;

public final class RegexList {

	public RegexList(Set<String> set) {
		ArrayList list = new ArrayList();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String pattern = iterator.next();
			Regex regex;
			try {
				regex = new Regex(pattern);
			} catch (Throwable error) {
				// patterns that fail to compile are skipped
				regex = null;
			}

			if (regex != null) {
				list.add(regex);
			}
		}

		this.patterns = list;
	}

	public final ArrayList patterns;
}
