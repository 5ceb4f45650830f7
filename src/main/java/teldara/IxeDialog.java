package teldara;

import java.awt.Component;

import javax.swing.JOptionPane;

public class IxeDialog {
	/**
	 * Parent of every dialog; null centers them on the screen.
	 */
	public static Component DialogWindow = null;

	/**
	 * Shows the message in a modal error dialog and returns once it is closed.
	 **/
	public static void error(String message) {
		JOptionPane.showMessageDialog(DialogWindow, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
