// Stand-in for an unidentified library type that CursorMapper's kind 0 narrows to Payload: plain.
package unnamed;

public interface Wrapper {
}
