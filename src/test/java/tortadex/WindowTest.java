/*
 * Drives Window through its actions and its TableModel. The tests cover the menus and columns,
 * adding and deleting rows, parsing of the time cells, the computed Running and Remaining values,
 * laps and logs, and Manager's ticking. The static helpers find the table and the log label by
 * position in the content pane. ListFileTest reuses these helpers, so a layout change breaks both
 * test classes.
 */
package tortadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import daldanor.HardInfo;
import daldanor.Manager;
import teldara.IxeTime;

public class WindowTest {
	private Window window = new Window("test");

	@After
	public void dispose() {
		window.dispose();
	}

	static JTable table(Window window) {
		// The table must be the view of the scroll pane that is the content pane's first child.
		return (JTable) ((JScrollPane) window.getContentPane().getComponent(0)).getViewport().getView();
	}

	static TableModel model(Window window) {
		return (TableModel) table(window).getModel();
	}

	static BigLabel log(Window window) {
		// The log sits in the scroll pane placed at BorderLayout.EAST, as the first child of that
		// viewport's container.
		JScrollPane scroller = (JScrollPane) ((BorderLayout) window.getContentPane().getLayout()).getLayoutComponent(BorderLayout.EAST);
		return (BigLabel) ((Container) scroller.getViewport().getView()).getComponent(0);
	}

	@Test
	public void start_builds_menus_table_and_log_panel() {
		String menus = "";
		for (int i = 0; i < 4; i++)
			menus += window.getJMenuBar().getMenu(i).getText() + " ";
		assertEquals("File Window Options Cycle ", menus);
		String columns = "";
		for (int i = 0; i < table(window).getColumnCount(); i++)
			columns += table(window).getColumnName(i) + " ";
		assertEquals("Name Start Running Remaining Time Group Priority Enable log ", columns);
		assertEquals("", log(window).getText());
	}

	@Test
	public void add_and_delete_rows() {
		window.cycle_add();
		window.cycle_add();
		TableModel model = model(window);
		assertEquals(2, model.getRowCount());
		assertEquals("Untitled", model.getValueAt(1, 0));
		// New rows get the name "Untitled" and a Time of "4096".
		assertEquals("4096", model.getValueAt(1, 4));
		window.cycle_delete();  // nothing selected: selects row 0 only
		assertEquals(2, model.getRowCount());
		window.cycle_delete();
		assertEquals(1, model.getRowCount());
	}

	@Test
	public void start_and_time_cells_read_back_and_keep_bad_text_out() {
		window.cycle_add();
		TableModel model = model(window);
		// Copies the Time text into Start, which shows that Start accepts the same form.
		model.setValueAt(model.getValueAt(0, 4), 0, 1);
		assertEquals("4096", model.getValueAt(0, 1));
		// Unparsable text in Time and empty text in Start are both rejected, and the earlier
		// values stay.
		model.setValueAt("abc", 0, 4);
		model.setValueAt("", 0, 1);
		assertEquals("4096", model.getValueAt(0, 4));
		assertEquals("4096", model.getValueAt(0, 1));
	}

	@Test
	public void running_and_remaining_count_from_start_and_stop_at_zero() {
		window.cycle_add();
		TableModel model = model(window);
		// Time is 60 s and Start is 20 s ago, so Running shows 00:00:20 and Remaining 00:00:40.
		// The patterns also allow one second to pass.
		model.setValueAt("60", 0, 4);
		model.setValueAt("" + (IxeTime.now() - 20), 0, 1);
		assertTrue(((String) model.getValueAt(0, 2)).matches("00:00:2[01]"));
		assertTrue(((String) model.getValueAt(0, 3)).matches("00:00:(40|39)"));
		// 90061 s is 1 day, 1 hour, 1 minute and 1 second. It runs past the 60 s Time, so
		// Remaining stops at zero instead of going negative.
		model.setValueAt("" + (IxeTime.now() - 90061), 0, 1);
		assertTrue(((String) model.getValueAt(0, 2)).matches("1d 01:01:0[12]"));
		assertEquals("00:00:00", model.getValueAt(0, 3));
		// A start 100 s in the future gives zero Running.
		model.setValueAt("" + (IxeTime.now() + 100), 0, 1);
		assertEquals("00:00:00", model.getValueAt(0, 2));
	}

	@Test
	public void lap_logs_only_when_enabled_and_erase_empties_logs() {
		window.cycle_add();
		TableModel model = model(window);
		// Start is 0. The first lap only selects the row, so Start stays "0".
		model.setValueAt("0", 0, 1);
		window.cycle_lap();  // nothing selected: selects row 0 only
		assertEquals("0", model.getValueAt(0, 1));
		window.cycle_lap();
		window.cycle_lap();
		// The next two laps move Start to a recent time and each add a log line. The label shows
		// both lines in a days-and-clock form.
		assertTrue(Long.parseLong((String) model.getValueAt(0, 1)) > 0);
		assertTrue(log(window).getText().matches("\\d+d \\d\\d:\\d\\d:\\d\\d\n\\d+d \\d\\d:\\d\\d:\\d\\d"));
		// With Enable log (column 7) off, a lap adds no log line, so the count stays at 2.
		model.setValueAt(false, 0, 7);
		window.cycle_lap();
		assertEquals(2, model.get_log_at(0).split("\n").length);
		// Clearing empties both the label and the row's stored log.
		window.clear_logs();
		assertEquals("", log(window).getText());
		assertEquals("", model.get_log_at(0));
	}

	@Test
	public void manager_ticks_running_and_remaining_on_the_event_thread() throws Exception {
		// The Manager is expected to open a frame titled HardInfo.NAME. Only a displayable frame
		// is taken, so frames from earlier tests that have been disposed are skipped.
		new Manager();
		Window ticked = null;
		for (Frame frame : Frame.getFrames())
			if (frame.getTitle().equals(HardInfo.NAME) && frame.isDisplayable())
				ticked = (Window) frame;
		List<Boolean> on_event_thread = new CopyOnWriteArrayList<>();
		// Records, for each update of Running (column 2), whether it fired on the event dispatch
		// thread.
		model(ticked).addTableModelListener(e -> {
			if (e.getColumn() == 2)
				on_event_thread.add(SwingUtilities.isEventDispatchThread());
		});
		// The row is added on the event thread, so the ticks have something to update.
		SwingUtilities.invokeAndWait(ticked::cycle_add);
		// A 500 ms wait must be enough for more than one tick, and every tick must arrive on the
		// event thread.
		Thread.sleep(500);
		ticked.dispose();
		assertTrue(on_event_thread.size() > 1);
		assertTrue(!on_event_thread.contains(false));
	}
}
