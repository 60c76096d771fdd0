/*
 * Base type that implements both event listening and disposal, with no members of its own.
 */
package unnamed;

public abstract class AbstractEventSource implements EventListener, Disposable {
}
