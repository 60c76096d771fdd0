/*
 * Holds a key type URL and four registration objects built from it or from classes, and converts
 * between yf4 variants and if4 output prefix types when keys are serialized and parsed.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Code for (de)serializing AesCmacKey protos.
 */
public abstract class AesCmacSerialization {
  static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesCmacKey";

  public static final jj4 keyManagerAesCmac = new jj4(ak4.class, nh4.r);
  public static final hj4 keyTypeAesCmac =
      new hj4(TYPE_URL, nh4.q);
  public static final ti4 keySerializerAesCmac =
      new ti4(xj4.class, oh4.p);
  public static final ri4 keySerializerProto =
      new ri4(TYPE_URL, qh4.q);

  /**
   * Each of four yf4 constants maps to one if4 constant, and any other value throws
   * GeneralSecurityException; outputPrefixToVariant is the exact inverse, so the two mappings must
   * change together.
   */
  public static if4 variantToOutputPrefix(yf4 variant)
      throws GeneralSecurityException {
    if (variant == yf4.m) {
      return if4.k;
    } else if (variant == yf4.n) {
      return if4.n;
    } else if (variant == yf4.p) {
      return if4.m;
    } else if (variant == yf4.o) {
      return if4.l;
    } else {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
  }

  public static yf4 outputPrefixToVariant(if4 outputPrefixType)
      throws GeneralSecurityException {
    if (outputPrefixType == if4.k) {
      return yf4.m;
    } else if (outputPrefixType == if4.n) {
      return yf4.n;
    } else if (outputPrefixType == if4.l) {
      return yf4.o;
    } else if (outputPrefixType == if4.m) {
      return yf4.p;
    } else {
      throw new GeneralSecurityException(
          "Unable to parse OutputPrefixType: ".concat(outputPrefixType.i));
    }
  }
}
