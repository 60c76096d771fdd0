/*
 * Three kinds of interaction: query, view and click.
 */
package unnamed;

public enum InteractionType {
    QUERY,
    VIEW,
    CLICK
}
