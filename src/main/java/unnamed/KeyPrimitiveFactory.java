/*
 * Declares one operation that maps a KeyReference to a CreationExtrasKeys primitive, and may fail
 * with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {
  CreationExtrasKeys p_getPrimitive(KeyReference key) throws GeneralSecurityException;
}
