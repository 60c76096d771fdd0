/*
 * Accumulates the fields of one SignalReport through chained setters, each returning this and
 * writing under the object's monitor. initialize records the network type, screen orientation and
 * start time, markEnd records the end time, and build turns the collected state into a report.
 * build works once per builder. It fills in any start state or end time that was never captured,
 * so a caller may skip initialize and markEnd.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

public final class SignalBuilder implements ResultCallback2 {
    public final Context context;
    public final int signalType;

    public long elapsedStartTime = 0;
    /**
     * -1 means no end time yet; build treats any negative value as missing and captures one.
     */
    public long elapsedEndTime = -1;

    public boolean enabledFlag = false;
    public byte trustLevel = 2;
    /**
     * Stays 2 when no resources or configuration are available; captureStartState otherwise sets 4
     * for landscape and 3 for any other orientation.
     */
    public byte orientationCode = 2;
    public int connectionType = 0;

    public String appId = "";
    public String appName = "";
    public String requestId = "";
    public String slotId = "";

    public int sourceType = 2;

    public String errorTrace = "";
    public String errorDigest = "";
    public String debugKey = "";

    /**
     * Set by the first build so that later builds return null.
     */
    public boolean built = false;
    /**
     * Set by captureStartState; build checks it so start state is captured there only when it was
     * never captured before.
     */
    public boolean initialized = false;

    public SignalBuilder(Context context, int signalType) {
        this.context = context;
        this.signalType = signalType;
    }

    @Override
    public final ResultCallback2 applyAppInfo(AdResponse adResponse) {
        synchronized (this) {
            AppInfoBinder appInfo = (AppInfoBinder) adResponse.binder;
            if (appInfo != null) {
                String str = appInfo.appId;
                // Empty or null values never overwrite what an earlier call stored.
                if (!TextUtils.isEmpty(str)) {
                    appId = str;
                }
                String str2 = appInfo.appName;
                if (!TextUtils.isEmpty(str2)) {
                    appName = str2;
                }
            }
            return this;
        }
    }

    @Override
    public final ResultCallback2 applyAdInfo(AdLoadResult result) {
        synchronized (this) {
            String str = ((ResponseConfig) result.config).appId;
            if (!TextUtils.isEmpty(str)) {
                appId = str;
            }
            // The app id from the response config is applied first; then the first ad config with
            // a non-empty app name wins and ends the loop.
            for (AdConfig adConfig : (List<AdConfig>) result.adConfigs) {
                String str2 = adConfig.appName;
                if (!TextUtils.isEmpty(str2)) {
                    appName = str2;
                    return this;
                }
            }
            return this;
        }
    }

    @Override
    public final ResultCallback2 setDebugKey(String str) {
        synchronized (this) {
            FlagKey2 flagKey2 = FlagKeys.debugSignals;
            // The debug key is stored only while the debugSignals flag is on; otherwise the call
            // changes nothing.
            if (((Boolean) ConfigHolder2.instance.flagStore.get(flagKey2)).booleanValue()) {
                debugKey = str;
            }
            return this;
        }
    }

    @Override
    public final ResultCallback2 initialize() {
        // Calling it again recaptures everything, moving the start time forward.
        captureStartState();
        return this;
    }

    @Override
    public final ResultCallback2 setEnabled(boolean enabled) {
        synchronized (this) {
            enabledFlag = enabled;
        }
        return this;
    }

    @Override
    public final ResultCallback2 setError(Throwable th) {
        synchronized (this) {
            FlagKey2 flagKey2 = FlagKeys.debugSignals;
            // With the flag off, no stack trace is computed and both error fields keep their
            // earlier values.
            if (((Boolean) ConfigHolder2.instance.flagStore.get(flagKey2)).booleanValue()) {
                String stackTrace = StackTraceUtil.getStackTrace(th);
                String digest = HashUtil.hash(stackTrace, "SHA-256");
                // A null hash result is stored as an empty string, so errorDigest never becomes
                // null.
                if (digest == null) {
                    digest = "";
                }
                errorDigest = digest;
                String fullTrace = StackTraceUtil.getStackTrace(th);
                DialogTask splitter = DialogTask.splitOn(new SingleCharMatcher('\n'));
                // keeps only the first line of the stack trace
                errorTrace = (String) ((SplitIteratorBase) ((SplitStrategy) splitter.strategy).split(splitter, fullTrace)).next();
            }
        }
        return this;
    }

    @Override
    public final ResultCallback2 setSlotId(String str) {
        synchronized (this) {
            slotId = str;
        }
        return this;
    }

    @Override
    public final ResultCallback2 setSourceType(int i) {
        synchronized (this) {
            sourceType = i;
        }
        return this;
    }

    @Override
    public final ResultCallback2 setTrustLevel(int i) {
        synchronized (this) {
            trustLevel = (byte) i;
        }
        return this;
    }

    public final synchronized void captureEndTime() {
        elapsedEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Network type comes from the runtime's device info, and times use elapsedRealtime, which is
     * monotonic and unaffected by wall-clock changes.
     */
    public final synchronized void captureStartState() {
        DeviceInfoProvider deviceInfo = AdRuntime.instance.deviceInfo;
        Context context = this.context;
        connectionType = deviceInfo.getNetworkType(context);
        Resources resources = context.getResources();
        byte b = 2;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                // Configuration.orientation 2 is Android's landscape constant.
                b = configuration.orientation == 2 ? (byte) 4 : (byte) 3;
            }
        }
        orientationCode = b;
        elapsedStartTime = SystemClock.elapsedRealtime();
        initialized = true;
    }

    @Override
    public final ResultCallback2 setRequestId(String str) {
        synchronized (this) {
            requestId = str;
        }
        return this;
    }

    @Override
    public final synchronized boolean isInitialized() {
        return initialized;
    }

    @Override
    public final boolean hasRequestId() {
        return !TextUtils.isEmpty(requestId);
    }

    @Override
    public final ResultCallback2 markEnd() {
        // Each call overwrites the end time; build only captures one when none exists.
        captureEndTime();
        return this;
    }

    @Override
    public final SignalReport build() {
        synchronized (this) {
            if (built) {
                // A second build returns null instead of another report, so callers must keep the
                // first result.
                return null;
            }
            built = true;
            if (!initialized) {
                captureStartState();
            }
            if (elapsedEndTime < 0) {
                captureEndTime();
            }
            // The report is created from this builder while the lock is still held.
            return new SignalReport(this);
        }
    }
}
