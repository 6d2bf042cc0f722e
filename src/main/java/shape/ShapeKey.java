package shape;

/**
 * Identifies a shaped icon: the shape's name and the kind of item it is drawn for.
 */
public class ShapeKey {
    private final String name;
    /**
     * A plain int. LauncherUtils.buildKey writes kind 1 as FOLDER.
     */
    private final int kind;

    public ShapeKey(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }
}
