/*
 * Holds a named, typed string property and, separately, an opaque byte payload of a configured
 * length. Equality and hashing use only name, value and type. The byte methods touch only the
 * payload, so a read followed by a write copies raw bytes without changing the three properties.
 * setSize must be called before read, because read slices exactly size bytes and toByteArray sizes
 * its buffer from the same field.
 */
package headlines.world.tech.biz;

import framework.core.bytes.ByteCodec;
import framework.core.bytes.ByteFormatException;
import framework.core.codec.CodecException;
import framework.core.query.Query;

public class PropertyRecord implements Query
{
	private String name;
	private String value;
	private int type;

	private int size = 0;
	private byte[] data = new byte[0];

	public PropertyRecord(String name, String value, int type)
	{
		setName(name);
		setValue(value);
		setType(type);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return this.type;
	}

	/**
	 * An argument of another class ends in the caught ClassCastException and yields false instead
	 * of propagating.
	 */
	public boolean equals(Object other)
	{
		try
		{
			if (other == null) return false;

			PropertyRecord otherRecord = (PropertyRecord)other;

			return this.getName().equals(otherRecord.getName()) &&
			       this.getValue().equals(otherRecord.getValue()) &&
			       this.getType() == otherRecord.getType();
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	/**
	 * Hashes the same three fields that equals compares, so equal records share a hash code.
	 */
	public int hashCode()
	{
		return java.util.Objects.hash(this.getName(), this.getValue(), this.getType());
	}

	public int getSize()
	{
		return this.size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * Copies size bytes starting at index into data and returns that count; with size 4 and index
	 * 10, bytes 10 through 13 are kept and 4 is returned. A slice the codec rejects becomes a
	 * CodecException prefixed by the first message.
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
				PropertyRecord.MESSAGES[0] +
				e.toString());
		}

		return i;
	}

	public int read(byte[] buffer) throws CodecException
	{
		return this.read(buffer, 0);
	}

	/**
	 * Returns data.length, not size, so before any read it writes nothing and returns 0; a copy
	 * that does not fit the buffer surfaces as a CodecException.
	 */
	public int write(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		try
		{
			System.arraycopy(
				this.data, 0,
				buffer, index + i,
				this.data.length);
			i += this.data.length;
		}
		catch (Exception e)
		{
			throw new CodecException(
				PropertyRecord.MESSAGES[1] +
				e.toString());
		}

		return i;
	}

	public int write(byte[] buffer) throws CodecException
	{
		return this.write(buffer, 0);
	}

	/**
	 * With size 8 but only 5 payload bytes, the 8-byte buffer is trimmed to the 5 bytes actually
	 * written.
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

	// Messages are stored masked; XOR with a repeating five-step key restores them.
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();

		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 28; break;
				case 1: key = 43; break;
				case 2: key = 59; break;
				case 3: key = 97; break;
				default: key = 72; break;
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
