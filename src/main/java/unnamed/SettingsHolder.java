/*
 * Holds an immutable bundle of settings groups read from a StatusInfoController builder. The two
 * cache configs become new CacheConfig objects built from the builder's ones, while the other
 * groups are stored as the builder's own references. DEFAULT is built once, at class load, from a
 * fresh builder of kind 7.
 */
package unnamed;

public final class SettingsHolder {
	public static final SettingsHolder DEFAULT;
	public final ServiceProxy locationSettings;
	public final MapSettings mapSettings;
	public final TrailSettings trailSettings;
	public final CacheConfig primaryCache;
	public final CacheConfig secondaryCache;
	public final RouteSettings routeSettings;
	public final UiOptions uiSettings;

	static {
		StatusInfoController builder = new StatusInfoController((byte) 7);
		DEFAULT = new SettingsHolder(builder);
	}

	public SettingsHolder(StatusInfoController builder) {
		this.locationSettings = (ServiceProxy) builder.locationSettings;
		this.mapSettings = (MapSettings) builder.mapSettings;
		this.trailSettings = (TrailSettings) builder.trailSettings;
		this.primaryCache = new CacheConfig((CacheConfig) builder.primaryCache);
		this.secondaryCache = new CacheConfig((CacheConfig) builder.secondaryCache);
		this.routeSettings = (RouteSettings) builder.routeSettings;
		this.uiSettings = (UiOptions) builder.uiSettings;
	}
}
