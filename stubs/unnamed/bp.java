package unnamed;

/**
 * Stand-in for one of the ORM library's built-in field converter factories that MultiTypeHolder
 * kind 5 registers (EntityMapper converts the field types itself).
 */
public final class bp {
}
