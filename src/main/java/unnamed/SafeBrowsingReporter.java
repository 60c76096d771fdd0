/*
 * Collects data for a report. The constructor turns the configured tags into a lowercase header
 * allow-list without "cookie". It then fills a report builder with type 9, optional client ids,
 * source info holding the config id, and an export request with a recorded-info flag, the site
 * name and a positive trail id. addResource records each distinct URL once, in insertion order,
 * with an index, a mapped type and only its allowed headers. Type 3 sets shouldBlock and re-types
 * a URL already recorded. Builder and map changes happen under lock.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SafeBrowsingReporter {
    public final Context context;
    public final ParcelableSettings config;
    /**
     * Guards reportBuilder in updateClientId and resourceMap and shouldBlock in addResource.
     */
    public final Object lock = new Object();
    /**
     * Maps each URL to its unbuilt ReportMessage builder. Insertion order is kept, so entries stay
     * in the order they were first added.
     */
    public final LinkedHashMap resourceMap;
    public final ReportBuilder reportBuilder;
    public boolean initialized;
    public final ArrayList urls = new ArrayList();
    public final ArrayList reports = new ArrayList();
    public final HashSet allowedHeaders = new HashSet();

    /**
     * Static, so one list is shared by every instance. Its wrapper synchronizes the individual
     * list calls.
     */
    public static final List reportQueue =
            Collections.synchronizedList(new ArrayList());

    public boolean complete = false;
    public boolean shouldBlock = false;

    public SafeBrowsingReporter(Context ctx, SiteSettings siteSettings,
                                ParcelableSettings safeBrowsingConfig, String clientId) {
        ArgumentChecks.checkNotNull("SafeBrowsing config is not present.", safeBrowsingConfig);

        // The application context is kept when it is available; otherwise the given context is
        // used as is.
        context =
                ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        resourceMap = new LinkedHashMap();
        config = safeBrowsingConfig;
        // Tags are lowercased with Locale.ENGLISH so header matching does not depend on the device
        // locale.
        for (String tag : (List<String>) config.tags) {
            allowedHeaders.add(tag.toLowerCase(Locale.ENGLISH));
        }
        // "cookie" is removed after the loop, so cookie headers are never copied even when
        // configured.
        allowedHeaders.remove("cookie".toLowerCase(Locale.ENGLISH));

        // Initialize the report builder.
        ReportBuilder builder = SafeBrowsingReport.newBuilder();
        // Throughout this class, each write to a builder's instance comes right after
        // ensureMutable on that same builder.
        builder.ensureMutable();
        ((SafeBrowsingReport) builder.instance).setReportType(9);
        // With no client id, neither the client id nor the original client id is set.
        if (clientId != null) {
            builder.ensureMutable();
            ((SafeBrowsingReport) builder.instance).setClientId(clientId);
            builder.ensureMutable();
            ((SafeBrowsingReport) builder.instance).setOriginalClientId(clientId);
        }
        BaseRequestHandler threat = SourceInfo.newBuilder();
        if (config.id != null) {
            threat.ensureMutable();
            ((SourceInfo) threat.instance).setId(config.id);
        }
        SourceInfo nvThreat = (SourceInfo) threat.build();
        builder.ensureMutable();
        ((SafeBrowsingReport) builder.instance).setClientInfo(nvThreat);

        BaseRequestHandler export = ExportRequest.newBuilder();
        boolean includeRecordedInfo =
                AppEnvironment.from(context).isEnabled();
        export.ensureMutable();
        ((ExportRequest) export.instance).setIncludeRecordedInfo(includeRecordedInfo);

        String exportName = siteSettings.name;
        if (exportName != null) {
            export.ensureMutable();
            ((ExportRequest) export.instance).setExportName(exportName);
        }

        com.google.android.gms.common.a.b.getClass();
        long trailId = VersionInfo.read(context);
        // Only a positive trail id is written. Zero or a negative value leaves the field unset.
        if (trailId > 0L) {
            export.ensureMutable();
            ((ExportRequest) export.instance).setTrailId(trailId);
        }

        ExportRequest exportRequest =
                (ExportRequest) export.build();
        builder.ensureMutable();
        ((SafeBrowsingReport) builder.instance).setDeviceInfo(exportRequest);

        // Kept unbuilt so updateClientId can still change the client id later.
        reportBuilder = builder;
    }

    public final void updateClientId(String clientId) {
        synchronized (lock) {
            BaseRequestHandler builder = reportBuilder;
            // Null clears only the current client id. The client id and original client id set in
            // the constructor stay as they were.
            if (clientId == null) {
                builder.ensureMutable();
                ((SafeBrowsingReport) builder.instance).clearCurrentClientId();
            } else {
                builder.ensureMutable();
                ((SafeBrowsingReport) builder.instance).setCurrentClientId(clientId);
            }
        }
    }

    /**
     * Adds a resource into the resources map if it doesn't already exist.
     */
    public final void addResource(String canonicalSiteUrl, Map headers, int type) {
        synchronized (lock) {
            // Any type-3 call sets shouldBlock, whether the URL is new or already recorded.
            // Nothing here clears it.
            if (type == 3) {
                shouldBlock = true;
            }

            LinkedHashMap resources = resourceMap;
            // Repeated URLs are not added again. Only a type-3 repeat changes the existing entry.
            if (!resources.containsKey(canonicalSiteUrl)) {
                BaseRequestHandler resource = ReportMessage.newBuilder();
                // A mapped type of 0 means no type field is written.
                int resourceType = ResourceTypes.toProto(type);
                if (resourceType != 0) {
                    resource.ensureMutable();
                    ((ReportMessage) resource.instance).setType(resourceType);
                }
                resource.ensureMutable();
                ((ReportMessage) resource.instance).setVersion(resources.size());
                resource.ensureMutable();
                ((ReportMessage) resource.instance).setTitle(canonicalSiteUrl);

                BaseRequestHandler builder = RecordMessage.newBuilder();
                // Headers are copied only when the allow-list is non-empty and headers are given.
                // Otherwise an empty record is still attached.
                if (!allowedHeaders.isEmpty() && headers != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        // Null keys and values become empty strings. Empty strings are stored as
                        // ByteSequence.EMPTY rather than as a new byte array.
                        String key = entry.getKey() != null ? (String) entry.getKey() : "";
                        String value = entry.getValue() != null ? (String) entry.getValue() : "";
                        // Matching ignores case, but the stored name keeps the original case. For
                        // example, a header "User-Agent" allowed by tag "user-agent" is stored as
                        // the bytes of "User-Agent".
                        String lowerCaseKey = key.toLowerCase(Locale.ENGLISH);
                        if (allowedHeaders.contains(lowerCaseKey)) {
                            BaseRequestHandler entryBuilder = HeaderEntry.newBuilder();
                            ByteData nameBytes = key.isEmpty() ? ByteSequence.EMPTY
                                    : new ByteData(key.getBytes(StandardCharsets.UTF_8));
                            entryBuilder.ensureMutable();
                            ((HeaderEntry) entryBuilder.instance).setName(nameBytes);
                            ByteData valueBytes = value.isEmpty() ? ByteSequence.EMPTY
                                    : new ByteData(value.getBytes(StandardCharsets.UTF_8));
                            entryBuilder.ensureMutable();
                            ((HeaderEntry) entryBuilder.instance).setValue(valueBytes);
                            HeaderEntry entry2 = (HeaderEntry) entryBuilder.build();
                            builder.ensureMutable();
                            ((RecordMessage) builder.instance).addEntries(entry2);
                        }
                    }
                }
                RecordMessage h2 = (RecordMessage) builder.build();
                resource.ensureMutable();
                ((ReportMessage) resource.instance).setHeader(h2);
                // The builder is stored rather than a built message, so a later type-3 call can
                // still change its type.
                resources.put(canonicalSiteUrl, resource);
            } else if (type == 3) {
                // For a URL already recorded, only the type is updated. The index, title and
                // headers keep their first values.
                int resourceType = ResourceTypes.toProto(3);
                if (resourceType != 0) {
                    BaseRequestHandler resource = (ResourceBuilder) resources.get(canonicalSiteUrl);
                    resource.ensureMutable();
                    ((ReportMessage) resource.instance).setType(resourceType);
                }
            }
        }
    }
}
