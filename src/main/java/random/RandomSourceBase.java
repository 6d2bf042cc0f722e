/*
 * Adapts a java.util.Random to RandomSource by delegating nextInt to getRandom().
 */
package random;

import java.util.Random;

public abstract class RandomSourceBase extends RandomSource {
    public abstract Random getRandom();

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }
}
