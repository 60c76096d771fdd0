/*
 * Final subclass of lh0 that adds no members.
 */
package unnamed;

public final class DefaultAdapter  extends lh0
{
}
