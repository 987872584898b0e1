/*
 * Marker interface with no methods, implemented by Rectangle and Duration.
 */
package framework.core.spec.value;

public interface Shape
{
}
