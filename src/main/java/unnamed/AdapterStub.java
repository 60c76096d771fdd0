/*
 * Concrete, final form of AdapterStubBase that adds no members of its own.
 */
package unnamed;

public final class AdapterStub extends AdapterStubBase {}
