/*
 * Bundles an optional header, body and label into one region value and serializes it as a byte
 * run: body first, then header, then extraSize raw trailing bytes. getSize, read and write all
 * walk that same order, so their offsets agree, and each skips a null part. toDescriptor turns the
 * parts into a DescriptorImpl through their toValue forms. clone deep-copies the parts for holders
 * that hand out copies.
 */
package headlines.world.tech.regions;

import framework.core.bytes.ByteCodec;
import framework.core.bytes.ByteFormatException;
import framework.core.codec.CodecException;
import framework.core.descriptor.impl.DescriptorImpl;
import framework.core.descriptor.impl.Result;
import framework.core.descriptor.region.Region;
import framework.core.header.DescriptorException;
import framework.core.header.model.Header;
import framework.core.service.ServiceLocator;
import framework.core.spec.model.Body;

import java.io.Serializable;

public class RegionDescriptor implements Region, Serializable
{
	private Header header;
	private Body body;
	private String label;

	private int extraSize = 0;
	private byte[] data = new byte[0];

	public RegionDescriptor()
	{
		setHeader(null);
		setBody(null);
		setLabel(null);
	}

	public RegionDescriptor(
		Header header,
		Body body,
		String label)
	{
		setHeader(header);
		setBody(body);
		setLabel(label);
	}

	public Header getHeader()
	{
		return this.header;
	}

	public void setHeader(Header header)
	{
		this.header = header;
	}

	public Body getBody()
	{
		return this.body;
	}

	public void setBody(Body body)
	{
		this.body = body;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setExtraSize(int size)
	{
		this.extraSize = size;
	}

	/**
	 * Sums the non-null parts plus extraSize; a header whose getSize throws ClassCastException
	 * counts as zero rather than failing the whole total.
	 */
	public int getSize()
	{
		int i = 0;

		if (this.getBody() != null)
			i += this.getBody().getSize();

		if (this.getHeader() != null)
		{
			try
			{
				i += this.getHeader().getSize();
			}
			catch (ClassCastException e)
			{
			}
		}

		i += this.extraSize;

		return i;
	}

	public Result toDescriptor() throws DescriptorException
	{
		return new DescriptorImpl(
			this.getHeader() == null ? null : this.getHeader().toValue(),
			this.getBody() == null ? null : this.getBody().toValue(),
			this.getLabel());
	}

	/**
	 * Each part reads at the offset after the previous one. With a 6-byte body, a 4-byte header
	 * and extraSize 3 at index 0, the header starts at 6, the trailing slice covers 10 through 12,
	 * and 13 is returned.
	 */
	public int read(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		if (this.getBody() != null)
			i += getBody().read(buffer, index + i);

		if (this.getHeader() != null)
		{
			try
			{
				i += getHeader().read(buffer, index + i);
			}
			catch (ClassCastException cce)
			{
			}
		}

		try
		{
			this.data = ByteCodec.slice(buffer, index + i, extraSize);
			i += extraSize;
		}
		catch (ByteFormatException e)
		{
			throw new CodecException(
				RegionDescriptor.MESSAGES[0] +
				e.toString());
		}

		return i;
	}

	public int read(byte[] buffer) throws CodecException
	{
		return this.read(buffer, 0);
	}

	/**
	 * Mirrors read's order so the written bytes can be read back; the trailing part writes
	 * data.length bytes, which is empty until a read has filled it.
	 */
	public int write(byte[] buffer, int index) throws CodecException
	{
		int i = 0;

		if (this.getBody() != null)
			i += getBody().write(buffer, index + i);

		if (this.getHeader() != null)
		{
			try
			{
				i += getHeader().write(buffer, index + i);
			}
			catch (ClassCastException cce)
			{
			}
		}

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
				RegionDescriptor.MESSAGES[2] +
				e.toString());
		}

		return i;
	}

	public int write(byte[] buffer) throws CodecException
	{
		return this.write(buffer, 0);
	}

	/**
	 * The buffer is sized from getSize and trimmed to the count that write returns when fewer
	 * bytes are produced.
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
	 * Label, header and body are copied, but the data array reference is shared with the original,
	 * as Object.clone leaves it. If cloning is refused, the failure is logged with the second
	 * message and null is returned.
	 */
	public Object clone()
	{
		try
		{
			RegionDescriptor d =
				(RegionDescriptor)super.clone();

			if (this.getLabel() != null)
				d.setLabel(new String(this.getLabel()));
			if (this.getHeader() != null)
				d.setHeader((Header)this.getHeader().clone());
			if (this.getBody() != null)
				d.setBody((Body)this.getBody().clone());

			return d;
		}
		catch (CloneNotSupportedException e)
		{
			ServiceLocator.getInstance()
				.getLogManager()
				.getLogger(this.getClass().getName())
				.error(RegionDescriptor.MESSAGES[1]);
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
				case 0: key = 108; break;
				case 1: key = 6; break;
				case 2: key = 90; break;
				case 3: key = 87; break;
				default: key = 63; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}

	private final static String[] MESSAGES =
	{
		decode(""),
		decode(""),
		decode("")
	};
}
