/*
 * Marker interface with no methods, separate from app.query.Query.
 */
package framework.core.query;

public interface Query
{
}
