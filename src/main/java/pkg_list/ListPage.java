package pkg_list;

import java.util.TreeMap;

/*	ListPage
 	--------
		- key-value pairs of one page, in key order
*/

public class ListPage {
	final long id;
	public TreeMap<Long, ListVal> map = new TreeMap<Long, ListVal>();

	public ListPage(long id) {
		this.id = id;
	}

	public void put(long key, ListVal val) {
		map.put(key, val);
	}
}
