package platform;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;
import random.RandomSourceBase;

/** Makes the app's shared random source. */
public final class RandomFactory {
    public static final RandomFactory INSTANCE = new RandomFactory();

    private RandomFactory() {
    }

    /** A source that draws from the calling thread's own random. */
    public RandomSource create() {
        return new RandomSourceBase() {
            @Override
            public Random getRandom() {
                // Fetched on every call, so each thread gets its own generator; the result is not
                // to be shared across threads.
                return ThreadLocalRandom.current();
            }
        };
    }
}
