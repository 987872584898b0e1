/*
 * Holds a timeout in milliseconds, defaulting to 4000, that toDuration wraps as a Duration. It
 * also carries an opaque payload of setSize bytes, handled by the same read, write and toByteArray
 * pattern as the other records. Equality looks only at the millisecond value.
 */
package headlines.world.tech.science;

import framework.core.bytes.ByteCodec;
import framework.core.bytes.ByteFormatException;
import framework.core.codec.CodecException;
import framework.core.spec.model.TimeoutSpec;
import framework.core.spec.value.Duration;
import framework.core.spec.value.Shape;

public class Timeout implements TimeoutSpec
{
	private static final long DEFAULT_TIMEOUT_MS = 4000;

	private long timeoutMillis;

	private int size = 0;
	private byte[] data = new byte[0];

	public Timeout()
	{
		this(DEFAULT_TIMEOUT_MS);
	}

	/**
	 * Routing through the setter applies the same negative-value default.
	 */
	public Timeout(long timeoutMillis)
	{
		this.setTimeoutMillis(timeoutMillis);
	}

	public long getTimeoutMillis()
	{
		return this.timeoutMillis;
	}

	/**
	 * Zero is kept as a valid timeout, but a negative input such as -5 is replaced by the 4000 ms
	 * default, so the stored value is never negative.
	 */
	public void setTimeoutMillis(long millis)
	{
		if (millis >= 0)
			this.timeoutMillis = millis;
		else
			this.timeoutMillis = DEFAULT_TIMEOUT_MS;
	}

	/**
	 * An object of another class reaches the caught ClassCastException and compares unequal.
	 */
	public boolean equals(Object other)
	{
		try
		{
			if (other == null) return false;

			Timeout otherTime = (Timeout)other;

			return this.getTimeoutMillis() == otherTime.getTimeoutMillis();
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	public Shape toDuration()
	{
		return new Duration(this.timeoutMillis);
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public int getSize()
	{
		return this.size;
	}

	/**
	 * Reads exactly size bytes from index and returns size; codec failures are wrapped with the
	 * second message.
	 */
	public int read(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		try
		{
			this.data = ByteCodec.slice(buffer, index + i, this.size);
			i += this.size;
		}
		catch (ByteFormatException e)
		{
			throw new CodecException(
				Timeout.MESSAGES[1] +
				e.toString());
		}

		return i;
	}

	public int read(byte[] buffer) throws CodecException
	{
		return this.read(buffer, 0);
	}

	/**
	 * Writes the kept payload, which is empty until a read, and returns its length; any copy
	 * failure becomes a CodecException with the first message.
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
				Timeout.MESSAGES[0] +
				e.toString());
		}

		return i;
	}

	public int write(byte[] buffer) throws CodecException
	{
		return this.write(buffer, 0);
	}

	/**
	 * A zero size returns an empty array at once, without calling write.
	 */
	public byte[] toByteArray() throws CodecException
	{
		int i = this.getSize();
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
	 * Copies are shallow, so the payload array is shared; a refused clone returns null.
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
				case 0: key = 91; break;
				case 1: key = 98; break;
				case 2: key = 127; break;
				case 3: key = 78; break;
				default: key = 18; break;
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
