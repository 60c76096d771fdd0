// Stand-in for an unidentified library type, the Wrapper that CursorMapper's kind 0 picks out: plain.
package unnamed;

public interface Payload extends Wrapper {
}
