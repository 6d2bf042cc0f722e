/*
 * Provides a shared random int source: the instance comes from a factory when the class loads, and
 * DEFAULT forwards each nextInt call to that instance.
 */
package random;

import java.io.Serializable;

import platform.RandomFactory;

public abstract class RandomSource {
    private static final RandomSource instance = RandomFactory.INSTANCE.create();

    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        private DefaultRandomSource() {
        }

        /**
         * The int argument is unused; this constructor only opens the private one.
         */
        public DefaultRandomSource(int marker) {
            this();
        }

        @Override
        public final int nextInt() {
            return getInstance().nextInt();
        }
    }

    public abstract int nextInt();

    public static final DefaultRandomSource DEFAULT = new DefaultRandomSource(0);

    public static final RandomSource getInstance() {
        return instance;
    }
}
