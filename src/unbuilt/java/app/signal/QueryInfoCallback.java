/*
 * Receives the outcome of one signal query. Success stores the query string under queryKey and
 * failure records the message; either way the shared group is counted down under its lock.
 * queryHolder and queryKey must be set before the SDK calls back.
 */
package app.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryContext;
import signals.SignalCallbacks2;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public QueryContext queryHolder;
    public String queryKey;

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        QueryContext queryContext = this.queryHolder;
        // Stored before the countdown so the task run by the last callback sees it.
        queryContext.result.queries.put(this.queryKey, queryInfo.getQuery());
        com.unity3d.scar.adapter.common.a_2 group = queryContext.group;
        synchronized (group) {
            // The completion task runs once every pending query has reported back.
            if (--group.a <= 0) {
                SignalCallbacks2.CompletionTask task = group.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        QueryContext queryContext = this.queryHolder;
        // A later failure overwrites an earlier message.
        queryContext.result.errorMessage = message;
        com.unity3d.scar.adapter.common.a_2 group = queryContext.group;
        synchronized (group) {
            // With two pending queries, the first callback leaves 1, and the second leaves 0 and
            // runs the task.
            if (--group.a <= 0) {
                SignalCallbacks2.CompletionTask task = group.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }
}
