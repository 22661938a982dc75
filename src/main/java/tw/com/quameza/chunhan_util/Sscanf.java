/*
 * Reads a line by walking the format's literal pieces left to right, with one running position in
 * the line.
 */
package tw.com.quameza.chunhan_util;

/**
 * Reads the "%s" fields of a line by a format such as "[%s]", "%s:%s" or "<%s>%s".
 */
public class Sscanf {
	/**A field ends where the format's next literal text begins; a field at the end takes the rest.
	 * Text after the format's last literal is ignored.
	 * @param line the line to read
	 * @param format literal text and "%s" fields
	 * @param names one name a field, as the callers give them
	 * @return the fields' texts, or an empty array when the line does not fit the format
	 */
	public static Object[] scan(String line, String format, Object... names) {
		// The -1 limit keeps trailing empty pieces, so "%s:%s" gives "", ":", "" and there is
		// always one piece more than there are fields.
		String[] arrLiteral = format.split("%s", -1);
		Object[] arrField = new Object[arrLiteral.length - 1];
		if (!line.startsWith(arrLiteral[0])) {
			return new Object[0];
		}
		int pos = arrLiteral[0].length();
		for (int i = 1; i < arrLiteral.length; i++) {
			// Worked: "a:b" with "%s:%s" finds ":" at index 1 for field "a", then the empty last
			// piece takes the rest, "b".
			boolean bLast = i == arrLiteral.length - 1 && arrLiteral[i].length() == 0;
			int end = bLast ? line.length() : line.indexOf(arrLiteral[i], pos);
			if (end < 0) {
				return new Object[0];
			}
			arrField[i - 1] = line.substring(pos, end);
			pos = end + arrLiteral[i].length();
		}
		return arrField;
	}
}
