/*
 * Abstract subclass of AbstractResult that declares no members of its own.
 */
package unnamed;

public abstract class BaseResult extends AbstractResult {}
