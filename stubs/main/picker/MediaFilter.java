// Stand-in for PickVisualMedia's media type: the MIME type the media picker asks for.
package picker;

public final class MediaFilter {
    public static final MediaFilter DEFAULT = new MediaFilter("image/*");

    public final String mimeType;

    public MediaFilter(String mimeType) {
        this.mimeType = mimeType;
    }
}
