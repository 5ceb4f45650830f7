package tortadex;

import javax.swing.JTextArea;

/*	BigLabel {extends javax.swing.JTextArea}
 	----------------------------------------
		- read-only multi-line label: one line per "\n", from the top
*/

public class BigLabel extends JTextArea {
	public BigLabel() {
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
	}
}
