package unnamed;

/**
 * Stand-in for the entity converter registry of the ORM library merged into MultiTypeHolder kind 5
 * (not served): the fields the holder fills and resolveEntityInfo reads. h/i per-thread maps of
 * converters being built, j field converter factories, k entity converter factories, l converter
 * cache, m field converter cache, n the owning holder.
 */
public final class od1 {
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
    public Object n;
}
