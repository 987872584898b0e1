/*
 * Checked exception with no message, declared by Header.toValue.
 */
package framework.core.header;

public class DescriptorException extends Exception
{
}
