/*
 * Singleton store for one region template. getRegion returns a clone of it, so callers cannot
 * change the stored header, body or label; when none is set, it returns a fresh empty descriptor.
 */
package headlines.world.tech.regions;

import framework.core.descriptor.region.Region;
import framework.core.descriptor.region.RegionProvider;

public class RegionHolder implements RegionProvider
{
	private RegionDescriptor region;

	private static RegionHolder INSTANCE = new RegionHolder();

	public static RegionHolder getInstance()
	{
		return RegionHolder.INSTANCE;
	}

	public Region getRegion()
	{
		if (this.region != null)
		{
			return (RegionDescriptor)this.region.clone();
		}

		return new RegionDescriptor();
	}

	public void setRegion(RegionDescriptor region)
	{
		this.region = region;
	}
}
