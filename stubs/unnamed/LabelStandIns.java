// Stand-ins for the interfaces of an unserved library (Tink / protobuf-lite label types) that NamedConstant implements: plain.
package unnamed;

interface Labeled { String getLabel(); }

interface Visitable { void writeTo(ValueWriter w); void accept(Object o); }

class Visitor { void visitLabel(String s) {} }
