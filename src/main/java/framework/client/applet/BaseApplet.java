/*
 * Empty Applet subclass that adds nothing to java.applet.Applet.
 */
package framework.client.applet;

import java.applet.Applet;

public class BaseApplet extends Applet
{
}
