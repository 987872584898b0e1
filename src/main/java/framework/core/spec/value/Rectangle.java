/*
 * Width and height pair set once in the constructor with no range check, so negative values are
 * kept.
 */
package framework.core.spec.value;

public class Rectangle implements Shape
{
	private int width;
	private int height;

	public Rectangle(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}
}
