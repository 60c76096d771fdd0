// Stand-in for the Google Mobile Ads event reporter config (not served): the default parameters.
package unnamed;

public class EventConfig2 {
    public final java.util.Map defaults = new java.util.HashMap();
}
