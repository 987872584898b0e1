/*
 * Describes a width-and-height shape that toShape turns into a Rectangle, and separately carries
 * an opaque payload whose length is set by setDataSize. The byte methods follow a slice-then-copy
 * pattern: read keeps dataSize bytes, write emits whatever was kept, and toByteArray trims its
 * dataSize buffer to the written count. Equality compares only width and height, never the
 * payload.
 */
package headlines.world.tech.science;

import framework.core.bytes.ByteCodec;
import framework.core.bytes.ByteFormatException;
import framework.core.codec.CodecException;
import framework.core.spec.model.ShapeSpec;
import framework.core.spec.value.Rectangle;
import framework.core.spec.value.Shape;

public class Dimensions implements ShapeSpec
{
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;

	private static final int MAX_MODE = 4;
	private static final int MIN_MODE = 0;

	private int width;
	private int height;

	private int dataSize = 0;
	private byte[] data = new byte[0];

	/**
	 * The no-argument form chains to Dimensions(4) and then Dimensions(4, 0), giving width 4 and
	 * height 0.
	 */
	public Dimensions()
	{
		this(MAX_MODE);
	}

	/**
	 * The single value becomes the width, and the height is fixed at 0.
	 */
	public Dimensions(int size)
	{
		this(size, 0);
	}

	public Dimensions(int width, int height)
	{
		this.setWidth(width);
		this.setHeight(height);
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	/**
	 * An argument of another class falls into the caught ClassCastException and compares unequal.
	 */
	public boolean equals(Object other)
	{
		try
		{
			if (other == null) return false;

			Dimensions otherDim = (Dimensions)other;

			return this.getWidth() == otherDim.getWidth() &&
			       this.getHeight() == otherDim.getHeight();
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	public Shape toShape()
	{
		return new Rectangle(this.width, this.height);
	}

	public void setDataSize(int size)
	{
		this.dataSize = size;
	}

	public int getDataSize()
	{
		return this.dataSize;
	}

	/**
	 * Keeps dataSize bytes from index and returns dataSize; codec failures are wrapped using the
	 * second message, while write uses the first.
	 */
	public int read(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		try
		{
			this.data = ByteCodec.slice(buffer, index + i, this.dataSize);
			i += this.dataSize;
		}
		catch (ByteFormatException e)
		{
			throw new CodecException(
				Dimensions.MESSAGES[1] +
				e.toString());
		}

		return i;
	}

	public int read(byte[] buffer) throws CodecException
	{
		return this.read(buffer, 0);
	}

	/**
	 * Before any read the payload is empty, so this writes nothing and returns 0.
	 */
	public int write(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		try
		{
			System.arraycopy(this.data, 0, buffer, index + i, this.data.length);
			i += this.data.length;
		}
		catch (Exception e)
		{
			throw new CodecException(
				Dimensions.MESSAGES[0] +
				e.toString());
		}

		return i;
	}

	public int write(byte[] buffer) throws CodecException
	{
		return this.write(buffer, 0);
	}

	public byte[] toByteArray() throws CodecException
	{
		int i = this.getDataSize();
		if (i == 0) return new byte[0];

		byte[] bytes = new byte[i];
		int count = this.write(bytes, 0);

		if (count < bytes.length)
		{
			byte[] resized = new byte[count];
			System.arraycopy(bytes, 0, resized, 0, count);

			bytes = resized;
		}

		return bytes;
	}

	/**
	 * Returns a field-for-field copy in which the payload array is shared; a refused clone yields
	 * null without logging.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException notCloneable)
		{
		}

		return null;
	}

	// Messages are stored masked; XOR with a repeating five-step key restores them.
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();

		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 64; break;
				case 1: key = 31; break;
				case 2: key = 10; break;
				case 3: key = 57; break;
				default: key = 115; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}

	private final static String[] MESSAGES =
	{
		decode(""),
		decode("")
	};
}
