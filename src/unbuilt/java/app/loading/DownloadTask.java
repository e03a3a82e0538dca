package app.loading;

import com.vungle.ads.internal.downloader.d;
import com.vungle.ads.internal.downloader.h;
import com.vungle.ads.internal.downloader.k;
import com.vungle.ads.internal.load.c_2;

public final class DownloadTask implements Runnable {
    public final d listener;
    public final k request;
    public final h downloader;

    public DownloadTask(k request, h downloader, c_2 listener) {
        this.request = request;
        this.downloader = downloader;
        // The listener arrives typed as c_2 but is stored as d, so c_2 must be assignable to d.
        this.listener = listener;
    }

    @Override
    public final void run() {
        h.a(this.request, this.downloader, this.listener);
    }
}
