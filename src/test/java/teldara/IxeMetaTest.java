/*
 * Checks IxeMeta's lookups in arguments and in metadata lists against fixed inputs.
 */
package teldara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class IxeMetaTest {
	@Test
	public void tag_param_and_meta_read_as_their_comments_say() {
		String[] args = {"FullScreen", "Threads=five", "empty="};
		// As asserted, names match regardless of case, an argument that contains "=" is not a tag,
		// and param returns its value in upper case.
		assertTrue(IxeMeta.tag(args, "fullscreen"));
		assertFalse(IxeMeta.tag(args, "threads"));
		assertEquals("FIVE", IxeMeta.param(args, "threads"));
		assertEquals("", IxeMeta.param(args, "empty"));
		// A missing parameter gives an empty string, the same as an empty value.
		assertEquals("", IxeMeta.param(args, "missing"));

		ArrayList<String> metas = new ArrayList<>(Arrays.asList("other{x}", "tag{a{b}}"));
		// Braces nested inside a value are kept.
		assertEquals("a{b}", IxeMeta.meta(metas, "TAG"));
		assertEquals("", IxeMeta.meta(metas, "missing"));

		// The expected result holds only the name and value, in the form name{value}.
		assertEquals("a{1}", IxeMeta.meta("a", "1", "b"));
	}
}
