/*
 * Marker interface with no methods, implemented by DescriptorImpl.
 */
package framework.core.descriptor.impl;

public interface Result
{
}
