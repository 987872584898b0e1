/*
 * Checks PropertyRecord's byte payload and equality. read copies setSize bytes from a buffer index
 * into the record and write copies them back out, each returning the count. Ranges past the buffer
 * end throw CodecException, and equals compares name, value and type.
 */
package headlines.world.tech;

import framework.core.codec.CodecException;
import headlines.world.tech.biz.PropertyRecord;

import org.junit.Test;

import static org.junit.Assert.*;

public class PropertyRecordTest
{
	@Test
	public void readsWritesAndAnswersItsPayload() throws CodecException
	{
		PropertyRecord record = new PropertyRecord("name", "value", 1);
		// The size must be set before read, since it fixes how many bytes are copied.
		record.setSize(3);

		// Index 1 of {1, 2, 3, 4, 5} with size 3 takes bytes 2, 3 and 4.
		assertEquals(3, record.read(new byte[] {1, 2, 3, 4, 5}, 1));
		assertArrayEquals(new byte[] {2, 3, 4}, record.toByteArray());

		byte[] out = new byte[5];
		assertEquals(3, record.write(out, 2));
		// Written at index 2 of five zeros, leaving the first two untouched.
		assertArrayEquals(new byte[] {0, 0, 2, 3, 4}, out);
	}

	@Test
	public void rangesOutsideTheBufferFail() throws CodecException
	{
		PropertyRecord record = new PropertyRecord("name", "value", 1);
		record.setSize(3);

		try
		{
			// Index 2 plus size 3 needs five bytes but the buffer has four.
			record.read(new byte[4], 2);
			fail("read past the end");
		}
		catch (CodecException expected)
		{
		}

		// Three bytes exactly fill a three-byte buffer, so this read must not throw.
		record.read(new byte[3]);

		try
		{
			// Index 2 plus three bytes needs five but the buffer has four.
			record.write(new byte[4], 2);
			fail("wrote past the end");
		}
		catch (CodecException expected)
		{
		}
	}

	@Test
	public void equalsComparesNameValueAndType()
	{
		PropertyRecord record = new PropertyRecord("name", "value", 1);

		assertTrue(record.equals(new PropertyRecord("name", "value", 1)));
		assertFalse(record.equals(new PropertyRecord("name", "other", 1)));
		assertFalse(record.equals(new PropertyRecord("name", "value", 2)));
		assertFalse(record.equals("name"));
		// null and other types must compare false rather than throw.
		assertFalse(record.equals(null));
	}
}
