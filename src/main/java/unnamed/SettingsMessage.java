/*
 * Message type with a single default instance that is registered with gt4.t when the class loads.
 * v answers by MethodKinds.ordinal(i): 2 gives the field layout with the two verifiers, 3 a new
 * empty message, and 4 a ProtoMessageBase over the default instance. Anything else gives null.
 */
package unnamed;

public final class SettingsMessage extends gt4 {
  private static final SettingsMessage DEFAULT_INSTANCE;
  private int zza;
  private int zzb;
  private int zzc;
  private boolean zzd;
  private long zze;

  static {
    SettingsMessage settingsMessage = new SettingsMessage();
    DEFAULT_INSTANCE = settingsMessage;
    gt4.t(SettingsMessage.class, settingsMessage);
  }

  @Override
  public final Object v(int i, gt4 message) {
    switch (MethodKinds.ordinal(i)) {
      case 2:
        return new FieldLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", DefaultValues.primaryVerifier, "", DefaultValues.secondaryVerifier, "", ""});
      case 3:
        return new SettingsMessage();
      case 4:
        return new ProtoMessageBase(DEFAULT_INSTANCE);
      default:
        return null;
    }
  }
}
