/*
 * Declares an applet type that inherits everything from BaseApplet and adds nothing.
 */
package headlines.world.news;

import framework.client.applet.BaseApplet;

public class headlinesApplet extends BaseApplet
{

}
