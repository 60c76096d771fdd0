/*
 * Abstract MetricsFactory subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseMetrics extends MetricsFactory {}
