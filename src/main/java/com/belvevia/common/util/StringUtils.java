package com.belvevia.common.util;

import javax.annotation.Nullable;

import java.util.List;

/**
 * Utility class for string operations
 */
public final class StringUtils {
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	public static final String COMMA = ",";
	public static final String NEW_LINE = "\n";

	private StringUtils() {
	}

	/**
	 * Joins strings with a delimiter, skipping null or empty ones.
	 * @param delimiter Delimiter to separate strings
	 * @param texts Variable number of strings to join
	 * @return joined string.
	 */
	public static String joinStringsWithDelimiter(@Nullable final String delimiter, @Nullable final String... texts) {
		if (texts == null) {
			return EMPTY;
		}

		boolean hasMultipleItems = false;

		// delimiter can contain multiple bytes. say,
		// we allocate 2 bytes per element
		StringBuilder result = new StringBuilder(texts.length * 2);
		for (String text : texts) {
			if (!isEmpty(text)) {
				hasMultipleItems = true;
				result.append(text);
				if(!isEmpty(delimiter)) result.append(delimiter);
			}
		}

		// Reached when every text is null or empty; returning here keeps the substring below from
		// getting a negative end index.
		if (!hasMultipleItems) {
			return EMPTY;
		}

		// drop the trailing delimiter
		int delimLength = delimiter == null ? 0 : delimiter.length();
		// Drops the one delimiter left after the last kept text, e.g. ",", "a", null, "b" builds
		// "a,b," and cuts 1 char to give "a,b". An empty delimiter was never appended, so 0 is
		// cut.
		return result.substring(0, result.length() - delimLength);
	}

	/**
	 * Capitalizes the first character of each space-separated word.
	 *
	 * <code>
	 * <pre>
	 * StringUtils.capitalize(null) =  ""
	 * StringUtils.capitalize("") = ""
	 * StringUtils.capitalize("cat") = "Cat"
	 * StringUtils.capitalize("cAt") = "CAt"
	 * </pre>
	 * </code>
	 *
	 * @param str The string to be capitalized.
	 * @return The capitalized string
	 */
	public static String capitalize(@Nullable String str) {

		if (str == null) {
			return EMPTY;
		}

		// Blank input is returned as is, which also keeps the trailing-space loop from indexing an
		// empty string.
		if (str.trim().isEmpty()) {
			return str;
		}

		StringBuilder capitalized = new StringBuilder(str.length());

		final String WHITE_SPACE = SPACE;

		// Leading and inner empty tokens are kept, so " cat" becomes " Cat" and double spaces
		// survive.
		String[] tokens = str.split(WHITE_SPACE);
		boolean isFirstToken = true;
		for (String token : tokens) {
			if (!isFirstToken) {
				capitalized.append(WHITE_SPACE);
			} else {
				isFirstToken = false;
			}
			if(!token.isEmpty()) {
				capitalized.append(Character.toUpperCase(token.charAt(0)));
				capitalized.append(token.substring(1));
			}
		}

		// split() drops trailing empty tokens, so restore the trailing spaces
		for (int i = str.length() - 1; str.charAt(i) == ' ' && i > 0; i--) {
			// The trim check above ensures a non-space char exists, so this stops before index 0.
			// "cat  " gives "Cat  ".
			capitalized.append(WHITE_SPACE);
		}

		return capitalized.toString();
	}

	/**
	 * Returns <code>true</code> if the character sequence is null or has a length of 0.
	 *
	 * @param text Character sequence
	 * @return <code>true</code> if the character sequence passed in is null or has a length of zero.
	 */
	public static boolean isEmpty(@Nullable CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Returns <code>true</code> for nulls or character sequences having only whitespace characters or zero length.
	 *
	 * @param text Character sequence
	 * @return <code>true</code> if the character sequence passed in has a length of zero or is null or has only spaces.
	 */
	public static boolean isBlank(@Nullable CharSequence text) {
		return isEmpty(text) || isEmpty(text.toString().trim());
	}

	/**
	 * Returns <code>true</code> if the character sequence has a length greater than zero.
	 * @param text Character sequence
	 * @return <code>true</code> if the character sequence passed in has a length of greater than zero.
	 */
	public static boolean isNotEmpty(@Nullable CharSequence text) {
		return !isEmpty(text);
	}

	/**
	 * Returns <code>true</code> if the character sequence is not null and has at least one non-whitespace character.
	 * @param text Character sequence
	 * @return <code>true</code> if the character sequence passed in is not blank.
	 */
	public static boolean isNotBlank(@Nullable CharSequence text) {
		return !isBlank(text);
	}

	/**
	 * Returns true if each supplied String is null, empty or whitespace only
	 * @param strings The strings to check
	 * @return True if the supplied strings are all blank or null.
	 */
	public static boolean areAllEmpty(@Nullable String... strings) {
		if (strings != null) {
			for (String string : strings) {
				// Whitespace-only strings count as empty here, unlike isEmpty; a null array
				// returns true.
				if (string != null && !string.trim().isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns true if the supplied string is a digit only string.
	 */
	public static boolean isDigitsOnly(String string){
		// A null string throws, an empty string returns true, and Character.isDigit accepts
		// non-ASCII digits too.
		for (char c : string.toCharArray()) {
			if (!Character.isDigit(c)) return false;
		}
		return true;
	}

	/**
	 * Returns empty string if passed in string is null.
	 * @return Empty string if passed in string is null.
	 */
	public static String nullToEmpty(@Nullable String string) {
		return string == null ? EMPTY : string;
	}

	/**
	 * Returns true if both strings are equal, based on equals().
	 * @return True if strings are equal.
	 */
	public static boolean isEqual(String string1, String string2) {
		return string1 == null ? string2 == null : string1.equals(string2);
	}

	public static String join(String delim, List<String> parts) {
		StringBuilder sb = new StringBuilder();
		// Null parts throws, an empty list gives "", and null elements are appended as "null".
		for (int i = 0; i < parts.size(); i++) {
			sb.append(parts.get(i));
			if (i != parts.size() - 1) sb.append(delim);
		}
		return sb.toString();
	}
	/**
	 * Returns true if both strings are equal ignoring case, based on equalsIgnoreCase().
	 * @return True if the strings are equal.
	 */
	public static boolean isEqualIgnoreCase(@Nullable String string1, @Nullable String string2) {
		return string1 == null ? string2 == null : string1.equalsIgnoreCase(string2);
	}
}
