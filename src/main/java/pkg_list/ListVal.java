/*
 * Pairs a VALTYPE with raw bytes. Files store the type's ordinal, so reordering VALTYPE changes
 * how existing files decode.
 */
package pkg_list;

import java.nio.charset.StandardCharsets;

/*	ListVal
 	-------
		- typed bytes of one entry
*/

public class ListVal {
	public enum VALTYPE {BYTE, UTF8, LONG, BOOL}

	public final VALTYPE type;
	public final byte[] bytes;

	public ListVal(VALTYPE type, byte[] bytes) {
		this.type = type;
		this.bytes = bytes;
	}

	public String str() {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
