// Stand-in for dagger's Factory (dagger is not served), as OptionalValue implements it.
package unnamed;

public interface OptionalFactory {
    Object get();
}
