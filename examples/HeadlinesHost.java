import headlines.world.news.headlinesApplet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Does the part of the applet's host (a browser plug-in or appletviewer, which these machines lack):
// a Frame holding a new headlinesApplet, started, then stopped and destroyed when the window closes.
public class HeadlinesHost
{
	public static void main(String[] args)
	{
		final headlinesApplet applet = new headlinesApplet();
		final Frame frame = new Frame("headlines");

		frame.add(applet);
		frame.setSize(640, 480);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// stop comes before destroy, as in the applet life cycle; dispose then frees the
				// window, which the test checks.
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});

		// init and start run before the frame is shown, the order a host calls them in.
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
