/*
 * Checked exception with a message, thrown by ByteCodec.slice for out-of-range slices.
 */
package framework.core.bytes;

public class ByteFormatException extends Exception
{
	public ByteFormatException(String message)
	{
		super(message);
	}
}
