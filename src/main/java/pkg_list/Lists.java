package pkg_list;

import java.util.TreeMap;

/*	Lists
 	-----
		- pages of a .list file, by id
*/

public class Lists {
	TreeMap<Long, ListPage> pages = new TreeMap<Long, ListPage>();

	/**
	 * A page with the same id is replaced.
	 */
	public void add_page(ListPage page) {
		pages.put(page.id, page);
	}

	/**
	 * Null when no page has that id.
	 */
	public ListPage get_page(long id) {
		return pages.get(id);
	}
}
