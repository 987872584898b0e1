/*
 * Singleton source of the timeout and shape settings. Each getter hands back a clone of the
 * configured object, or, when none is set, a new default: a 4000 ms Timeout or a 4-by-0
 * Dimensions.
 */
package headlines.world.tech.science;

import framework.core.spec.model.ScienceSource;
import framework.core.spec.model.ShapeSpec;
import framework.core.spec.model.TimeoutSpec;

public class ScienceFactory implements ScienceSource
{
	private Timeout timeout;
	private Dimensions dimensions;

	private static ScienceFactory INSTANCE = new ScienceFactory();

	public static ScienceFactory getInstance()
	{
		return ScienceFactory.INSTANCE;
	}

	public void setDimensions(Dimensions dimensions)
	{
		this.dimensions = dimensions;
	}

	public ShapeSpec getDimensions()
	{
		if (this.dimensions != null)
			return (Dimensions)this.dimensions.clone();

		return new Dimensions();
	}

	public void setTimeout(Timeout timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * Callers get a separate object each time, so changing it leaves the stored timeout as it was.
	 */
	public TimeoutSpec getTimeout()
	{
		if (this.timeout != null)
			return (Timeout)this.timeout.clone();

		return new Timeout();
	}
}
