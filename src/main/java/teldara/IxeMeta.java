package teldara;

import java.util.ArrayList;

public class IxeMeta {

	/**
	 * Must be written like this:
     * metatag{meta}
     * Will return "meta"
     **/
	public static String meta(ArrayList<String> args, String name) {
		name = name.toUpperCase();
		int nest, nest_at;
		char c;
		for(int i = 0; i < args.size(); i++) {
			nest = 0;
			nest_at = 0;
			for(int j = 0; j < args.get(i).length(); j++) {
				c = args.get(i).charAt(j);
				if (c == '{') {
					if (nest == 0) {
						nest_at = j;
						// A different tag before the first brace skips the rest of this argument.
						if (!args.get(i).substring(0, nest_at).equalsIgnoreCase(name)) break;
					}
					++nest;
				}else if (c == '}') {
					// Only the closing brace at depth 1 ends the value, so inner braces stay in
					// it. For example, "tag{a{b}}" gives "a{b}".
					if (nest == 1) return args.get(i).substring(nest_at + 1, j);
					--nest;
				}
			}
		}
		return "";
	}
	
	/**
	 * Must be written "param1=value" e.g.
	 * "Threads=5"
	 * Will return "5"
	 * Doesn't handle escape characters or equal signs in names or values
	 **/
	public static String param(String[] args, String name) {
		name = name.toUpperCase();
		String[] split;
		for (int i = 0; i < args.length; i++) {
			// The whole argument is upper-cased before splitting, so the returned value is
			// upper-case. For example, "Threads=five" gives "FIVE".
			split = args[i].toUpperCase().split("=");
			if (split[0].equalsIgnoreCase(name)) return split.length > 1 ? split[1] : "";
		}
		return "";
	}
	
	/**
	 * Must just be a lone string (no "=" or "{}")
	 * Doesn't care about valueless tags with value
	 **/
	public static boolean tag(String[] args, String name) {
		name = name.toUpperCase();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase(name)) return true;
		}
		return false;
	}
	
	
	
	/**
	 * Builds "name{value}" pairs from alternating names and values
	 **/
	public static String meta(String ... meta) {
		StringBuilder builder = new StringBuilder();
		// An unpaired trailing name is dropped. For example, ("a","1","b") gives "a{1}".
		for(int i = 0; i < (meta.length/2); i++) {
			builder.append(meta[2 * i]);
			builder.append('{');
			builder.append(meta[2 * i + 1]);
			builder.append('}');
		}
		return builder.toString();
	}
}
