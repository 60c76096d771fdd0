package unnamed;

/**
 * Stand-in for the ORM library's built-in field converter factories of kinds 0 and 1 that
 * MultiTypeHolder kind 5 registers (EntityMapper converts the field types itself).
 */
public final class hw {
    public final byte kind;

    public hw(byte kind) {
        this.kind = kind;
    }
}
