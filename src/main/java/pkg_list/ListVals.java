/*
 * Converts arrays and strings to the byte form held in ListVal and converts arrays back. Longs go
 * through a ByteBuffer long view, which is big-endian by default, so three longs take 24 bytes.
 */
package pkg_list;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/*	ListVals
 	--------
		- values to bytes and back: longs as 8 big-endian bytes, booleans as 1 byte each
*/

public class ListVals {
	public static byte[] parseBytes_long(long[] longs) {
		ByteBuffer buffer = ByteBuffer.allocate(longs.length * Long.BYTES);
		buffer.asLongBuffer().put(longs);
		return buffer.array();
	}

	public static long[] getLongs(byte[] bytes) {
		// Bytes past a multiple of 8 are dropped: 12 bytes give one long.
		long[] longs = new long[bytes.length / Long.BYTES];
		ByteBuffer.wrap(bytes).asLongBuffer().get(longs);
		return longs;
	}

	public static byte[] parseBytes_boolean(boolean[] booleans) {
		byte[] bytes = new byte[booleans.length];
		for (int i = 0; i < booleans.length; i++) {
			bytes[i] = (byte) (booleans[i] ? 1 : 0);
		}
		return bytes;
	}

	public static boolean[] getBooleans(byte[] bytes) {
		boolean[] booleans = new boolean[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Any non-zero byte reads as true, not only 1.
			booleans[i] = bytes[i] != 0;
		}
		return booleans;
	}

	/**
	 * The caller picks the charset, but ListVal.str always decodes as UTF-8.
	 */
	public static byte[] parseBytes_str(String str, Charset charset) {
		return str.getBytes(charset);
	}
}
