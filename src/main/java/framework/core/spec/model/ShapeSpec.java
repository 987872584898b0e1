/*
 * Marker interface extending Cloneable; it declares no methods.
 */
package framework.core.spec.model;

public interface ShapeSpec extends Cloneable
{
}
