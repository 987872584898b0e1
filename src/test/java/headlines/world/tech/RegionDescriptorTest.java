/*
 * Checks RegionDescriptor, which joins a body, a header and extra bytes into one region, and
 * RegionHolder, a shared holder that answers copies. The test's Part is a caller-supplied Header
 * and Body whose size is its current byte count. The expectations are that the size is body plus
 * header plus extra, and that a read fills body, then header, then extra. toDescriptor must yield
 * the header and body values with the label, and extra bytes outside the buffer must throw
 * CodecException. The holder gives an empty region when unset, and otherwise copies whose header
 * and label change independently.
 */
package headlines.world.tech;

import framework.core.codec.CodecException;
import framework.core.descriptor.impl.DescriptorImpl;
import framework.core.header.model.Header;
import framework.core.spec.model.Body;
import headlines.world.tech.regions.RegionDescriptor;
import headlines.world.tech.regions.RegionHolder;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class RegionDescriptorTest
{
	// the caller's own header or body: a run of bytes, whose value is their text
	static class Part implements Header, Body
	{
		private byte[] bytes;

		Part(String text)
		{
			this.bytes = text.getBytes();
		}

		public int getSize()
		{
			return this.bytes.length;
		}

		public Object toValue()
		{
			return new String(this.bytes);
		}

		public int read(byte[] buffer, int index)
		{
			// Takes as many bytes as it already holds; copyOfRange pads with zeros past the buffer
			// end instead of throwing, so range errors must come from RegionDescriptor.
			this.bytes = Arrays.copyOfRange(buffer, index, index + this.bytes.length);
			return this.bytes.length;
		}

		public int write(byte[] buffer, int index)
		{
			System.arraycopy(this.bytes, 0, buffer, index, this.bytes.length);
			return this.bytes.length;
		}

		public Object clone()
		{
			// Copies the bytes, so a clone's later read cannot change the original, which the
			// holder test checks.
			return new Part(new String(this.bytes));
		}
	}

	@Test
	public void joinsBodyHeaderAndExtraBytes() throws Exception
	{
		RegionDescriptor region = new RegionDescriptor(new Part("hh"), new Part("bbb"), "label");
		region.setExtraSize(1);

		// Three body bytes, two header bytes and one extra byte give 6.
		assertEquals(6, region.getSize());
		// From index 1 of "_BODHEX": body "BOD", then header "HE", then extra "X".
		assertEquals(6, region.read("_BODHEX".getBytes(), 1));
		assertEquals("BODHEX", new String(region.toByteArray()));

		DescriptorImpl descriptor = (DescriptorImpl)region.toDescriptor();
		// The header value is the text just read, not the "hh" it was built with.
		assertEquals("HE", descriptor.getHeader());
		assertEquals("BOD", descriptor.getBody());
		assertEquals("label", descriptor.getLabel());
	}

	@Test(expected = CodecException.class)
	public void extraBytesOutsideTheBufferFail() throws CodecException
	{
		RegionDescriptor region = new RegionDescriptor(new Part("hh"), new Part("bbb"), "label");
		region.setExtraSize(2);

		// Body 3 plus header 2 plus extra 2 needs 7 bytes but the buffer has 6; Part alone would
		// not fail here.
		region.read(new byte[6], 0);
	}

	@Test
	public void holderAnswersIndependentCopiesOrAnEmptyRegion() throws Exception
	{
		RegionHolder holder = RegionHolder.getInstance();
		// Nothing has been set yet, so the shared holder gives an empty region with no label or
		// header.
		RegionDescriptor empty = (RegionDescriptor)holder.getRegion();
		assertEquals(0, empty.getSize());
		assertNull(empty.getLabel());
		assertNull(((DescriptorImpl)empty.toDescriptor()).getHeader());

		RegionDescriptor region = new RegionDescriptor(new Part("hh"), new Part("bbb"), "label");
		holder.setRegion(region);

		try
		{
			RegionDescriptor copy = (RegionDescriptor)holder.getRegion();
			assertNotSame(region, copy);
			assertEquals("label", copy.getLabel());

			// Changing the copy's header and label must leave the stored region's "hh" and "label"
			// intact.
			copy.getHeader().read("XY".getBytes(), 0);
			copy.setLabel("other");
			assertEquals("hh", region.getHeader().toValue());
			assertEquals("label", region.getLabel());
		}
		finally
		{
			// Clears the shared singleton so later tests see the empty region again.
			holder.setRegion(null);
		}
	}
}
