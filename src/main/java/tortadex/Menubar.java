/*
 * Builds the window's menu bar from four menus, File, Window, Options and Cycle, followed by a
 * right-aligned version label, in the order the constructor calls the builders. Each item's
 * listener forwards to the hosting Frame. File items call its save and load methods, while exit
 * and fullscreen only raise request flags for other code to poll. Option and cycle items cast the
 * frame to Window, so they require the frame passed in to be a Window. The set method updates the
 * autosave checkbox from outside.
 */
package tortadex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import daldanor.HardInfo;

/*	Menubar {JMenuBar}
	------------------
		- make all menu elements
		- make GUI popups

		. input and output to display and controllers from str
		. TODO
			- allow window close request?
			- read banner text from HardInfo
			- fix overriding system
*/

public class Menubar extends JMenuBar {

	/**
	 * Frame whose methods and public request flags every listener drives; fixed at construction.
	 */
	private Frame frame;
	/**
	 * Kept as a field, unlike the other items, because set() must reach it after construction; it
	 * starts unchecked, matching Frame's autosave default of false.
	 */
	private JCheckBoxMenuItem mi_auto = new JCheckBoxMenuItem("Autosave");

	/**
	 * True only inside set(), so the autosave listener skips calling toggle_autosave during that
	 * window.
	 */
	private boolean override = false;

	public Menubar(Frame frame) {
		this.frame = frame;

    gen_file_menu();
    gen_window_menu();
    gen_option_menu();
		gen_cycle_menu();

		build_version_label();
	}

	private void gen_file_menu() {
		JMenu menu = new JMenu("File");
		JMenuItem mi_new = new JMenuItem("New");
		JMenuItem mi_save = new JMenuItem("Save");
    JMenuItem mi_save_as = new JMenuItem("Save As...");
    JMenuItem mi_load = new JMenuItem("Load...");
		JMenuItem mi_exit = new JMenuItem("Exit program");

		// define their spec.
		// start a new empty file
		mi_new.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
				frame.create_new_file();
		  }
		});

		mi_save.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
				frame.save();
		  }
		});

    // save to a specific . list
		mi_save_as.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
        frame.save_as();
		  }
		});

		mi_load.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.load();

      }
		});

		mi_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only raises the flag; the Manager's scheduled task sees it on its next run,
				// autosaves and exits, so this path ends the same way as the window's close
				// button.
				frame.request_close = true;
	    }
		});

		// All file shortcuts use Ctrl; Save As is Ctrl+A and Exit is Ctrl+Escape.
		mi_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
		mi_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		mi_save_as.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
		mi_load.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK));
		mi_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, InputEvent.CTRL_DOWN_MASK));

		// add them
		menu.add(mi_new);
		menu.add(mi_save);
		menu.add(mi_save_as);
		menu.add(mi_load);
	  menu.addSeparator();
		menu.add(mi_exit);
		add(menu);
	}

	private void gen_window_menu() {
		JMenu menu = new JMenu("Window");
		JCheckBoxMenuItem mi_fullscreen = new JCheckBoxMenuItem("Fullscreen");
		// The initial tick comes from the fullscreen flag CoreRun copied from the command-line
		// arguments.
		mi_fullscreen.setSelected(HardInfo.FULLSCREEN);
		mi_fullscreen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stores the new checked state globally, then raises request_fullscreen so other
				// code can react to the change.
				HardInfo.FULLSCREEN = mi_fullscreen.getState();
				frame.request_fullscreen = true;
			}
		});
		mi_fullscreen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_DOWN_MASK));
		menu.add(mi_fullscreen);
		add(menu);
	}

	private void gen_option_menu() {
		JMenu menu = new JMenu("Options");
		mi_auto.setSelected(false);
		JMenuItem mi_erase = new JMenuItem("Erase logs");
    mi_auto.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				if (!override) {
					frame.toggle_autosave(mi_auto.getState());
				}
      }
    });
		mi_erase.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				((Window)frame).clear_logs();
      }
		});
		menu.add(mi_auto);
	  menu.addSeparator();
		menu.add(mi_erase);
		add(menu);
	}

	private void gen_cycle_menu() {
		JMenu menu = new JMenu("Cycle");
		JMenuItem mi_now = new JMenuItem("Cycle now");
		JMenuItem mi_lap = new JMenuItem("Cycle lap");
		JMenuItem mi_add = new JMenuItem("Add new row");
		JMenuItem mi_remove = new JMenuItem("Delete row");

    mi_now.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				((Window)frame).cycle_now();
      }
    });
		mi_lap.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				((Window)frame).cycle_lap();
      }
		});

    mi_add.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				System.out.println("test");
				((Window)frame).cycle_add();
      }
    });
		mi_remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
				((Window)frame).cycle_delete();
      }
		});

		mi_now.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK));
		mi_lap.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
		mi_add.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		mi_remove.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));

		menu.add(mi_now);
		menu.add(mi_lap);
		menu.addSeparator();
		menu.add(mi_add);
		menu.add(mi_remove);
		add(menu);
	}

	private void build_version_label() {
	  // Horizontal glue absorbs the spare width and pushes the label that follows to the bar's
	  // right end, which only works because it is added after all menus.
	  add(Box.createHorizontalGlue());
	  JLabel version_lbl = new JLabel("Version " + HardInfo.VERSION_STR);
	  // Ten pixels of padding on the left and right keep the text off the bar's edge.
	  version_lbl.setBorder(new EmptyBorder(0, 10, 0, 10));
	  add(version_lbl);
	}

	// set menubar checkbox doesn't trigger tasks
	public void set(boolean auto) {
		// Raising override around setSelected makes any action the change triggers skip
		// toggle_autosave, so this only updates the checkbox and leaves Frame's autosave flag as
		// it is.
		override = true;
		this.mi_auto.setSelected(auto);
		override = false;
	}
}
