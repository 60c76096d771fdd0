/*
 * A protocol-buffer-lite message class that dispatches v on method kind. Kind 2 returns a
 * RawMessageInfo over the default instance, with DefaultValues.ENUM_VERIFIER among its objects.
 * Kind 3 returns a new empty message, kind 4 a ProtoMessageBase over the default instance, and
 * other kinds null.
 */
package unnamed;

public final class TrackInfoMessage extends GeneratedMessageLite {
   private static final TrackInfoMessage DEFAULT_INSTANCE;
   private int zza;
   private int zzb;
   private int zzc;
   private long zzd;
   private long zze;

   @Override
   public final Object v(int method, GeneratedMessageLite other) {
      int kind = MethodKinds.ordinal(method);
      switch(kind) {
      case 2:
         Object[] objects = new Object[]{"", "", DefaultValues.ENUM_VERIFIER, "", "", ""};
         TrackInfoMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 3:
         return new TrackInfoMessage();
      case 4:
         return new ProtoMessageBase(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   static {
      // The instance created here becomes DEFAULT_INSTANCE and is registered before any call to v
      // can read it.
      TrackInfoMessage instance = new TrackInfoMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(TrackInfoMessage.class, instance);
   }
}
