/*
 * A protobuf-lite style request message that holds trail export settings, with a presence bit set
 * by each setter. The single default instance is registered once at class load; builders come from
 * it and `dynamicMethod` supplies the message schema, fresh instances and builders by method kind.
 */
package unnamed;

import java.util.Objects;

public final class ExportRequest extends GeneratedMessage {

    private static final ExportRequest DEFAULT_INSTANCE = new ExportRequest();

    /**
     * Presence mask: bit 1 marks exportName, bit 2 trailId and bit 4 includeRecordedInfo, each
     * OR-ed in by its setter and never cleared here.
     */
    private int bitField;
    private int format;
    private long trailId;
    private boolean includeComputedInfo;
    private boolean includeRecordedInfo;
    private boolean includeWaypoints;
    private String exportName = "";
    private String title = "";
    private String description = "";

    static {
        // Runs at class load, so the shared default instance is registered before any builder or
        // parse can look it up.
        GeneratedMessage.registerDefaultInstance(ExportRequest.class, DEFAULT_INSTANCE);
    }

    public static LiteMessageWrapper newBuilder() {
        return (LiteMessageWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    // 2: message info, 3: new instance, 4: new builder
    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage gm) {
        switch (MethodKinds.ordinal(methodToInvoke)) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {
                        "", "", "", "", "", FieldVerifier.INSTANCE, "", "", "", ""
                });
            case 3:
                return new ExportRequest();
            case 4:
                return new LiteMessageWrapper(DEFAULT_INSTANCE);
        }
        // Any other method kind falls through to null.
        return null;
    }

    public final void setExportName(String exportName) {
        // The check runs before the bit is set, so a null name throws and leaves both the mask and
        // the old name unchanged.
        Objects.requireNonNull(exportName);
        bitField |= 1;
        this.exportName = exportName;
    }

    public final void setTrailId(long trailId) {
        bitField |= 2;
        this.trailId = trailId;
    }

    public final void setIncludeRecordedInfo(boolean includeRecordedInfo) {
        bitField |= 4;
        this.includeRecordedInfo = includeRecordedInfo;
    }
}
