/*
 * Builds seven key parameter sets in a static initializer and publishes three of them as static
 * finals. Every builder runs in turn inside one try block. The results of the second, third,
 * fourth and seventh builds are discarded, yet each of those builds must still succeed for the
 * builds after it to run. Locals carry the results so that each static final is assigned exactly
 * once, after the try block, whether or not building failed.
 */
package unnamed;

/**
 * Predefined key parameter sets, built once when the class is loaded.
 */
public abstract class CipherParameters {
    public static final TemplateResult keyTemplate;
    public static final KeyTemplate defaultTemplate;
    public static final KeyTemplate largeTemplate;

    static {
        Variant variant = Variant.TINK;
        Variant variant2 = Variant.NO_PREFIX;
        OutputPrefix outputPrefix = OutputPrefix.TINK;
        // Each result stays null until its build succeeds, and the final fields keep null for any
        // build the try block did not reach.
        KeyTemplate defaultResult = null;
        KeyTemplate largeResult = null;
        TemplateResult keyResult = null;
        // Building stops at the first failure; templates not built by then stay null.
        try {
            KeyParamsBuilder keyParamsBuilder = new KeyParamsBuilder((byte) 22);
            keyParamsBuilder.setKeySize(32);
            keyParamsBuilder.setTagSize(16);
            keyParamsBuilder.outputPrefix = outputPrefix;
            keyParamsBuilder.variant = variant2;
            // Size 32 with tag size 16, the TINK output prefix and the NO_PREFIX variant.
            defaultResult = keyParamsBuilder.build();

            KeyParamsBuilder keyParamsBuilder2 = new KeyParamsBuilder((byte) 22);
            keyParamsBuilder2.setKeySize(32);
            keyParamsBuilder2.setTagSize(16);
            keyParamsBuilder2.outputPrefix = OutputPrefix.LEGACY;
            keyParamsBuilder2.variant = variant2;
            keyParamsBuilder2.build();

            KeyParamsBuilder keyParamsBuilder3 = new KeyParamsBuilder((byte) 22);
            keyParamsBuilder3.setKeySize(32);
            keyParamsBuilder3.setTagSize(32);
            keyParamsBuilder3.outputPrefix = outputPrefix;
            keyParamsBuilder3.variant = variant2;
            keyParamsBuilder3.build();

            KeyParamsBuilder keyParamsBuilder4 = new KeyParamsBuilder((byte) 22);
            keyParamsBuilder4.setKeySize(64);
            keyParamsBuilder4.setTagSize(32);
            keyParamsBuilder4.outputPrefix = outputPrefix;
            keyParamsBuilder4.variant = variant;
            keyParamsBuilder4.build();

            KeyParamsBuilder keyParamsBuilder5 = new KeyParamsBuilder((byte) 22);
            keyParamsBuilder5.setKeySize(64);
            keyParamsBuilder5.setTagSize(64);
            keyParamsBuilder5.outputPrefix = outputPrefix;
            keyParamsBuilder5.variant = variant;
            // Size 64 with tag size 64 and the TINK variant, unlike the NO_PREFIX sets above.
            largeResult = keyParamsBuilder5.build();

            TemplateBuilder templateBuilder = new TemplateBuilder((byte) 0);
            templateBuilder.setKeySize(32);
            templateBuilder.setTagSize(16);
            templateBuilder.format = KeyFormat.TINK;
            // A different builder type, where format TINK takes the place of the prefix and
            // variant pair.
            keyResult = templateBuilder.build();

            TemplateBuilder templateBuilder2 = new TemplateBuilder((byte) 0);
            templateBuilder2.setKeySize(32);
            templateBuilder2.setTagSize(16);
            templateBuilder2.format = KeyFormat.RAW;
            templateBuilder2.build();
        } catch (Exception e) {
            // The exception is logged, not rethrown, so class loading goes on with null templates.
            Preconditions.logFailure(e);
        }
        // For example, a failure in the third builder leaves defaultTemplate set while
        // largeTemplate and keyTemplate stay null.
        defaultTemplate = defaultResult;
        largeTemplate = largeResult;
        keyTemplate = keyResult;
    }
}
