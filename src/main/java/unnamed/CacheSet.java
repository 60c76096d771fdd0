package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The part of the way graph (maps/hk.way) held in memory while a trail is edited. The editor puts
 * the area it shows into request; the way worker (WorkerTask kind 0) loads the cells of that area
 * with MultiTypeHolder.fetchTiles and flags the ways inside it as visible. cells maps a cell number
 * to the ways that cross it, and tiles maps a way id to the way.
 */
public final class CacheSet {
    public Object request;
    public HashMap cells;
    public ConcurrentHashMap tiles;
    /** Memory the cache may take, in MiB; 0 means no limit. */
    public int memoryLimit;
    /** Running averages that estimate the memory a cell takes. */
    public int tilesPerCell;
    public int pointsPerTile;

    /**
     * True when request is no longer the one asked for, so the work done for it can stop.
     */
    public final synchronized boolean isStale(Object request) {
        return request != this.request;
    }

    /**
     * Marks request as served. False when a newer request came in meanwhile, which the worker
     * then serves too.
     */
    public final synchronized boolean finish(Object request) {
        if (request != this.request) {
            return false;
        }
        this.request = null;
        return true;
    }
}
