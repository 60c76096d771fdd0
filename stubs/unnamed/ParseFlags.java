// Stand-in for an unidentified library constant that SharedUtils' merged statics build (defaultFlags): plain.
package unnamed;

public class ParseFlags {
    public ParseFlags(byte kind) {}
}
