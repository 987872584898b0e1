/*
 * Supplies a Region through a single getter.
 */
package framework.core.descriptor.region;

public interface RegionProvider
{
	public Region getRegion();
}
