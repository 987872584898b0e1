/*
 * Byte-level header that reads from and writes into a caller's buffer at an index, returning the
 * byte count, and converts itself to a value.
 */
package framework.core.header.model;

import framework.core.codec.CodecException;
import framework.core.header.DescriptorException;

public interface Header
{
	public int getSize();

	public Object toValue() throws DescriptorException;

	public int read(byte[] buffer, int index) throws CodecException;

	public int write(byte[] buffer, int index) throws CodecException;

	public Object clone();
}
