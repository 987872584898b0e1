/*
 * Runs HeadlinesHost.main, finds the showing Frame, checks it holds a visible headlinesApplet,
 * then sends a window-closing event and checks the frame was disposed.
 */
import headlines.world.news.headlinesApplet;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.Test;

import static org.junit.Assert.*;

public class HeadlinesHostTest
{
	@Test
	public void hostShowsTheAppletAndClosesCleanly() throws Exception
	{
		HeadlinesHost.main(new String[0]);

		Frame frame = null;
		// The last showing frame wins; Frame throws HeadlessException without a display, so this
		// test needs one.
		for (Frame f : Frame.getFrames())
		{
			if (f.isShowing())
				frame = f;
		}

		assertNotNull(frame);
		assertTrue(frame.getComponent(0) instanceof headlinesApplet);
		assertTrue(frame.getComponent(0).isShowing());

		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		// Lets events queued before it run first, so work posted during the close is done before
		// the check.
		EventQueue.invokeAndWait(() -> {});

		assertFalse(frame.isDisplayable());
	}
}
