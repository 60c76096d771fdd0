package unnamed;

/**
 * A trail's metadata (BillingSession kind 13) and its name.
 */
public final class TrailInfo {
	public final BillingSession info;
	public final String name;

	public TrailInfo(BillingSession metadata) {
		this.info = metadata;
		this.name = (String) metadata.title;
	}
}
