/*
 * A protocol-buffer-lite message class whose v method answers the runtime by method kind. Kind 2
 * builds a RawMessageInfo from the default instance, kind 3 a new empty message and kind 4 a
 * MessageWrapper2 over the default instance. Any other kind gives null.
 */
package unnamed;

public final class TextCountMessage extends GeneratedMessageLite {
   private static final TextCountMessage DEFAULT_INSTANCE;
   private int zzb;
   private String zza = "";

   @Override
   public final Object v(int method, GeneratedMessageLite other) {
      int kind = MethodKinds.ordinal(method);
      switch(kind) {
      case 2:
         Object[] objects = new Object[]{"", ""};
         TextCountMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 3:
         return new TextCountMessage();
      case 4:
         return new MessageWrapper2(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   static {
      TextCountMessage instance = new TextCountMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(TextCountMessage.class, instance);
   }
}
