/*
 * RandomSource that hands out the calling thread's ThreadLocalRandom, passing 0 upward.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomProvider extends RandomSource {
    public Random random() {
        return ThreadLocalRandom.current();
    }

    public RandomProvider() {
        super(0);
    }
}
