/*
 * One class whose fields mean different things per method. target and mode become a search string
 * and error limit, a test billing client and request kind, or a ping sender and report mode.
 * computeMatches advances an approximate string match by one character. requestBillingOverride
 * sends a one-way binder request. onResult pings a URL or queues an attribution report, and
 * onError forwards failures to an error reporter.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;

public final class ResultCallback3 implements ResultCallback2 {
	public byte mode;

	// Matches are (position, error count) pairs; returns the pairs that stay
	// within the error limit after one more character.
	public final ArrayList<Integer> computeMatches(final ArrayList<Integer> prevMatches, final Character newChar) {
		String searchValue = (String) this.target;
		int globalErrorLevel = this.mode;
		final ArrayList<Integer> matches = new ArrayList<Integer>(prevMatches.size() + 2);

		// A match still at column 0 can absorb the new character as an insertion, at one more
		// error, while under the limit.
		if (prevMatches.size() >= 2 && prevMatches.get(0).intValue() == 0
				&& prevMatches.get(1).intValue() < globalErrorLevel) {
			matches.add(0);
			matches.add(prevMatches.get(1) + 1);
		}

		for (int j = 0; j < prevMatches.size() / 2; ++j) {
			int i = j << 1; int currErrorLevel;
			final int col = prevMatches.get(i).intValue();
			// Stops at the first pair whose column has reached the end of the search string; that
			// pair and any after it are not carried over.
			if (col >= searchValue.length()) break;

			final int c1currErrorLevel = prevMatches.get(i + 1).intValue();

			// An equal character advances at the same cost; a mismatch or a null character costs
			// one more, as a substitution.
			if (newChar != null && searchValue.charAt(col) == newChar.charValue()) {
				currErrorLevel = c1currErrorLevel;
			} else {
				currErrorLevel = c1currErrorLevel + 1;
			}

			// If the pair just added ends at this column, reaching col + 1 from it costs one more
			// error, as skipping a search character.
			if (!matches.isEmpty() && ((Integer) ListUtils.fromEnd(2, matches)).intValue() == col) {
				final int c3LatestError = ((Integer) ListUtils.fromEnd(1, matches)).intValue() + 1;
				currErrorLevel = Math.min(c3LatestError, currErrorLevel);
			}

			// A previous pair already at col + 1 can stay there by taking the new character as an
			// insertion, at its error plus one.
			if (j + 1 < prevMatches.size() / 2
					&& prevMatches.get(i + 2).intValue() == col + 1) {
				final int nextError = prevMatches.get(i + 3).intValue() + 1;
				currErrorLevel = Math.min(nextError, currErrorLevel);
			}

			// e.g. with limit 1, a previous pair (2, 1) followed by a mismatch gives 2 and is
			// dropped unless a neighbour lowered it.
			if (currErrorLevel <= globalErrorLevel) {
				matches.add(col + 1); matches.add(currErrorLevel);
			}
		}

		return matches;
	}

	public final String requestBillingOverride(ResultCompleter completer) {
		TestingBillingClient client = (TestingBillingClient) this.target;
		byte mode = this.mode;
		try {
			if (client.overrideService == null) {
				// throw null raises a NullPointerException, which the catch below turns into the
				// logged failure path.
				throw null;
			}
			OverrideService service = client.overrideService;
			String packageName = client.context.getPackageName();
			// Modes 2 to 6 select launch, acknowledge, consume, feature check and connection
			// start; any other mode falls back to the product-details query.
			String action = mode != 2
					? mode != 3
					? mode != 4
					? mode != 5 ? mode != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION" : "IS_FEATURE_SUPPORTED"
					: "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE" : "LAUNCH_BILLING_FLOW";
			OverrideCallbackBinder callback = new OverrideCallbackBinder(completer);
			BinderProxyBase proxy = (OverrideServiceProxy) service;
			Parcel parcel = proxy.obtainData();
			parcel.writeString(packageName);
			parcel.writeString(action);
			parcel.writeStrongBinder(callback);
			try {
				// Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed; the data parcel is
				// recycled even if the call throws.
				proxy.remote.transact(1, parcel, null, 1);
			} finally {
				parcel.recycle();
			}
		} catch (Exception e) {
			client.logFailure(95, 28, BillingResults.overrideFailure);
			BillingLog.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e);
			completer.complete(0);
		}
		// The same string is returned whether or not the request succeeded.
		return "billingOverrideService.getBillingOverride";
	}

	/**
	 * Cast per method to a String, a TestingBillingClient or a PingSender.
	 */
	public Object target;

	public ResultCallback3(int mode, Object str) { this.target = str; this.mode = (byte) mode; }

	public ResultCallback3() {}

	@Override
	public final void onResult(final Object k) {
		PingSender sender = (PingSender) this.target;
		String url = (String) k;
		byte mode = this.mode;
		AdsSettings adsSettings = sender.adsSettings;
		// With attribution reporting off, the URL is pinged at once; otherwise a timestamped
		// report carrying the mode is queued.
		if (!adsSettings.attributionReportingEnabled) {
			final Pinger pinger = sender.pinger;
			final PingSession session = sender.session;
			pinger.ping(url, adsSettings.pingConfig, session, null);
			return;
		}
		AttributionReporter reporter = sender.attributionReporter;
		String adId = sender.adConfig.id;
		long currentTimeMillis = System.currentTimeMillis();
		AttributionReport report = new AttributionReport(currentTimeMillis, adId, url, mode);
		ReportQueue queue = reporter.queue;
		queue.submit(new QueueTask(queue, report, (byte) 8));
	}

	@Override
	public final void onError(final Throwable t) {
		Clock.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", t);
	}
}
