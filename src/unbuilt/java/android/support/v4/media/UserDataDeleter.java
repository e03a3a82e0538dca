package android.support.v4.media;

import android.os.Handler;

import com.ironsource.UnityMessageTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import messaging.HandlerHolder;

import org.apache.commons.io.function.IOFunction;
import org.json.JSONObject;

import task.Task;

public final class UserDataDeleter implements Task, IOFunction {

    /**
     * Starts a StringBuilder with the prefix, then appends the index and the suffix.
     *
     * @param index  the index number
     * @param prefix the prefix string
     * @param suffix the suffix string
     * @return the builder holding the combined text
     */
    public static StringBuilder joinWithInt(int index, String prefix, String suffix) {
        return new StringBuilder(prefix).append(index).append(suffix);
    }

    @Override
    public Object apply(Object path) throws IOException {
        // Returns null when the content type cannot be determined.
        return Files.probeContentType((Path) path);
    }

    @Override
    public void run() {
        // The map is always empty, so the posted payload is an empty JSON object.
        HashMap map = new HashMap();
        String jsonString = new JSONObject(map).toString();
        UnityMessageTask data = new UnityMessageTask(1, "EDeleteUserData", jsonString);

        // When no handler is set, posting is skipped silently and the task has no effect.
        Handler handler = HandlerHolder.handler;
        if (handler != null) {
            handler.post(data);
        }
    }
}
