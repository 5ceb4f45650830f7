/*
 * Backs a JTable with a list of RowData, showing eight columns built from each row's first six
 * fields. Start and Time display and edit fields 1 and 2 as text through IxeTime, while Running
 * and Remaining are computed from the current time on every read. The log field is never shown as
 * a column; lap fills it and get_log_at reads it. update() fires cell changes for the two computed
 * columns, so calling it repeatedly keeps them ticking.
 */
package tortadex;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import teldara.IxeTime;

/*	TableModel
 	----------
		- store and handle data for \c JTable instance
		- decode fields internally when possible

		. TODO
			- check for white spaces on update (could affect autosave {when loading})
*/

public class TableModel extends AbstractTableModel {
	private String[] columns = new String[] {"Name", "Start", "Running", "Remaining", "Time", "Group", "Priority", "Enable log"};
	/**
	 * Sample values whose runtime classes getColumnClass returns: String for the first five
	 * columns, Long for Group and Priority, and Boolean for Enable log, so JTable uses a checkbox
	 * there.
	 */
	private Object[] classes = new Object[] {"", "", "", "", "", 0L, 0L, false};
	public int col_nb = columns.length;

	/**
	 * Running and Remaining are read-only because they are derived from the current time.
	 */
	private boolean[] editable = new boolean[] {true, true, false, false, true, true, true, true};

	private ArrayList<RowData> data = new ArrayList<RowData>();

  public int getRowCount() {
		return data.size();
  }

  public int getColumnCount() {
    return columns.length;
  }

	/* map displayed columns onto row data fields
	*/
  public Object getValueAt(int rowIndex, int columnIndex) {
   	Object value = null;

	 	// early exit: out of bound access fix
	 	if (rowIndex < 0 || rowIndex >= data.size()) {
		 	return null;
	 	}

		long running;
		long remaining;

	 	switch (columnIndex) {
	  	case 0:
			 value = data.get(rowIndex).get(0);
				break;
			case 1:
				value = IxeTime.str_major_raw((Long)data.get(rowIndex).get(1));
				break;
			case 2:
			  running = IxeTime.now() - (Long)data.get(rowIndex).get(1);
				if (running < 0) {
					running = 0;
				}
				value = IxeTime.str_major(running);
				break;
			case 3:
				// Cycle length minus elapsed time, floored at zero: with start 100, length 50 and
				// now 130 it gives 20; at now 200 it would be -50 and shows 0.
				remaining = (Long)data.get(rowIndex).get(2) - (IxeTime.now() - ((Long)data.get(rowIndex).get(1)));
				if (remaining < 0) {
					remaining = 0;
				}
				value = IxeTime.str_major(remaining);
				break;
			case 4:
				value = IxeTime.str_major_raw((Long)data.get(rowIndex).get(2));
				break;
			case 5:
				value = data.get(rowIndex).get(3);
				break;
			case 6:
				value = data.get(rowIndex).get(4);
				break;
			case 7:
				value = data.get(rowIndex).get(5);
				break;
			default:
				// nothing
				break;
		}
		return value;
  }

	@Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
		long start;
		long time;

		switch (columnIndex) {
			case 0:
				data.get(rowIndex).set(0, value);
				break;
			case 1:
				// The old value is read first so that an unparsable string leaves the start
				// unchanged instead of failing the edit.
				start = (Long)data.get(rowIndex).get(1);
				try {
					start = IxeTime.parse((String)value);
				} catch (Exception e) {}
				data.get(rowIndex).set(1, start);
				break;
			case 4:
				time = (Long)data.get(rowIndex).get(2);
				try {
					time = IxeTime.parse((String)value);
				} catch (Exception e) {}
				data.get(rowIndex).set(2, time);
				break;
			case 5:
				data.get(rowIndex).set(3, value);
				break;
			case 6:
				data.get(rowIndex).set(4, value);
				break;
			case 7:
				data.get(rowIndex).set(5, value);
				break;
			default:
				// nothing
				break;
		}
		fireTableCellUpdated(rowIndex, columnIndex);
  }

  public boolean isCellEditable(int row, int column) {
		boolean edit = false;
		if (column >= 0 && column < this.editable.length) {
			edit = this.editable[column];
		}
    return edit;
  }

  public String getColumnName(int column) {
    return columns[column];
  }

  public Class<?> getColumnClass(int columnIndex) {
    return classes[columnIndex].getClass();
  }

	// above is standard AbstractTableModel interface
	//========================================================================================//

	public void reset(Object[][] data) {
		this.data.clear();
		// A null array just empties the model; no table event is fired here.
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				this.data.add(new RowData(data[i]));
			}
		}
	}

	public void addRow(Object[] row) {
		this.data.add(new RowData(row));
		// The new row is always last, so the insert event covers only that index.
		fireTableRowsInserted(this.data.size() - 1, this.data.size() - 1);
	}

	public void delete(int index) {
		if (index >= 0 && index < this.data.size()) {
			this.data.remove(index);
			fireTableRowsDeleted(index, index);
		}
	}

	public void start(int index) {
		if (index >= 0 && index < this.data.size()) {
			long now = IxeTime.now();
			this.data.get(index).set(1, now);
		}
	}

	public String lap(int index) {
		// NOTE: if invalid index, return nothing

		if (index >= 0 && index < this.data.size()) {
			long now = IxeTime.now();
			this.data.get(index).set(1, now);
			// A lap always restarts the cycle at now, but appends now to the log only when Enable
			// log is set; the returned string is the whole log after that.
			if ((Boolean)this.data.get(index).get(5)) {
				this.data.get(index).log(now);
			}
			return this.data.get(index).log_str();

		}
		return "";
	}

	public ArrayList<RowData> get_data() {
		// Returns the live list, not a copy, so changes callers make alter the model directly.
		return this.data;
	}

	public String get_log_at(int index) {
		if (index >= 0 && index < this.data.size()) {
			return this.data.get(index).log_str();
		}
		return "";
	}

	public void clear_logs() {
		for (RowData row : data) {
			row.clear_log();
		}
	}

	public void update() {
		for (int i = 0; i < this.data.size(); i++) {
			this.fireTableCellUpdated(i, 2);
			this.fireTableCellUpdated(i, 3);
		}
	}
}
