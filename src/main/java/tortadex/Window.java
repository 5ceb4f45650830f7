/*
 * Shows a sortable table of rows beside a log panel, with a right-click menu to start, lap, add or
 * delete the selected row. load_data turns a four-page Lists structure into table rows, and parse
 * turns the rows back into one. The pages hold settings, stats, names and logs, each keyed by row
 * position. The constructor builds the table, attaches the popup, tries the autoload file and then
 * shows the window. Selecting a row, or taking a lap, replaces the log text.
 */
package tortadex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumn;

import daldanor.HardInfo;
import daldanor.Screen;

import teldara.IxeDialog;
import teldara.IxeTime;

import pkg_list.ListDecoder;
import pkg_list.ListPage;
import pkg_list.ListVal;
import pkg_list.ListVals;
import pkg_list.Lists;

public class Window extends Frame{
	
	private JMenuItem popup_now = new JMenuItem("Now");
	private JMenuItem popup_lap = new JMenuItem("Lap");
	private JMenuItem popup_add = new JMenuItem("Add new row");
	private JMenuItem popup_delete = new JMenuItem("Delete row");
	
	private TableModel table_model;
	private JTable table;
	private JPopupMenu popup = new JPopupMenu();
	
	private int min_col_width = 50;
	private int max_col_width = 500;
	/**
	 * Indexed by column position; the constructor reads one entry for each of table_model.col_nb
	 * columns, so it needs at least that many entries.
	 */
	private int[] column_size = {200, 150, 150, 150, 150, 100, 100, 100};
	
	private BigLabel log = new BigLabel();
	private Menubar menu;
	
