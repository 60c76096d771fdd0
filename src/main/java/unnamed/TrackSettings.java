/*
 * Lite message with an int field, a string that defaults to empty and a list that starts as the
 * shared empty list. The static block registers the shared default instance.
 */
package unnamed;

public final class TrackSettings extends LiteMessageBase {
    private static final TrackSettings zzd = new TrackSettings();
    private int zza;
    private String zzb = "";
    private ProtoList zzc = ProtoArrayList.EMPTY_LIST;

    static {
        LiteMessageBase.registerDefaultInstance(TrackSettings.class, zzd);
    }

    @Override
    public final Object dynamicMethod(int what, LiteMessageBase message) {
        // Answers by method kind: kind 2 gives schema info, kind 3 a new message and kind 4 a
        // RecorderStub wrapping the default. Every other kind returns null.
        switch (MethodKinds.ordinal(what)) {
            case 2:
                return new MessageSchemaInfo(zzd, "", new Object[] { "", "", "", TrackSettingsEntry.class });
            case 3:
                return new TrackSettings();
            case 4:
                return new RecorderStub(zzd);
            default:
                return null;
        }
    }
}
