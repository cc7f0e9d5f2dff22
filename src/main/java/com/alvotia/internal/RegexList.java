package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Result;
import kotlin.text.Regex;

public final class RegexList {

	public RegexList(Set<String> set) {
		Object parsed;
		ArrayList list = new ArrayList();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String pattern = iterator.next();
			try {
				parsed = new Regex(pattern);
			} catch (Throwable error) {
				parsed = kotlin.g.a(error);
			}

			// patterns that fail to compile are skipped
			if (Result.c(parsed)) {
				parsed = null;
			}

			Regex regex = (Regex) parsed;
			if (regex != null) {
				list.add(regex);
			}
		}

		this.patterns = list;
	}

	public final ArrayList patterns;
}
