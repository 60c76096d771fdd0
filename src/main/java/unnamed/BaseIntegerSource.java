/*
 * Abstract integer value whose getIntValue returns whatever the subclass-supplied delegate
 * reports, reading through to the delegate on every call.
 */
package unnamed;

public abstract class BaseIntegerSource extends BaseIntegerValue {
   @Override
   public final Integer getIntValue() {
      return this.getDelegate().getIntValue();
   }

   public abstract DelegateType getDelegate();

   public BaseIntegerSource(byte kind) {
      super(kind);
   }
}
