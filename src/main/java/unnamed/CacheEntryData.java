/*
 * Holds a response's status code, body, success flag and headers, both as a map and as a list of
 * Header pairs. Each constructor that takes only one form builds the other, so both are present
 * unless the given form is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class CacheEntryData {
	public final int code;
	public final byte[] body;
	public final Map headers;
	public final List headerList;
	public final boolean isSuccessful;

	public CacheEntryData(int code, byte[] body, Map headers, boolean isSuccessful) {
		this(code, body, headers, toHeaderList(headers), isSuccessful);
	}

	public CacheEntryData(int code, byte[] body, Map headers, List headerList, boolean isSuccessful) {
		this.code = code;
		this.body = body;
		this.headers = headers;
		// The list is wrapped read-only; the map is stored as given.
		this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
		this.isSuccessful = isSuccessful;
	}

	public CacheEntryData(int code, byte[] body, boolean isSuccessful, List headerList) {
		this(code, body, toHeaderMap(headerList), headerList, isSuccessful);
	}

	private static List toHeaderList(Map headers) {
		if (headers == null) return null;
		if (headers.isEmpty()) {
			// An empty map yields a shared empty list rather than a new one.
			return Collections.EMPTY_LIST;
		}
		ArrayList headerList = new ArrayList(headers.size());
		for (Map.Entry h : (Set<Map.Entry>)headers.entrySet()) {
			headerList.add(new Header((String)h.getKey(), (String)h.getValue()));
		}
		return headerList;
	}

	private static Map toHeaderMap(List headerList) {
		if (headerList == null) return null;
		if (headerList.isEmpty()) {
			return Collections.EMPTY_MAP;
		}
		// Keys compare ignoring case, so repeated names or names differing only in case keep the
		// last value in list order.
		Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		for (Header h : (List<Header>)headerList) {
			headers.put(h.name, h.value);
		}
		return headers;
	}
}
