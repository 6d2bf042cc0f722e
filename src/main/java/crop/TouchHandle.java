package crop;

/**
 * The part of a crop window that a touch grabs.
 */
public enum TouchHandle {
    /**
     * Corners first, then edges, then CENTER; ordinal() follows this order.
     */
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT, CENTER
}
