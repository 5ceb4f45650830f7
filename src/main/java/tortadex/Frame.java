package tortadex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import daldanor.Screen;

import teldara.IxeDialog;

import pkg_list.ListDecoder;
import pkg_list.ListEncoder;
import pkg_list.Lists;

/*	Frame {extends javax.swing.JFrame}
	----------------------------------
		. Hosting JFrame for Window {=> UI section of the program}

		- handle the click on the creation button
		- exit program cleanly on close
		- dialog window button interaction

		. TODO
			- flag: request fullscreen?
			- track file paths for auto saves
			- create a file chooser
			- save in raw file chooser
*/

public abstract class Frame extends JFrame {
	/**
	 * Raised by the window close button and the Exit menu item; Manager polls it and ends the
	 * program.
	 */
	public boolean request_close = false;
	public boolean request_fullscreen = false;

	/**
	 * Static, so every Frame shares one chooser and its last folder; each Frame constructor
	 * reconfigures it through init_dialog.
	 */
	private static final JFileChooser fc = new JFileChooser(); // to be used an reused
	protected File file = null;
	protected boolean autosave = false;

	public Frame(String title) {
		init_dialog();

		// ferme proprement tout avant de quitter en cliquant sur le X
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// Closing only raises a flag, so autosave and exit happen on the next Manager tick.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				request_close = true;
			}
		});

		setSize(1110, Screen.h/2);
		setLocationRelativeTo(null);
		setTitle(title);
	}

	private void init_dialog() {
			fc.setCurrentDirectory(new File("."));
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setFileFilter(new FileFilter() {
				public String getDescription() { return ".list paginated key-value pairs"; }
				// Directories stay listed so the user can navigate; files must end in .list, in
				// any case.
				public boolean accept(File f) {
					if (f.isDirectory())
						return true;
					String filename = f.getName().toLowerCase();
					return filename.endsWith(".list");
				}
			});
	}

	public void save() {
		if (file != null) {
			try {
				ListEncoder.open(file, false, parse());
			} catch (Exception e) {
				IxeDialog.error("Cannot save " + file + "\n" + e.getMessage());
			}

		} else {
			// With no current file, Save behaves as Save As.
			save_as();
		}
	}

	public void save_as() {
    int returnVal = fc.showSaveDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// Appends .list unless the last dot-separated part already is list, e.g. "cycles"
			// becomes "cycles.list" and "a.LIST" is kept.
			String[] split = file.getName().split("\\.");
			if (!split[split.length - 1].equalsIgnoreCase("list")) {
				file = new File(file.getPath() + ".list");
			}
			try {
				ListEncoder.open(file, false, parse());
				// The current file changes only after a successful write, so a failed Save As
				// keeps the previous target.
				this.file = file;
			} catch (Exception e) {
				IxeDialog.error("Cannot save " + file + "\n" + e.getMessage());
			}
		}
	}

	public void load() {
		// Saves pending edits first when autosave is on, since loading replaces the data.
		autosave();
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				load_data(ListDecoder.open(file));
				this.file = file;
			} catch (Exception e) {
				IxeDialog.error("Cannot load " + file + "\n" + e.getMessage());
			}
		}
	}

	public abstract void update();
	public abstract void load_data(Lists data);
	public abstract Lists parse();

	public void autosave() {
		// Needs both a current file and autosave on, so autosave never opens the Save As dialog.
		if (this.file != null && autosave) {
			save();
		}
	}

	public void toggle_autosave(boolean autosave) {
		this.autosave = autosave;
	}

	public void create_new_file() {
		// Autosave runs before the data is cleared; file is reset so the next Save asks for a
		// name.
		autosave();
		load_data(null);
		file = null;
	}
}
