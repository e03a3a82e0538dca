/*
 * Function that converts each Cue to its serializable Bundle form; input that is not a Cue fails
 * the cast.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.text.Cue;

import ku.f;

public final class CueToSerializableBundle implements f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return ((Cue) obj).toSerializableBundle();
    }
}
