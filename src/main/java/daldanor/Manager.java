package daldanor;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import tortadex.Window;

/*	Manager {extends Runnable}
	-------------------------
		- creates a named window
		- sets up manager

		- handles threaded runnable tasks
				. closes the whole program when requested
				. updates the window otherwise

		. TODO
			- allow fullscreen to be initiated?
			- accept resize requests?
*/

public class Manager implements Runnable {
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private final ScheduledFuture<?> scheduler_handle;
	/**
	 * Field initializers run before the constructor, so the window exists before the first
	 * scheduled run.
	 */
	private final Window window = new Window(HardInfo.NAME);

	public Manager() {
		// Runs immediately, then every 100 ms: the single scheduler thread hands each run to the
		// Swing event thread and waits for it, so runs never overlap and only that thread reads
		// the close flag and touches the window.
		scheduler_handle = scheduler.scheduleAtFixedRate(new Runnable() {
			public void run() {
				try {
					SwingUtilities.invokeAndWait(Manager.this);
				} catch (InterruptedException | InvocationTargetException e) {
					throw new RuntimeException(e);
				}
			}
		}, 0, 100, TimeUnit.MILLISECONDS);
	}

	public void run() {
		// Close is only a flag raised by the UI; it is acted on here, at most one tick later,
		// after an autosave.
		if (window.request_close) {
			window.autosave();
			scheduler_handle.cancel(true);
			System.exit(0);
		} else {
			window.update();
		}
	}
}
