/*
 * Marker interface extending Cloneable; it declares no methods.
 */
package framework.core.descriptor.region;

public interface Region extends Cloneable
{
}
