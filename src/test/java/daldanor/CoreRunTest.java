/*
 * Runs CoreRun.main with the META argument while System.out is redirected into a buffer, then
 * compares the trimmed output with a fixed metadata line.
 */
package daldanor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CoreRunTest {
	@Test
	public void meta_prints_metadata() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			CoreRun.main(new String[] {"META"});
		} finally {
			// Restored in finally, so a throwing main does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		assertEquals("name{✴Monitor}description{Keep track of cycles.}time{1584922624}time-modified{1632501760}"
			+ "version-major{1}version-minor{3}", bytes.toString(StandardCharsets.UTF_8).trim());
	}
}
