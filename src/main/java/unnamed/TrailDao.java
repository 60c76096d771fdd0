/*
 * Reads and writes Trail rows in SQLite through the database from dbHelper. Each query method
 * takes the default config and a session over that database, sets selection, arguments, order and
 * an optional single-row limit on a statement, then runs it for one trail or a list. Lists share
 * one default order: writable trails first, then by listOrder with nulls last, then newest _id.
 * search assembles its where clause from optional keyword, bounds, filter and length conditions.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.maplibre.android.geometry.LatLngBounds;

import mitador.hikingtrailhk.model.Trail;

public final class TrailDao {
	/**
	 * Splits on runs of whitespace and of the ASCII punctuation ranges ! to /, : to @, [ to ` and
	 * { to ~, so "a, b" gives a and b.
	 */
	public static final Pattern DELIMITER_PATTERN = Pattern.compile("[\\s!-/:-@\\[-`{-~]+"); // consecutive whitespaces or punctuations
	public DatabaseProvider dbHelper;

	/**
	 * Table name is wrapped in single quotes and the id is bound as a string argument; if no row
	 * has that id, nothing is deleted.
	 */
	public final void deleteById(long id) {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		// config.getClass() only makes a null default config fail here with NullPointerException.
		config.getClass();

		db.delete("'" + config.resolveEntityInfo(Trail.class).getTableName() + "'",
			"_id = ?", new String[]{String.valueOf(id)});
	}

	public final Trail findById(long id) {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "_id = ?";
		statement.selectionArgs = new String[]{String.valueOf(id)};
		statement.limitToOne();
		return (Trail) statement.get();
	}

	public final ArrayList<Trail> findAllSorted() {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		// "listOrder is null" sorts 0 before 1, so writable trails with listOrder 2, null and 1
		// come out 1, 2, null.
		statement.orderBy = "isWritable desc, listOrder is null, listOrder, _id desc";
		return statement.fetchAll();
	}

	public final Trail findLastAccessed() {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "isWritable = 1";
		statement.selectionArgs = new String[]{};
		// Picks the most recently accessed writable trail, breaking ties by last modification,
		// then by the usual list order.
		statement.orderBy = "lastAccessed desc, lastModified desc, listOrder is null, listOrder, _id desc";
		statement.limitToOne();
		return (Trail) statement.get();
	}

	public final ArrayList<Trail> findShown() {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "isShown = 1";
		statement.selectionArgs = new String[]{};
		statement.orderBy = "isWritable desc, listOrder is null, listOrder, _id desc";
		return statement.fetchAll();
	}

	public final Trail findByRemoteUri(String remoteUri) {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "remoteUri = ?";
		statement.selectionArgs = new String[]{remoteUri};
		// When several rows share the URI, the newest remoteTimestamp wins, then non-writable
		// before writable, then the highest _id.
		statement.orderBy = "remoteTimestamp desc, isWritable, _id desc";
		statement.limitToOne();
		return (Trail) statement.get();
	}

	public final ArrayList<Trail> findAssetTrails() {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "uri like 'asset://%'";
		statement.selectionArgs = new String[]{};
		statement.orderBy = "isWritable desc, listOrder is null, listOrder, _id desc";
		return statement.fetchAll();
	}

	public final ArrayList<Trail> findWritable() {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		statement.selection = "isWritable = 1";
		statement.selectionArgs = new String[]{};
		statement.orderBy = "isWritable desc, listOrder is null, listOrder, _id desc";
		return statement.fetchAll();
	}

	public final ArrayList<Trail> search(String query, boolean isShownOnly, LatLngBounds latLngBounds, TrailFilter filter, Float minLength, Float maxLength) {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		LogBookViewBinding statement = new LogBookViewBinding(session);
		ArrayList<String> selection = new ArrayList<>();
		ArrayList<Object> selectionArgs = new ArrayList<>();
		if (!TextUtils.isEmpty(query)) {
			// Each keyword must appear in at least one of four columns, with the groups joined by
			// and; "ridge peak" gives two groups and eight arguments. Delimiters at either end
			// yield empty keywords whose pattern %% matches any non-null text.
			for (String keyword : TextUtils.split(query, DELIMITER_PATTERN)) {
				selection.add("(name like ? or description like ? or keywords like ? or waypointNames like ?)");
				String likePattern = '%' + keyword + '%';
				selectionArgs.add(likePattern);
				selectionArgs.add(likePattern);
				selectionArgs.add(likePattern);
				selectionArgs.add(likePattern);
			}
		}
		if (isShownOnly) {
			selection.add("isShown = 1");
		}
		if (latLngBounds != null) {
			selection.add("minLatitude <= " + latLngBounds.getLatNorth());
			selection.add("maxLatitude >= " + latLngBounds.getLatSouth());
			// A trail box overlaps when its latitude range meets north to south and its longitude
			// range meets the bounds shifted by 0, +360 or -360. For example, bounds -250 to -240
			// match a trail at 114 through the +360 case, 110 to 120.
			final String lonEast = String.valueOf(latLngBounds.getLonEast());
			final String lonWest = String.valueOf(latLngBounds.getLonWest());
			final String lonEastPlus360 = String.valueOf(latLngBounds.getLonEast() + 360.0);
			final String lonWestPlus360 = String.valueOf(latLngBounds.getLonWest() + 360.0);
			final String lonEastSub360 = String.valueOf(latLngBounds.getLonEast() - 360.0);
			final String lonWestSub360 = String.valueOf(latLngBounds.getLonWest() - 360.0);
			// also match trails shifted by a full turn across the antimeridian
			selection.add("((minLongitude <= " + lonEast + " and maxLongitude >= " + lonWest + ')' +
				" or (minLongitude <= " + lonEastPlus360 + " and maxLongitude >= " + lonWestPlus360 + ')' +
				" or (minLongitude <= " + lonEastSub360 + " and maxLongitude >= " + lonWestSub360 + "))");
		}
		// Same overlap test on the filter's edges; with both bounds and filter given, a trail must
		// overlap each.
		if (filter != null) {
			selection.add("minLatitude <= " + filter.north);
			selection.add("maxLatitude >= " + filter.south);
			final String lonEast = String.valueOf(filter.east);
			final String lonWest = String.valueOf(filter.west);
			final String lonEastPlus360 = String.valueOf(filter.east + 360.0);
			final String lonWestPlus360 = String.valueOf(filter.west + 360.0);
			final String lonEastSub360 = String.valueOf(filter.east - 360.0);
			final String lonWestSub360 = String.valueOf(filter.west - 360.0);
			selection.add("((minLongitude <= " + lonEast + " and maxLongitude >= " + lonWest + ')' +
				" or (minLongitude <= " + lonEastPlus360 + " and maxLongitude >= " + lonWestPlus360 + ')' +
				" or (minLongitude <= " + lonEastSub360 + " and maxLongitude >= " + lonWestSub360 + "))");
		}
		// Both limits are inclusive and are written into the SQL as number text.
		if (minLength != null) {
			selection.add("length >= " + minLength);
		}
		if (maxLength != null) {
			selection.add("length <= " + maxLength);
		}
		// The only ? marks come from keywords, four per keyword, so the argument array always
		// matches them; with no conditions, selection and arguments are left as the statement has
		// them.
		if (!selection.isEmpty()) {
			statement.selection = TextUtils.join(" and ", selection);
			statement.selectionArgs = selectionArgs.toArray(new String[selectionArgs.size()]);
		}
		if (minLength != null || maxLength != null) {
			statement.orderBy = "length, isWritable desc, listOrder is null, listOrder, _id desc";
		} else {
			statement.orderBy = "isWritable desc, listOrder is null, listOrder, _id desc";
		}
		return statement.fetchAll();
	}

	/**
	 * With an _id in the values the row is replaced under that id; otherwise a new row is
	 * inserted. Both calls throw SQLException on failure.
	 */
	public final void save(Trail trail) {
		MultiTypeHolder config = SharedDefaults.DEFAULT_CONFIG;
		SQLiteDatabase db = this.dbHelper.getDatabase();
		config.getClass();
		SPool session = new SPool(config, db);

		TrailEntityMapper mapper = config.resolveEntityInfo(trail.getClass());
		ContentValues values = new ContentValues();
		mapper.toContentValues(trail, values);
		Long id = values.getAsLong("_id");

		TrailEntityMapper tableMapper = config.resolveEntityInfo(trail.getClass());
		Long idFromValues = values.getAsLong("_id");
		SQLiteDatabase database = session.database;
		long finalId;
		if (idFromValues != null) {
			database.replaceOrThrow(SPool.quote(tableMapper.getTableName()), "_id", values);
			finalId = idFromValues;
		} else {
			finalId = database.insertOrThrow(SPool.quote(tableMapper.getTableName()), "_id", values);
		}

		// id and idFromValues hold the same value, so the generated id is written back only to a
		// trail that had none.
		if (id == null) {
			mapper.setId(finalId, trail);
		}
	}
}
