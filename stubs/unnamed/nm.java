package unnamed;

/**
 * Stand-in for the ORM library's reflective entity converter factory (MultiTypeHolder kind 5
 * registers it first; EntityMapper does its work).
 */
public final class nm {
}
