package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Icon outlines in a 100 x 100 box. A constant with {@code sides} 0 is a rounded square with the
 * given corner radius, a positive count is a regular polygon, a negative count a star with that
 * many points.
 */
public enum IconShape {
    /**
     * With sides 0 the radius rounds the corners. CIRCLE's 50 is half of SIZE, so its corners meet
     * in a full circle, and SQUARE's 0 keeps them sharp.
     */
    DEFAULT(0, 18f), SQUIRCLE(0, 35f), ROUND_RECTANGLE(0, 20f), ROUND_PENTAGON(5, 0f), HIVE(6, 0f),
    ROUND_SQUARE(0, 28f), SQUARE_SMALL_CORNER(0, 8f), HEXAGON(6, 0f), STAMP(-24, 0f), LEMON(0, 42f),
    AMBER(8, 0f),
    SHAPE1(0, 10f), SHAPE2(0, 15f), SHAPE3(0, 25f), SHAPE4(0, 30f), SHAPE5(0, 40f), SHAPE6(3, 0f),
    SHAPE7(4, 0f), SHAPE8(5, 0f), SHAPE9(7, 0f), SHAPE10(9, 0f), SHAPE11(10, 0f), SHAPE12(12, 0f),
    SHAPE13(-6, 0f), SHAPE14(-8, 0f), SHAPE15(-12, 0f),
    STAR(-5, 0f), HEART(-2, 0f), SQUARE(0, 0f), CIRCLE(0, 50f), IOS_SQUARE(0, 22f), TEARDROP(-1, 0f),
    OCTAGON(8, 0f);

    private static final float SIZE = 100f;

    private final int sides;
    private final float cornerRadius;
    /**
     * Built once and then returned as is, so a caller that changes it changes the outline for
     * every later caller.
     */
    private Path path;

    IconShape(int sides, float cornerRadius) {
        this.sides = sides;
        this.cornerRadius = cornerRadius;
    }

    /** Builds the outline once and returns it. */
    public synchronized Path prepare() {
        if (path != null) {
            return path;
        }
        Path p = new Path();
        float c = SIZE / 2;
        if (sides == 0) {
            p.addRoundRect(new RectF(0, 0, SIZE, SIZE), cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // A star alternates outer and inner points; fewer than 3 points make a triangle.
            int points = Math.abs(sides) * (sides < 0 ? 2 : 1);
            // TEARDROP's -1 would give 2 points, which is raised to 3.
            points = Math.max(points, 3);
            for (int i = 0; i < points; i++) {
                // Starts at -90 degrees, so the first point is at the top centre (50, 0). A
                // pentagon then steps 72 degrees.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / points;
                // Odd star points sit at half radius, 25 against 50, which forms the inner dents.
                float r = (sides < 0 && i % 2 == 1) ? c * 0.5f : c;
                float x = c + (float) (r * Math.cos(angle));
                float y = c + (float) (r * Math.sin(angle));
                if (i == 0) {
                    p.moveTo(x, y);
                } else {
                    p.lineTo(x, y);
                }
            }
            p.close();
        }
        path = p;
        return p;
    }
}
