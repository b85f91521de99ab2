// Stand-in for ShapeAppearanceModel and its Builder: one corner size for all four corners.
package shape;

public class ShapeBuilder {
    public float cornerSize;

    public ShapeBuilder toBuilder() {
        ShapeBuilder builder = new ShapeBuilder();
        builder.cornerSize = cornerSize;
        return builder;
    }

    public ShapeBuilder setCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
        return this;
    }

    public ShapeBuilder build() {
        return toBuilder();
    }
}
