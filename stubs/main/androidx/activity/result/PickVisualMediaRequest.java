// Stand-in for PickVisualMediaRequest: which kind of media the picker offers.
package androidx.activity.result;

import picker.MediaFilter;

public class PickVisualMediaRequest {
    public MediaFilter mediaType;
}
