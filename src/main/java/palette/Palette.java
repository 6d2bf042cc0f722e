package palette;

import java.util.List;

/**
 * The swatches taken from an image.
 */
public class Palette {
    private final List<Swatch> swatches;

    public Palette(List<Swatch> swatches) {
        // Keeps the given list itself, so later changes to that list show here.
        this.swatches = swatches;
    }

    public List<Swatch> getSwatches() {
        return swatches;
    }
}
