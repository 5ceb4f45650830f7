/*
 * Reads a whole .list file into memory and rebuilds its pages in file order into a Lists, so a
 * later page with an id already seen replaces the earlier one. Each entry's type index and length
 * are checked before anything is allocated or looked up. A foreign or truncated file therefore
 * ends in an IOException.
 */
package pkg_list;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/*	ListDecoder
 	-----------
		- reads what ListEncoder writes; anything else throws IOException
*/

public class ListDecoder {
	public static Lists open(File file) throws IOException {
		Lists data = new Lists();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
		ListVal.VALTYPE[] types = ListVal.VALTYPE.values();
		try {
			// The loop stops when no bytes remain, so an empty file gives an empty Lists.
			while (in.available() > 0) {
				ListPage page = new ListPage(in.readLong());
				for (int i = in.readInt(); i > 0; i--) {
					long key = in.readLong();
					int type = in.readUnsignedByte();
					int length = in.readInt();
					// A garbage length such as 2,000,000,000 from a foreign file fails here
					// instead of allocating that much memory. The type byte must index
					// VALTYPE.values().
					if (type >= types.length || length < 0 || length > in.available())
						throw new IOException("Not a .list file");
					byte[] bytes = new byte[length];
					in.readFully(bytes);
					page.put(key, new ListVal(types[type], bytes));
				}
				data.add_page(page);
			}
		} catch (EOFException e) {
			throw new IOException("Cut short");
		}
		return data;
	}
}
