/*
 * Checks that RandomSource.getInstance wraps the calling thread's ThreadLocalRandom, and that 100
 * ints drawn in turn from it and from RandomSource.DEFAULT are nearly all distinct.
 */
package random;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomSourceTest {
    @Test
    public void sharedSourcesDrawFromTheThreadsRandom() {
        RandomSource shared = RandomSource.getInstance();
        assertSame(ThreadLocalRandom.current(), ((RandomSourceBase) shared).getRandom());
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            seen.add(shared.nextInt());
            seen.add(RandomSource.DEFAULT.nextInt());
        }
        // Over 90 distinct values out of 100 rules out a fixed or repeating sequence but allows
        // rare chance collisions.
        assertTrue(seen.size() > 90);
    }
}
