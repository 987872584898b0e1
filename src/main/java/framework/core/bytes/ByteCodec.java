/*
 * Copies a bounds-checked sub-range of a byte array, reporting bad ranges as ByteFormatException.
 */
package framework.core.bytes;

public class ByteCodec
{
	public static byte[] slice(byte[] buffer, int index, int length) throws ByteFormatException
	{
		// Compares against buffer.length - length instead of adding index + length, which could
		// overflow; e.g. index 2, length 3 on four bytes fails since 2 > 1.
		if (index < 0 || length < 0 || index > buffer.length - length)
		{
			throw new ByteFormatException(
				index + "+" + length + " outside " + buffer.length);
		}

		byte[] bytes = new byte[length];
		System.arraycopy(buffer, index, bytes, 0, length);

		return bytes;
	}
}
