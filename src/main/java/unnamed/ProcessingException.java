/*
 * Abstract checked exception base that adds no members.
 */
package unnamed;

public abstract class ProcessingException extends Exception {}
