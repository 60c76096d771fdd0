/*
 * Serializable GenericArrayType whose component type is stored in Gson's canonical form. equals
 * delegates to Gson's type comparison, so it can match other GenericArrayType implementations.
 * hashCode uses the canonical component type, and toString appends "[]" to that type's name.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
   public final Type componentType;

   public GenericArrayTypeImpl(Type componentType) {
      // A null component type throws NullPointerException here, before canonicalization.
      Objects.requireNonNull(componentType);
      // Stores the component type as returned by $Gson$Types.canonicalize, so equals and hashCode use that
      // form.
      this.componentType = $Gson$Types.canonicalize(componentType);
   }

   @Override
   public Type getGenericComponentType() {
      return this.componentType;
   }

   @Override
   public boolean equals(Object obj) {
      // Accepts any GenericArrayType implementation, not only this class.
      return obj instanceof GenericArrayType
              && $Gson$Types.equals(this, (GenericArrayType)obj);
   }

   @Override
   public int hashCode() {
      return this.componentType.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append($Gson$Types.typeToString(this.componentType)).append("[]");
      return builder.toString();
   }
}
