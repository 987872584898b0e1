/*
 * Byte-level body with the same size, read, write and clone contract as Header, but toValue throws
 * nothing checked.
 */
package framework.core.spec.model;

import framework.core.codec.CodecException;

public interface Body
{
	public int getSize();

	public Object toValue();

	public int read(byte[] buffer, int index) throws CodecException;

	public int write(byte[] buffer, int index) throws CodecException;

	public Object clone();
}