	public Window (String title) {
		super(title);
		
		// Set before auto() runs, so an IxeDialog.error call during autoload comes after this
		// window is registered.
		IxeDialog.DialogWindow = this;
		setLayout(new BorderLayout());
		
		menu = new Menubar(this);
		setJMenuBar(menu);
		
		
		//table stuff
		
		table_model = new TableModel();
		
		table = new JTable(table_model);
		// With auto-resize off, the preferred widths set below are kept and the horizontal scroll
		// bar can appear.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Sorting makes view row indices differ from model indices, which is why every handler
		// converts with convertRowIndexToModel.
		table.setAutoCreateRowSorter(true);	
		
		TableColumn column = null;
        for (int i = 0; i < table_model.col_nb; i++) {
        	column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(column_size[i]);
            column.setMaxWidth(max_col_width);
            column.setMinWidth(min_col_width);
        }
        
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        	@Override
        	public void valueChanged(ListSelectionEvent e) {
        		// Ignores the intermediate events fired while a selection is being dragged and
        		// acts only on the final one.
        		if (e.getValueIsAdjusting()) return;
        		
        		int index = table.getSelectedRow();
        		// The selected row is -1 when nothing is selected, for example after a delete.
        		if (index < 0) return;
        		update_log(table_model.get_log_at(table.convertRowIndexToModel(index)));       		
        	}
        });
        
		// Must come after the table exists, since popup() attaches the menu to it.
		popup();
		
		JScrollPane scroller = new JScrollPane(table,
											   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		table.setFillsViewportHeight(true);
		
		add(scroller, BorderLayout.CENTER);
		
		//log stuff
		
		JPanel log_panel = new JPanel(new GridLayout(1, 2));
		log_panel.add(log);
		// GridLayout gives both cells equal width, so this empty label limits the log to half of
		// the panel.
		log_panel.add(new JLabel());
		JScrollPane scroller_log = new JScrollPane(log_panel,
												   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
												   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scroller_log, BorderLayout.EAST);
		
		
		auto();
		fullscreen();
		setVisible(true);
		
	}
	
	private void update_log(String str) {
		log.setText(str);
		revalidate();
		repaint();
	}
	
	public void clear_logs() {
		table_model.clear_logs();
		update_log("");
	}
	
	private void auto() {
		// Loads only when the autoload path exists and is a regular file; otherwise the table
		// starts empty.
		File f = new File(HardInfo.AUTOLOAD);
		if (!f.exists()) return;
		if (!f.isFile()) return;
		try {
			// The file is assigned before opening so that the error message can name it.
			file = f;
			this.load_data(ListDecoder.open(file));
		}catch (IOException e){
			IxeDialog.error("Cannot load " + file + "\n" + e.getMessage());
			// After a read failure, load_data(null) resets the table with no rows and autosave
			// off.
			this.load_data(null);
		}
	}
	
	private void popup() {
		popup_now.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cycle_now();				
			}
		});
		
		popup_lap.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cycle_lap();
			}
		});
		
		popup_add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cycle_add();			
			}
		});
		
		popup_delete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cycle_delete();				
			}
		});
		
		table.setComponentPopupMenu(popup);
		
		popup.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						// The popup's origin is converted to table coordinates to find the row
						// under the click and select it, so the menu actions apply to that row.
						// invokeLater defers this until the popup has been placed.
						int rowAtPoint = table.rowAtPoint(SwingUtilities.convertPoint(popup, new Point(0,0), table));
						if (rowAtPoint > -1) {
							table.setRowSelectionInterval(rowAtPoint,rowAtPoint);
						}
					}
				});
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		update_popup();
	}
	
	public void cycle_now() {
		int index = table.getSelectedRow();
		// With no selection, the first use only selects view row 0 and does nothing else; a second
		// use acts on that row. cycle_lap and cycle_delete follow the same pattern.
		if (index < 0) {
			if (table_model.get_data().isEmpty()) return;
			table.setRowSelectionInterval(0, 0);
		}else {
			table_model.start(table.convertRowIndexToModel(index));
			revalidate();
			repaint();
		}
	}
	
	public void cycle_lap() {
		int index = table.getSelectedRow();
		if (index < 0) {
			if (table_model.get_data().isEmpty()) return;
			table.setRowSelectionInterval(0, 0);
		}else {
			// The string returned by lap replaces the log panel text.
			String str = table_model.lap(table.convertRowIndexToModel(index));
			update_log(str);
		}
	}
	
	public void cycle_add() {
		// Values follow column order 0 to 6, the same layout that make_data builds: name, current
		// time, 4096, two zeros, true and an empty log list.
		table_model.addRow(new Object[] {"Untitled", IxeTime.now(), 4096L, 0L, 0L,
									 true, new ArrayList<Long>()});	
		// Rebuilds the popup so that Now and Lap appear once the first row exists.
		update_popup();
	}
	
	public void cycle_delete() {
		int index = table.getSelectedRow();
		if (index < 0) {
			if (table_model.get_data().isEmpty()) return;
			table.setRowSelectionInterval(0, 0);
		}else {
			table_model.delete(table.convertRowIndexToModel(index));
			update_popup();
		}
	
	}
	
	private void update_popup() {
		popup.removeAll();
		// Now and Lap are offered only when there are rows; Add and Delete are always shown.
		if (table.getModel().getRowCount() > 0) {
			popup.add(popup_now);
			popup.add(popup_lap);
			popup.addSeparator();
		}
		popup.add(popup_add);
		popup.add(popup_delete);
	}
	
	private Object[][] make_data(Lists data) throws Exception{
		
		if (data == null) return null;
		
		// Page values are taken in map iteration order and matched across pages by array position,
		// so row i comes from the i-th value of every page.
		ListVal[] settings_vals = data.get_page(0L).map.values().toArray(new ListVal[0]);
		ListVal[] stat_vals = data.get_page(1L).map.values().toArray(new ListVal[0]);
		ListVal[] name_vals = data.get_page(2L).map.values().toArray(new ListVal[0]);
		ListVal[] log_vals = data.get_page(3L).map.values().toArray(new ListVal[0]);
		
		// Reads the first boolean of the first settings value; an empty settings page throws here,
		// and load_data catches the exception.
		autosave = ListVals.getBooleans(settings_vals[0].bytes)[0];
		
		if ((stat_vals.length != name_vals.length) ||
			(stat_vals.length != log_vals.length))
			throw new Exception("Invalid data: uneven pages");
		
		long[] stats, log_longs;
		Object[][] o = new Object[stat_vals.length][RowData.col_nb];
		ArrayList<Long> log;
		
		for (int i = 0; i < stat_vals.length; i++) {
			stats = ListVals.getLongs(stat_vals[i].bytes);
			
			log_longs = ListVals.getLongs(log_vals[i].bytes);
			log = new ArrayList<>();
			for(int j = 0; j < log_longs.length; j++) {
				log.add(log_longs[j]);
			}
			
			// For example, stats {t, 4096, 0, 0, 1} gives columns 1 to 4 the values t, 4096, 0 and
			// 0, and column 5 the value true.
			o[i][0] = name_vals[i].str();
			o[i][1] = stats[0];
			o[i][2] = stats[1];
			o[i][3] = stats[2];
			o[i][4] = stats[3];
			o[i][5] = (stats[4] == 1);
			o[i][6] = log;
		}
		return o;
	}
	
	@Override
	public void update() {
		// The request is cleared after it is applied, so full-screen mode is set once for each
		// request.
		if (request_fullscreen) {
			fullscreen();
			request_fullscreen = false;
		}
		table_model.update();
	}
	
	private void fullscreen() {
		// Passing null to setFullScreenWindow leaves full-screen mode when FULLSCREEN is off.
		Screen.device.setFullScreenWindow((HardInfo.FULLSCREEN ? this : null));
	}

	@Override
	public void load_data(Lists data) {
		// Cleared first so that a failed load leaves autosave off; make_data sets it again on
		// success.
		autosave = false;
		try {
			table_model.reset(make_data(data));
		}catch(Exception e) {
			IxeDialog.error(e.getMessage());
			table_model.reset(null);
		}
		// Tells the JTable and its sorter that all rows changed, so the view is rebuilt.
		table_model.fireTableDataChanged();
		menu.set(autosave);
		update_popup();
	}

	@Override
	public Lists parse() {
		Lists data = new Lists();
		ListPage settings_page = new ListPage(0L);
		ListPage stat_page = new ListPage(1L);
		ListPage name_page = new ListPage(2L);
		ListPage log_page = new ListPage(3L);
		data.add_page(settings_page);
		data.add_page(stat_page);
		data.add_page(name_page);
		data.add_page(log_page);
		
		ArrayList<RowData> rows = table_model.get_data();
		int i = 0;
		byte[] log_bytes;
		long[] longs;
		ArrayList<Long> log_data;
		for(RowData r : rows) {
			// The key is the row's position in the model, and the bytes from get_meta are later
			// decoded by make_data as longs.
			stat_page.map.put((long) i, new ListVal(ListVal.VALTYPE.BYTE, r.get_meta()));
			name_page.map.put((long) i, new ListVal(ListVal.VALTYPE.UTF8,
					ListVals.parseBytes_str((String)r.get(0), StandardCharsets.UTF_8)));
			
			log_data = (ArrayList<Long>) r.get(6);
			if (log_data.isEmpty()) {
				log_bytes = ListVals.parseBytes_long(new long[0]);
			}else {
				longs = new long[log_data.size()];
				for (int j = 0; j < longs.length; j++)
					longs[j] = log_data.get(j);
				log_bytes = ListVals.parseBytes_long(longs);
			}
			log_page.map.put((long) i, new ListVal(ListVal.VALTYPE.LONG, log_bytes));
			++i;
		}
		// Autosave is stored as a single boolean; make_data reads it back as the first value of
		// page 0.
		settings_page.put(0L, new ListVal(ListVal.VALTYPE.BOOL, ListVals.parseBytes_boolean(
				new boolean[] {autosave})));
		return data;
	}
}
