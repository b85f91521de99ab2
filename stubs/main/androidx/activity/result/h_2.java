// Stand-in for PickVisualMediaRequest: which kind of media the picker offers.
package androidx.activity.result;

import picker.MediaFilter;

public class h_2 {
    public MediaFilter a;
}
