// Stand-in for protobuf-lite's helper that turns the kind a generated message's dynamicMethod is asked for into the
// index its switch uses (protobuf-lite is not served; Google Mobile Ads and Tink carry their own copies): the kind
// is that index.
package unnamed;

final class MethodKinds {
    static int ordinal(int kind) {
        return kind;
    }
}
