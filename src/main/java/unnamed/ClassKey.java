/*
 * Key that identifies a Java class: equality and hash both come from the wrapped Class, so two
 * keys for the same class match in hash-based collections. Its toString notes that Kotlin
 * reflection is unavailable.
 */
package unnamed;

public final class ClassKey implements KeyType {
   public final Class type;

   public ClassKey(Class type) {
      this.type = type;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ClassKey) {
         if (this.type.equals(((ClassKey)other).type)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.type.hashCode();
   }

   @Override
   public final String toString() {
      return this.type + " (Kotlin reflection is not available)";
   }
}
