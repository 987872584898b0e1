/*
 * Holds a length of time in milliseconds, typed as a Shape.
 */
package framework.core.spec.value;

public class Duration implements Shape
{
	private long millis;

	public Duration(long millis)
	{
		this.millis = millis;
	}

	public long getMillis()
	{
		return this.millis;
	}
}
