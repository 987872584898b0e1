/*
 * Checks Dimensions and Timeout, which carry payload bytes, and ScienceFactory, a shared singleton
 * holding one of each. Dimensions turns into a Rectangle and Timeout into a Duration, and both
 * read and write a set number of bytes with range checks. The factory gives defaults when nothing
 * is set and otherwise copies that compare equal but are separate objects.
 */
package headlines.world.tech;

import framework.core.codec.CodecException;
import framework.core.spec.value.Duration;
import framework.core.spec.value.Rectangle;
import headlines.world.tech.science.Dimensions;
import headlines.world.tech.science.ScienceFactory;
import headlines.world.tech.science.Timeout;

import org.junit.Test;

import static org.junit.Assert.*;

public class ScienceFactoryTest
{
	@Test
	public void dimensionsCarryAShapeAndAPayload() throws CodecException
	{
		Dimensions dimensions = new Dimensions(3, 4);
		Rectangle shape = (Rectangle)dimensions.toShape();
		assertEquals(3, shape.getWidth());
		assertEquals(4, shape.getHeight());

		dimensions.setDataSize(2);
		// Two bytes from index 1 of {1, 2, 3}: 2 and 3.
		assertEquals(2, dimensions.read(new byte[] {1, 2, 3}, 1));
		assertArrayEquals(new byte[] {2, 3}, dimensions.toByteArray());

		try
		{
			// Index 1 plus two bytes needs three but the buffer has two.
			dimensions.read(new byte[2], 1);
			fail("read past the end");
		}
		catch (CodecException expected)
		{
		}
	}

	@Test
	public void timeoutCarriesADurationAndAPayload() throws CodecException
	{
		assertEquals(1500, ((Duration)new Timeout(1500).toDuration()).getMillis());
		// A negative timeout is expected to be replaced by 4000.
		assertEquals(4000, new Timeout(-1).getTimeoutMillis());

		// Default Timeout; its payload size is set separately.
		Timeout timeout = new Timeout();
		timeout.setSize(2);
		assertEquals(2, timeout.read(new byte[] {1, 2, 3}, 1));
		assertArrayEquals(new byte[] {2, 3}, timeout.toByteArray());

		try
		{
			// Two bytes cannot fit in a one-byte buffer.
			timeout.write(new byte[1], 0);
			fail("wrote past the end");
		}
		catch (CodecException expected)
		{
		}
	}

	@Test
	public void factoryAnswersCopiesOrDefaults()
	{
		ScienceFactory factory = ScienceFactory.getInstance();
		// Relies on nothing having been set; equals compares against freshly built defaults.
		assertEquals(new Dimensions(), factory.getDimensions());
		assertEquals(new Timeout(), factory.getTimeout());

		Dimensions dimensions = new Dimensions(3, 4);
		Timeout timeout = new Timeout(1500);
		factory.setDimensions(dimensions);
		factory.setTimeout(timeout);

		try
		{
			Dimensions copy = (Dimensions)factory.getDimensions();
			assertNotSame(dimensions, copy);
			// Changing the copy's width must leave the stored original at 3.
			copy.setWidth(9);
			assertEquals(3, dimensions.getWidth());

			Timeout timeoutCopy = (Timeout)factory.getTimeout();
			assertNotSame(timeout, timeoutCopy);
			assertEquals(timeout, timeoutCopy);
		}
		finally
		{
			// Clears the shared singleton so the default checks hold for later tests.
			factory.setDimensions(null);
			factory.setTimeout(null);
		}
	}
}
