/*
 * Function0 with five tagged bodies over one held object. Tags 0, 1 and 3 hand the object to a
 * static method of its own class. Tag 2 publishes a ScreenViewModel's content as its state, and
 * any other tag builds a Handler on a HandlerThread's Looper.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.HandlerThread;

import com.inmobi.media.Fj;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.Content;
import model.Item;

import threading.HandlerThreadHolder;

import viewmodel.ScreenState;
import viewmodel.ScreenViewModel;

public final class l1_2 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.c0((SafeActivityEmbeddingComponentProvider) this.c);
            case 1:
                return com.moloco.sdk.internal.ilrd.provider.a_2.d((com.moloco.sdk.internal.ilrd.provider.a_2) this.c);
            case 2:
                ScreenViewModel viewModel = (ScreenViewModel) this.c;
                // The content is read at invoke time, so the published state reflects the content
                // as it stands at that moment.
                Content ref = viewModel.content;
                Item value = ref.item;
                // A non-null content.item yields Loaded(item, details); a null item yields
                // ScreenState.Empty.INSTANCE.
                viewModel.state.setValue(value != null && value != null ? new ScreenState.Loaded(value, ref.details) : ScreenState.Empty.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                return Fj.l((Fj) this.c);
            default:
                HandlerThreadHolder holder = (HandlerThreadHolder) this.c;
                // HandlerThread.getLooper waits until a started thread has its Looper and returns
                // null if the thread is not alive, so the thread obtained from holder must already
                // be started.
                return new Handler(((HandlerThread) holder.thread.getValue()).getLooper());
        }
    }

    public l1_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }
}
