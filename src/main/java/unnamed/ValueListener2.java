/*
 * Single-method callback that receives one untyped value through accept3.
 */
package unnamed;

public interface ValueListener2 {
    void accept3(Object obj);
}
