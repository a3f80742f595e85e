// Stand-in for the IBPS platform (ibps-base-core): text utilities.
package com.lc.ibps.base.core.util.string;

public class StringUtil {
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	/** The text before the last separator, or the whole text when there is none. */
	public static String substringBeforeLast(String str, String separator) {
		int index = str == null ? -1 : str.lastIndexOf(separator);
		return index < 0 ? str : str.substring(0, index);
	}
}
