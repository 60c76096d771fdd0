package unnamed;

public final class TrailInfo {
	public final TrailDetails info;
	public final String name;

	public TrailInfo(ActivityNavigator activityNavigator) {
		this.info = (TrailDetails) activityNavigator.info;
		this.name = (String) activityNavigator.name;
	}
}
