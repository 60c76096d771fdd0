/*
 * Adds no members of its own; implementers take on exactly the OptionalFactory contract.
 */
package unnamed;

public interface AdSignalListener extends OptionalFactory {

}
