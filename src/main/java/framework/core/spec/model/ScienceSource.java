/*
 * Supplies a shape spec and a timeout spec through two getters.
 */
package framework.core.spec.model;

public interface ScienceSource
{
	public ShapeSpec getDimensions();

	public TimeoutSpec getTimeout();
}
