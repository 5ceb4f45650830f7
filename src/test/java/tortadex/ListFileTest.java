/*
 * Round-trips a Window's table through ListEncoder and ListDecoder files in a temporary folder.
 * The tests also check that auto.list is loaded at start-up, that bad files are rejected, and how
 * autosave and the new-file action behave. Most tests begin from saved(), which leaves the window
 * with two rows and autosave on. The window is built for each test and disposed afterwards,
 * together with the second window when one was made.
 */
package tortadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pkg_list.ListDecoder;
import pkg_list.ListEncoder;

public class ListFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Window window = new Window("saved");
	private Window other;

	@After
	public void dispose() {
		window.dispose();
		// Only the tests that load a second window set other.
		if (other != null) other.dispose();
	}

	/** Two rows, the first with two log entries, the second renamed with none; autosave on. */
	private File saved() throws IOException {
		window.cycle_add();
		window.cycle_add();
		TableModel model = WindowTest.model(window);
		window.cycle_lap();
		window.cycle_lap();
		window.cycle_lap();
		// Columns 0, 5 and 7 are Name, Group and Enable log, as listed in WindowTest.
		model.setValueAt("Tea ✴", 1, 0);
		model.setValueAt(7L, 1, 5);
		model.setValueAt(false, 1, 7);
		window.toggle_autosave(true);
		File file = folder.newFile("saved.list");
		ListEncoder.open(file, false, window.parse());
		return file;
	}

	private void assertSameRows(Window loaded) {
		TableModel expected = WindowTest.model(window), actual = WindowTest.model(loaded);
		assertEquals(2, actual.getRowCount());
		for (int row = 0; row < 2; row++)
			for (int i = 0; i < RowData.col_nb; i++)
				assertEquals(expected.get_data().get(row).get(i), actual.get_data().get(row).get(i));
		// The autosave flag must survive the file as well as the cells.
		assertTrue(loaded.autosave);
	}

	@Test
	public void saved_rows_load_back() throws IOException {
		File file = saved();
		assertEquals(2, WindowTest.model(window).get_log_at(0).split("\n").length);
		other = new Window("loaded");
		other.load_data(ListDecoder.open(file));
		assertSameRows(other);
	}

	@Test
	public void auto_list_is_loaded_at_start() throws IOException {
		// This is a relative path, so the file lands in the working directory. It is deleted in
		// finally right after the constructor runs, even if that throws, so no other test or run
		// picks it up.
		File auto = new File("auto.list");
		Files.copy(saved().toPath(), auto.toPath());
		try {
			other = new Window("auto");
		} finally {
			auto.delete();
		}
		assertSameRows(other);
		// The window keeps the file it loaded as its current file.
		assertEquals(auto, other.file);
	}

	@Test
	public void cut_short_or_foreign_files_throw_io_exception() throws IOException {
		byte[] bytes = Files.readAllBytes(saved().toPath());
		File bad = folder.newFile("bad.list");
		// Two cases are tried: a valid file cut 3 bytes short, and plain text.
		for (byte[] content : new byte[][] {Arrays.copyOf(bytes, bytes.length - 3), "not a list".getBytes()}) {
			Files.write(bad.toPath(), content);
			try {
				ListDecoder.open(bad);
				fail();
			} catch (IOException e) {}
		}
	}

	@Test
	public void new_empties_table_and_autosave_writes_only_when_on() throws IOException {
		window.cycle_add();
		File file = new File(folder.getRoot(), "current.list");
		window.file = file;
		// With autosave off, nothing is written.
		window.autosave();
		assertFalse(file.exists());
		window.toggle_autosave(true);
		window.create_new_file();
		assertEquals(0, WindowTest.model(window).getRowCount());
		assertNull(window.file);
		other = new Window("loaded");
		other.load_data(ListDecoder.open(file));
		assertEquals(1, WindowTest.model(other).getRowCount());
	}
}
