/*
 * Wraps one target object used two ways. get() builds a message naming an unsupported task from
 * the target's enum name. The requirements listener forwards the watcher and unmet-requirement
 * flags to a static DownloadManager handler.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.b_2;

public final class k implements RequirementsWatcher.Listener, b_2 {
    public final Object b;

    public k(Object target) {
        this.b = target;
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        // A constant named X yields "Unsupported TaskName - X", and the cast fails if the target
        // is not that enum.
        return "Unsupported TaskName - " + ((Rendering.Phase.Event.Task.TaskName) this.b).name();
    }

    @Override // androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        DownloadManager.a((DownloadManager) this.b, requirementsWatcher, notMetRequirements);
    }
}
