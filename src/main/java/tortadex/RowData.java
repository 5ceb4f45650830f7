/*
 * Holds one table row as seven typed fields addressed by index 0 to 6 (name, cycle start, cycle
 * length, group, priority, log toggle, log), matching the positional array the constructor takes
 * and the switches in get and set.
 */
package tortadex;

import java.util.ArrayList;

import teldara.IxeTime;

import pkg_list.ListVals;

/*	RowData
 	-------
		- managed data to store into rows

		TODO
			- size checks?
*/

public class RowData {
	public static final int col_nb = 7;

	private String name;

	private Long cycle_at;
	private Long cycle_length;
	private Long group;
	private Long priority;

	private Boolean log_toggle;

	private ArrayList<Long> log;

	private StringBuilder builder = new StringBuilder();

	public RowData(Object[] data) {
		this.name = (String)data[0];
		this.cycle_at = (Long)data[1];
		this.cycle_length = (Long)data[2];
		this.group = (Long)data[3];
		this.priority = (Long)data[4];
		this.log_toggle = (Boolean)data[5];
		// The list is stored as given, not copied, so later changes the caller makes to it show in
		// this row.
		this.log = (ArrayList)data[6];
	}

	public Object get(int index) {
		switch (index) {
			case 0:
				return name;
			case 1:
				return cycle_at;
			case 2:
				return cycle_length;
			case 3:
				return group;
			case 4:
				return priority;
			case 5:
				return log_toggle;
			case 6:
				return log;
		}
		// Indexes outside 0 to 6 read as null, and set ignores them.
		return null;
	}

	public void set(int index, Object value) {
		switch (index) {
			case 0:
				name = (String)value;
			 	break;
			case 1:
				cycle_at = (Long)value;
			 	break;
			case 2:
				cycle_length = (Long)value;
			 	break;
			case 3:
				group = (Long)value;
			 	break;
			case 4:
				priority = (Long)value;
			 	break;
			case 5:
				log_toggle = (Boolean)value;
			 	break;
			case 6:
				log = (ArrayList)value;
			 	break;
		}
	}

	/**
	 * Packs the five numeric fields, with the log toggle as 1 or 0, into bytes via ListVals; name
	 * and log are left out, and a null field throws on unboxing.
	 */
	public byte[] get_meta() {
		long[] meta = new long[]{
			// decoded solid meta
			this.cycle_at,
			this.cycle_length,
			this.group,
			this.priority,
			this.log_toggle ? 1 : 0
		};

		return ListVals.parseBytes_long(meta);
	}

	public void clear_log() {
		this.log.clear();
	}

	public String log_str() {
		// Empties the reused builder so each call starts fresh; an empty log yields an empty
		// string.
		builder.delete(0, builder.length());
		for (int i = 0; i < this.log.size(); i++) {
			if (i != 0) {
				builder.append('\n');
			}
			builder.append(IxeTime.str_major(this.log.get(i)));
		}
		return builder.toString();
	}

	public void log(long now) {
		this.log.add(now);
	}
}
