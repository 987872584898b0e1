/*
 * Holder of a header value, body value and label, stored as given without null checks and never
 * changed after construction; it is this package's Result type.
 */
package framework.core.descriptor.impl;

public class DescriptorImpl implements Result
{
	private Object header;
	private Object body;
	private String label;

	public DescriptorImpl(Object header, Object body, String label)
	{
		this.header = header;
		this.body = body;
		this.label = label;
	}

	public Object getHeader()
	{
		return this.header;
	}

	public Object getBody()
	{
		return this.body;
	}

	public String getLabel()
	{
		return this.label;
	}
}
