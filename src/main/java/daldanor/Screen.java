package daldanor;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/* Screen
 * ------
		The default screen, read once at start.
*/

public class Screen {
	public static final GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	public static final int h = device.getDisplayMode().getHeight();  // in pixels
}
