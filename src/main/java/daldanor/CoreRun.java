package daldanor;

import teldara.IxeMeta;

/*
	CoreRun {main}
	-------------
		- retrieve flags
		- don't continue if metadata is requested
		- handle initial flags
		. TODO
			- debug mode?
*/


public class CoreRun {

	public static void main(String[] args) {
		boolean fullscreen = IxeMeta.tag(args, "fullscreen");
		boolean meta = IxeMeta.tag(args, "meta");

		// When metadata is requested it is only printed; no Manager or window is created, so main
		// returns and the program ends.
		if (meta) {
			System.out.println(IxeMeta.meta(
				"name", HardInfo.NAME,
				"description", HardInfo.DESCRIPTION,
				"time", "" + HardInfo.TIME,
				"time-modified", "" + HardInfo.TIME_MODIFIED,
				"version-major", "" + HardInfo.VERSION_MAJOR,
				"version-minor", "" + HardInfo.VERSION_MINOR
			));

		} else {
			HardInfo.FULLSCREEN = fullscreen;

			new Manager();
		}
	}
}
