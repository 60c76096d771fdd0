/*
 * Inflates a ColorStateList from a selector XML document. createFromXml skips to the first start
 * tag and hands off to createFromXmlInner, which reads each direct item child. For each item it
 * resolves a base color, which may itself be a nested color state list, and applies an optional
 * alpha multiplier. It can also apply a target CAM16 lightness (lStar), then collects the
 * remaining attributes as the item's state spec. One TypedValue per thread in colorCache is reused
 * across items and nested calls.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import mitador.hikingtrailhk.R;

public abstract class CompositeColorStateLists {

  /**
   * Holds one reusable TypedValue per thread, so resolving each item's color reference does not
   * allocate a new one.
   */
  public static final ThreadLocal colorCache = new ThreadLocal();

  /**
   * Create a ColorStateList from an XML document. Item attributes are resolved with the given
   * theme when one is supplied.
   *
   * @param r The resources used to load the document and referenced colors
   * @param parser The parser for the XML document defining the {@link ColorStateList}.
   * @param theme The theme used to resolve attributes, or null
   * @return The inflated ColorStateList
   */
  public static ColorStateList createFromXml(Resources r, XmlResourceParser parser,
      Resources.Theme theme) throws XmlPullParserException, IOException {
    AttributeSet attrs = Xml.asAttributeSet(parser);
    int type;
    // Advances past the prolog and any other events until the root element opens, or until the
    // document ends without one.
    while ((type = parser.next()) != XmlPullParser.START_TAG
        && type != XmlPullParser.END_DOCUMENT) {
      // Empty loop
    }
    if (type != XmlPullParser.START_TAG) {
      throw new XmlPullParserException("No start tag found");
    }

    ColorStateList colorStateList = createFromXmlInner(r, parser, attrs, theme);
    return colorStateList;
  }

  /**
   * Parses the selector element the parser is positioned on and its item children.
   */
  public static ColorStateList createFromXmlInner(Resources r, XmlResourceParser parser,
      AttributeSet attrs, Resources.Theme theme)
      throws XmlPullParserException, IOException {
    final String name = parser.getName();
    if (!name.equals("selector")) {
      throw new XmlPullParserException(
          parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    // Only items exactly one level below the selector are read, and anything nested deeper is
    // ignored.
    final int innerDepth = parser.getDepth() + 1;

    // The working arrays start with room for 20 items and grow on demand. Both are copied to
    // exact-size arrays at the end.
    int[][] stateSpecList = new int[20][];
    int[] colorList = new int[stateSpecList.length];
    int listSize = 0;
    // Stops at the end of the document or at the end tag that closes the selector, which is the
    // first end tag found shallower than innerDepth.
    for (int innerType, depth;
        (innerType = parser.next()) != XmlPullParser.END_DOCUMENT
            && ((depth = parser.getDepth()) >= innerDepth || innerType != XmlPullParser.END_TAG);) {
      if (innerType != XmlPullParser.START_TAG
          || depth > innerDepth
          || !parser.getName().equals("item")) {
        continue;
      }

      float alphaMod = 1.0f;
      float lStar = -1;

      TypedArray a;
      // Without a theme, attributes are read as plain values, so theme attribute references in
      // items are not resolved.
      if (theme == null) {
        a = r.obtainAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM);
      } else {
        a = theme.obtainStyledAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM, 0, 0);
      }

      // Item attribute indices: 0 color, 1 and 3 alpha, 2 and 4 lStar.
      int baseColor;
      final int color = a.getResourceId(0, -1);
      // A resource reference is resolved first. A plain color value is read directly. Anything
      // else is loaded as a nested color state list XML, and its default color becomes the base.
      if (color != -1) {
        ThreadLocal threadCache = colorCache;
        TypedValue tv = (TypedValue) threadCache.get();
        if (tv == null) {
          threadCache.set(tv = new TypedValue());
        }
        r.getValue(color, tv, true);
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT
            && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
          baseColor = a.getColor(0, Color.MAGENTA);
        } else {
          XmlResourceParser xml = null;
          try {
            xml = r.getXml(color);
            // Recurses through createFromXml with the same theme. The parser is closed in the
            // finally block, whether parsing succeeds or not.
            baseColor = createFromXml(r, xml, theme).getDefaultColor();
          } catch (Exception e) {
            // Any failure in the nested parse falls back to reading attribute 0 as a color, with
            // magenta when it cannot be read.
            baseColor = a.getColor(0, Color.MAGENTA);
          } finally {
            if (xml != null) {
              xml.close();
            }
          }
        }
      } else {
        baseColor = a.getColor(0, Color.MAGENTA);
      }

      // Index 1 takes precedence over index 3. With neither present, alphaMod stays 1.0, meaning
      // no change.
      if (a.hasValue(1)) {
        alphaMod = a.getFloat(1, 1.0f);
      } else if (a.hasValue(3)) {
        alphaMod = a.getFloat(3, 1.0f);
      }

      // On API S and above, index 2 is used when present. Otherwise index 4 is read, and lStar
      // stays -1 when it is absent.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
          a.hasValue(2)) {
        lStar = a.getFloat(2, lStar);
      } else {
        lStar = a.getFloat(4, lStar);
      }

      a.recycle();

      // Parse all unrecognized attributes as state specifiers.
      int j = 0;
      final int numAttrs = attrs.getAttributeCount();
      int[] stateSpec = new int[numAttrs];
      // Every attribute other than color, the two alphas and lStar becomes a state. A true value
      // adds the resource id and a false value adds its negation, so state_pressed="false"
      // contributes minus that id. trimStateSet then cuts the array to the j entries filled.
      for (int i = 0; i < numAttrs; i++) {
        final int stateResId = attrs.getAttributeNameResource(i);
        if (stateResId != android.R.attr.color) {
          if (stateResId == android.R.attr.alpha
              || stateResId == R.attr.alpha
              || stateResId == R.attr.lStar
          ) {
            // Recognized attribute, ignore.
          } else {
            // Unknown attribute, add to the state spec.
            stateSpec[j++] = attrs.getAttributeBooleanValue(i, false)
                ? stateResId
                : -stateResId;
          }
        }
      }
      stateSpec = StateSet.trimStateSet(stateSpec, j);

      // Values outside 0 to 100, including the default -1, leave the color's lightness untouched.
      boolean lStarEnabled = lStar >= 0 && lStar <= 100;

      if (alphaMod != 1.0f || lStarEnabled) {
        // Rounds the scaled alpha and clamps it to a byte. For example, alpha 255 with alphaMod
        // 0.5 gives 127.5 + 0.5 = 128.
        int alpha = Numbers.clamp((int) ((Color.alpha(baseColor) * alphaMod) + 0.5f), 0, 255);
        if (lStarEnabled) {
          // Find the color in CAM16 space at lStar that keeps the hue and as much chroma as possible.
          Cam16Color cam = Cam16Color.fromColor(baseColor);
          float targetHue = cam.hue;
          float targetChroma = cam.chroma;
          Cam16ViewingConditions viewingConditions = Cam16ViewingConditions.DEFAULT;
          // Near-grey colors (chroma below 1), and targets that round to 0 or 100, skip the search
          // and use Objects2.colorFromLStar directly.
          if (targetChroma < 1.0 || Math.round(lStar) <= 0.0 || Math.round(lStar)
              >= 100.0) {
            baseColor = Objects2.colorFromLStar(lStar);
          } else {
            if (targetHue < 0) {
              targetHue = 0f;
            } else {
              targetHue = Math.min(360, targetHue);
            }

            Cam16Color answer = null;
            boolean isFirstLoop = true;
            float high = targetChroma;
            float mid = targetChroma;
            float low = 0.0f;
            // Outer search bisects chroma between 0 and the original chroma until the bracket is
            // narrower than 0.4. For each chroma, the inner search bisects CAM16 J over 0 to 100
            // until the J bracket is within 0.01.
            while (Math.abs(low - high) >= 0.4f) {
              float lowestDelta = 1000f;
              float lowestDeltaE = 1000f;
              float jLow = 0.0f;
              float jHigh = 100;
              Cam16Color bestCam = null;
              while (Math.abs(jLow - jHigh) > 0.01f) {
                float midJ = jLow + ((jHigh - jLow) / 2);
                int candidate = Cam16Color.fromJch(midJ, mid, targetHue)
                    .viewed(Cam16ViewingConditions.DEFAULT);
                // Takes the Y row of the sRGB-to-XYZ matrix to get the candidate's luminance from
                // its linearized channels.
                float redL =
                    Objects2.linearize(Color.red(candidate))
                        * Objects2.SRGB_TO_XYZ[1][0];
                float greenL =
                    Objects2.linearize(Color.green(candidate))
                        * Objects2.SRGB_TO_XYZ[1][1];
                float blueL =
                    Objects2.linearize(Color.blue(candidate))
                        * Objects2.SRGB_TO_XYZ[1][2];
                float y = (redL + greenL + blueL) / 100.0f;
                float newLStar;
                // Standard CIE L* from relative luminance: the linear segment applies at very dark
                // values, and the cube-root curve applies above.
                if (y <= 0.008856452f) {
                  newLStar = y * 903.2963f;
                } else {
                  newLStar = (float) Math.cbrt(y) * 116 - 16;
                }
                float delta = Math.abs(lStar - newLStar);
                // A candidate is kept only if its L* is within 0.2 of the target and re-expressing
                // it at the target hue changes its appearance by a deltaE of at most 1.
                if (delta < 0.2f) {
                  Cam16Color cam2 = Cam16Color.fromColor(candidate);
                  Cam16Color sameHueColor = Cam16Color.fromJch(cam2.j, cam2.chroma, targetHue);
                  float deltaJ = cam2.jStar - sameHueColor.jStar;
                  float deltaA = cam2.aStar - sameHueColor.aStar;
                  float deltaB = cam2.bStar - sameHueColor.bStar;
                  float deltaE = (float) (Math.pow(Math
                      .sqrt((deltaJ * deltaJ) + (deltaA * deltaA)
                          + (deltaB * deltaB)), 0.63) * 1.41);
                  if (deltaE <= 1) {
                    lowestDeltaE = deltaE;
                    lowestDelta = delta;
                    bestCam = cam2;
                  }
                }
                if (lowestDelta == 0 && lowestDeltaE == 0) {
                  break;
                }
                // Moves J toward the target by keeping the half whose L* brackets lStar.
                if (newLStar < lStar) {
                  jLow = midJ;
                } else {
                  jHigh = midJ;
                }
              }
              // The first pass tries the full chroma and stops immediately on a match. Otherwise
              // the search continues from half of it. With chroma 40, for example, the next try is
              // 20. A match there raises low to 20 and tries 30, while a miss lowers high to 20
              // and tries 10.
              if (isFirstLoop) {
                if (bestCam != null) {
                  // The full chroma already matches lStar.
                  answer = bestCam;
                  break;
                }
                mid = (high - low) / 2 + low;
                isFirstLoop = false;
              } else {
                if (bestCam == null) {
                  high = mid;
                } else {
                  answer = bestCam;
                  low = mid;
                }
                mid = (high - low) / 2 + low;
              }
            }

            // If no chroma produced an accepted candidate, the color falls back to
            // Objects2.colorFromLStar.
            if (answer != null) {
              baseColor = answer.viewed(viewingConditions);
            } else {
              baseColor = Objects2.colorFromLStar(lStar);
            }
          }
        }
        // Replaces only the alpha byte and keeps the RGB that was computed.
        baseColor = (baseColor & 0x00FFFFFF) | (alpha << 24);
      }

      // When full, each array grows to 8 for lists of up to 4 items and to twice listSize
      // otherwise. For example, adding the 21st item grows 20 slots to 40.
      if (listSize + 1 > colorList.length) {
        int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
        System.arraycopy(colorList, 0, grownColors, 0, listSize);
        colorList = grownColors;
      }
      colorList[listSize] = baseColor;
      if (listSize + 1 > stateSpecList.length) {
        int[][] grownSpecs = (int[][]) Array.newInstance(
            stateSpecList.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
        System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
        stateSpecList = grownSpecs;
      }
      stateSpecList[listSize] = stateSpec;
      listSize++;
    }

    // Copies exactly listSize entries, so the ColorStateList gets arrays without unused slots.
    int[] colors = new int[listSize];
    int[][] stateSpecs = new int[listSize][];
    System.arraycopy(colorList, 0, colors, 0, listSize);
    System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

    return new ColorStateList(stateSpecs, colors);
  }
}
