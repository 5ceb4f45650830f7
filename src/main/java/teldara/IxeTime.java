package teldara;

public class IxeTime {
	private static final long DAY = 86400;

	/**
	 * Current Unix time in seconds
	 **/
	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Plain seconds, read back by parse
	 **/
	public static String str_major_raw(long seconds) {
		return Long.toString(seconds);
	}

	/**
	 * Throws NumberFormatException on text that str_major_raw does not write
	 **/
	public static long parse(String str) {
		return Long.parseLong(str.trim());
	}

	/**
	 * "HH:MM:SS", with the days before it once there is one, e.g. 90061 gives "1d 01:01:01"
	 **/
	public static String str_major(long seconds) {
		String hms = String.format("%02d:%02d:%02d", seconds % DAY / 3600, seconds % 3600 / 60, seconds % 60);
		return seconds < DAY ? hms : (seconds / DAY) + "d " + hms;
	}
}
