/*
 * Constants tied to the AesEaxKey type URL; field a is set before the static block runs, and b and
 * c after it.
 */
package unnamed;

public abstract class bg4 {
    public static final oj4 a = new oj4(ag4.class, ye4.class, m83.u);

    static {
        gt4.r(ml4.class);
    }

    public static final wi4 b = new wi4(3, ye4.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
    public static final uf4 c = uf4.c;
}
