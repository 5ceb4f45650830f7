package daldanor;

/* HardInfo
 * --------
		Various variables affecting the program behaviour that will not change
		on runtime are stored here.
*/

public class HardInfo {
	// timestamp
	public static final long[] TIMES = {1584922624, 1584922624, 1603272704, 1632501760};
	/**
	 * TIME is the first timestamp and TIME_MODIFIED the last, so appending one to TIMES moves the
	 * modified time and the minor version together.
	 */
	public static final long TIME = TIMES[0];
	public static final long TIME_MODIFIED = TIMES[TIMES.length - 1];

	// version
	public static final int VERSION_MAJOR = 1;
	public static final int VERSION_MINOR = TIMES.length - 1;  // one per timestamp after the first
	/**
	 * With the four timestamps above this reads "1.3".
	 */
	public static final String VERSION_STR = VERSION_MAJOR + "." + VERSION_MINOR;

	// misc.
	public static final String NAME = "✴Monitor";
	public static final String DESCRIPTION = "Keep track of cycles.";
	public static final boolean DEBUG_MODE = false;
	public static final String AUTOLOAD = "auto.list";

	public static boolean FULLSCREEN = false;  // detect if fullscreen requested
}
