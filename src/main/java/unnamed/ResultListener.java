/*
 * A MetadataEntry subtype that declares no members of its own.
 */
package unnamed;

public interface ResultListener extends MetadataEntry {
}
