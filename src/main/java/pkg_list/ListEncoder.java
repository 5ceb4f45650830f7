package pkg_list;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/*	ListEncoder
 	-----------
		- .list format, page after page to the end of the file:
			page:  long id, int entry count, entries
			entry: long key, byte type, int length, bytes
*/

public class ListEncoder {
	/**
	 * append adds the pages after those the file holds; false replaces them.
	 */
	public static void open(File file, boolean append, Lists data) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, append)))) {
			for (ListPage page : data.pages.values()) {
				out.writeLong(page.id);
				out.writeInt(page.map.size());
				for (Map.Entry<Long, ListVal> entry : page.map.entrySet()) {
					out.writeLong(entry.getKey());
					out.writeByte(entry.getValue().type.ordinal());
					out.writeInt(entry.getValue().bytes.length);
					out.write(entry.getValue().bytes);
				}
			}
		}
	}
}
