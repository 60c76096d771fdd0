/*
 * Picks a Kotlin ReflectionFactory once, when the class loads: the full implementation if it can
 * be loaded by name, otherwise the default one. getOrCreateKotlinClass builds a new ClassReference
 * on each call, with no caching.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
    public static final ReflectionFactory reflectionFactory;

    static {
        ReflectionFactory factory = null;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // full reflection is not available; the default factory is used
        }
        reflectionFactory = factory == null ? new ReflectionFactory() : factory;
    }

    public static ClassReference getOrCreateKotlinClass(Class jClass) {
        return new ClassReference(jClass);
    }
}
