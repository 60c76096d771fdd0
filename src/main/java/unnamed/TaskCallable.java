/*
 * Packs one of eight deferred jobs into a Callable: kind picks the job, and the four untyped slots
 * carry its inputs, each cast to the type that job expects. Kind 0 builds native ad assets from a
 * JSON response and checks its template against the request. Kinds 1 and 2 read results through
 * get on futures passed in, either joining response parts or applying collected signals to a
 * target. Kinds 3 to 6 gather view or click signals as strings. Any other kind writes two byte
 * arrays to a store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import mitador.hikingtrailhk.R;

/**
 * Runs one of several ad loading and signal collection steps, chosen by {@link #kind}.
 */
public final class TaskCallable implements Callable {
    /**
     * Selects the branch in call; any value outside 0 to 6 falls through to the store write.
     */
    public final byte kind;
    /**
     * The meaning and type of these four inputs depend on kind; a wrong type for the chosen kind
     * fails with ClassCastException inside call.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskCallable(Object o, Object o2, Object o3, Object o4, byte b) {
        this.kind = b;
        this.first = o;
        this.second = o2;
        this.third = o3;
        this.fourth = o4;
    }

    @Override
    public final Object call()
            throws InterruptedException, ExecutionException, AdResponseException, AdapterException, RendererException {
        switch (kind) {
            case 0: {
                final NativeAdLoader loader = (NativeAdLoader) first;
                final AdResponseContext responseContext = (AdResponseContext) second;
                final AdConfig adConfig = (AdConfig) third;
                final JSONObject jSONObject = (JSONObject) fourth;
                // A timing mark is recorded only when the native asset timing flag is on.
                if (((Boolean) ConfigHolder2.INSTANCE.flags.get(FlagKeys.NATIVE_ASSETS_TIMING)).booleanValue()) {
                    TimingLogger.mark(Clock.INSTANCE, (EventTimer) loader.eventTimer,
                            "native-assets-loading-basic-start");
                }
                final VideoController assets = new VideoController();
                // Gives -1 when template_id is missing, which then fails the template check below
                // unless the request allows "-1".
                final int optInt = jSONObject.optInt("template_id", -1);
                // Each asset field is written while holding the lock on assets, so threads that
                // synchronise on it see the writes.
                synchronized (assets) {
                    assets.templateId = optInt;
                }
                final String optString = jSONObject.optString("custom_template_id");
                synchronized (assets) {
                    assets.customTemplateId = optString;
                }
                // omid_partner_name is read only when omid_settings is a JSON object; otherwise
                // the partner name stays null.
                final JSONObject optJSONObject = jSONObject.optJSONObject("omid_settings");
                final String optString2 =
                        (optJSONObject != null) ? optJSONObject.optString("omid_partner_name") : null;
                synchronized (assets) {
                    assets.omidPartnerName = optString2;
                }
                final NativeAdOptions options = (NativeAdOptions) responseContext.request.nativeOptions;
                final String string = Integer.toString(assets.getTemplateId());
                // The template id is compared as a decimal string with the ids the request allows;
                // for example, template 2 passes only if "2" is listed.
                if (!options.templateIds.contains(string)) {
                    final int templateId = assets.getTemplateId();
                    // Error code 1 is shared by all three template failures; the builder is
                    // pre-sized for the 21-character prefix plus the id's digits.
                    throw new AdResponseException(1, StringBuilders.buildWithInt(
                            new StringBuilder(String.valueOf(templateId).length() + 21),
                            "Invalid template ID: ", templateId));
                } else if (assets.getTemplateId() == 3) {
                    if (assets.getCustomTemplateId() == null) {
                        throw new AdResponseException(1, "No custom template id for custom template ad response.");
                    }
                    if (!options.customTemplateIds.contains(assets.getCustomTemplateId())) {
                        throw new AdResponseException(1, "Unexpected custom template id in the response.");
                    }
                }
                // Gives -1.0 when the response has no rating.
                final double optDouble = jSONObject.optDouble("rating", -1.0);
                synchronized (assets) {
                    assets.starRating = optDouble;
                }
                String headline = jSONObject.optString("headline", null);
                // A test ad gets the test label put in front, e.g. "Test Ad : Hiking boots";
                // without resources, the English label is used.
                if (adConfig.isTestAd) {
                    final Clock services = Clock.INSTANCE;
                    final SystemUtils utils = services.systemUtils;
                    final Resources resources = services.resourceManager.getResources();
                    String label = null;
                    if (resources != null) {
                        label = resources.getString(R.string.test_ad);
                    } else {
                        label = "Test Ad";
                    }
                    headline = StringBuilders.buildWithStrings(
                            new StringBuilder(String.valueOf(label).length() + 3 + String.valueOf(headline).length()),
                            label, " : ", headline);
                }
                // Each text asset is stored even when it is absent, as the null fallback that
                // optString returns.
                assets.setAsset("headline", headline);
                assets.setAsset("body", jSONObject.optString("body", (String) null));
                assets.setAsset("call_to_action", jSONObject.optString("call_to_action", (String) null));
                assets.setAsset("store", jSONObject.optString("store", (String) null));
                assets.setAsset("price", jSONObject.optString("price", (String) null));
                assets.setAsset("advertiser", jSONObject.optString("advertiser", (String) null));
                return assets;
            }
            case 1: {
                // Records when the HTTP response became ready, only under the signal latency flag
                // and only when the request carries a latency bundle.
                if (((Boolean) ConfigHolder2.INSTANCE.flags.get(FlagKeys.SIGNAL_LATENCY_TIMING)).booleanValue()) {
                    final BaseBundle timings = ((AdRequestInfo) first).latencyBundle;
                    if (timings != null) {
                        Clock.INSTANCE.getClass();
                        timings.putLong("http-response-ready", System.currentTimeMillis());
                    }
                }
                final FutureHolder keyHolder = (FutureHolder) fourth;
                // Reads the three futures in order: server response, JSON body and request key;
                // each get may wait for its result before the parsed response is built.
                return new ParsedResponse((ServerResponse) ((FutureHolder) second).future.get(),
                        (JSONObject) ((FutureHolder) third).future.get(), (RequestKey) keyHolder.future.get());
            }
            case 2: {
                // first holds the signal futures and second is the target they are applied to; a
                // null signal is skipped.
                final ArrayList list = (ArrayList) first;
                final Object obj = second;
                for (final Object item : list) {
                    // Futures are read in list order, so signals are applied in that order.
                    final Signal signal = (Signal) ((SignalFuture) item).get();
                    if (signal != null) {
                        signal.apply(obj);
                    }
                }
                if (((Boolean) ConfigHolder2.INSTANCE.flags.get(FlagKeys.SIGNAL_LATENCY_TIMING)).booleanValue()) {
                    final Bundle timings = (Bundle) third;
                    if (timings != null) {
                        final Bundle latencies = (Bundle) fourth;
                        final Clock clock = Clock.INSTANCE;
                        clock.getClass();
                        final long currentTimeMillis = System.currentTimeMillis();
                        // A Bundle target is logged under the client-signal keys and anything else
                        // under the gms keys; fourth is stored as the per-signal latency bundle.
                        if (obj instanceof Bundle) {
                            timings.putLong("client-signals-end", currentTimeMillis);
                            timings.putBundle("client_sig_latency_key", latencies);
                        } else {
                            timings.putLong("gms-signals-end", currentTimeMillis);
                            timings.putBundle("gms_sig_latency_key", latencies);
                        }
                    }
                }
                // Returns the same target object, which now has every non-null signal applied.
                return obj;
            }
            case 3: {
                final SignalCollector collector = (SignalCollector) first;
                final View view = (View) third;
                final Activity activity = (Activity) fourth;
                String s;
                // Errors go to the collector's reporter: 15004 when no client is available and
                // 15007 when the view signals come back null; both cases return an empty string,
                // not null.
                final ErrorReporter reporter = collector.errorReporter;
                final SignalClient client = collector.clientProvider.getClient();

                if (client == null) {
                    reporter.report(15004);
                    s = "";
                } else {
                    final String signals = client.getViewSignals((Context) second, view, activity);
                    if (signals == null) {
                        reporter.report(15007);
                        s = "";
                    } else {
                        s = signals;
                    }
                }
                return s;
            }
            case 4: {
                final SignalCollector collector = (SignalCollector) first;
                final String creative = (String) third;
                String s;
                final ErrorReporter reporter = collector.errorReporter;
                final SignalClient client = collector.clientProvider.getClient();
                // Same flow as the view case but for click signals: 15008 marks a null result, and
                // null goes in the last argument.
                if (client == null) {
                    reporter.report(15004);
                    s = "";
                } else {
                    final String signals = client.getClickSignals((Context) second, creative, (View) fourth, null);
                    if (signals == null) {
                        reporter.report(15008);
                        s = "";
                    } else {
                        s = signals;
                    }
                }
                return s;
            }
            case 5: {
                final SignalProvider provider = (SignalProvider) first;
                Context context = (Context) second;
                Activity activity = (Activity) fourth;
                View view = (View) third;

                // The worker task, run through the provider's logger under id 20106, fills map;
                // the map is encoded after execute returns and then cleared.
                HashMap map = new HashMap();
                WorkerTask task;
                task = new WorkerTask(provider, map, context, view, activity, (byte) 8, false);
                provider.logger.execute(20106, task);
                String str = provider.encodeSignals(map);
                map.clear();
                return str;
            }
            case 6: {
                final SignalProvider provider = (SignalProvider) first;
                Context context = (Context) second;
                String creative = (String) third;
                View view = (View) fourth;

                HashMap map = new HashMap();
                WorkerTask task;
                // Click variant: the task receives the creative string in place of an activity,
                // and tag 7 in place of 8.
                task = new WorkerTask(provider, map, context, view, creative, (byte) 7, false);
                provider.logger.execute(20106, task);
                String str = provider.encodeSignals(map);
                map.clear();
                return str;
            }
            default: {
                // Writes the byte arrays in third and fourth under the key through the store's
                // writer, and returns null.
                final SignalStore store = (SignalStore) first;
                final StoreKey key = (StoreKey) second;
                store.writer.write(key, (byte[]) third, (byte[]) fourth);
                return null;
            }
        }
    }
}
