package com.lorrafen.ads.analytics;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.lifecycle.Lifecycle;

/**
 * This class helps the app to detect new screenshot on device.
 * For this purpose it uses special ContentObserver
 * by registering it only for external content URI
 * and filter all changes by URI and Name of loaded content.
 * <p/>
 * Class scheme:
 * <p>
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI = {content} -> ScreenshotObserver -> ScreenShotManager -> SdkLogger
 * <p/>
 */

@SuppressWarnings("WeakerAccess")
public class ScreenShotManager {

    /**
     * Volatile so the double-checked locking in init() publishes a fully built instance;
     * getInstance() returns null until init() runs.
     */
    private static volatile ScreenShotManager sInstance;

    private Application mContext;
    private ContentResolver mContentResolver;

    private ScreenshotObserver mContentObserver;
    private boolean isRegistered;
    private boolean isRegistering;

    public static ScreenShotManager getInstance() {
        return sInstance;
    }

    public static void init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (ScreenShotManager.class) {
                if (sInstance == null) {
                    sInstance = new ScreenShotManager(context);
                }
            }
        }
    }

    private ScreenShotManager(Context context) {
        // Holds the application context and not the caller's, so an activity passed in is not kept
        // alive.
        mContext = (Application) context.getApplicationContext();

        // The observer's callbacks run on this dedicated thread, so the cursor queries in
        // handleItem stay off the main thread.
        HandlerThread handlerThread = new HandlerThread("EBScreenshotObserver");
        handlerThread.start();

        mContentObserver = new ScreenshotObserver(new Handler(handlerThread.getLooper()));
        mContentResolver = context.getContentResolver();

        // Registration follows application state: 101 registers the observer and 100 unregisters
        // it. Other states are ignored.
        Lifecycle.asApplicationObservable()
                .doOnNext(state -> {
                    switch (state) {
                        case 101:
                            register();
                            break;
                        case 100:
                            unregister();
                            break;
                    }
                })
                .subscribe();
    }

    /**
     * Register content observer and filter URIs by EXTERNAL URI.
     */
    private void register() {
        // Skips the call while already registered or registering, so repeated 101 events do not
        // add the same observer twice.
        if (!isReadyToRegister()) return;
        isRegistering = true;
        try {
            mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
            AdLog.i(LogTag.APP, "Screenshots observer registered");
            isRegistering = false;
            isRegistered = true;
        } catch (Exception e) {
            isRegistering = false;
            isRegistered = false;
            e.printStackTrace();
        }
    }

    private void unregister() {
        // With no resolver there is nothing to unregister; only the flag is cleared.
        if (mContentResolver == null) {
            isRegistered = false;
            return;
        }
        mContentResolver.unregisterContentObserver(mContentObserver);
        AdLog.i(LogTag.APP, "Screenshots observer unregistered");
        isRegistered = false;
    }

    private boolean isReadyToRegister() {
        return !isRegistered && !isRegistering;
    }

    private void onNewScreenshot(@Nullable Screenshot screenshot) {
        AdLog.i(LogTag.APP, "New screenshot");
        SdkLogger.handleScreenshot(screenshot);
    }

    /**
     * Data about a detected screenshot, passed from the observer to the logger.
     */
    public class Screenshot {

        private long id;
        private String fileName;
        private String path;

        Screenshot(long id, String fileName, String path) {
            this.id = id;
            this.fileName = fileName;
            this.path = path;
        }

        public long getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPath() {
            return path;
        }

    }

    /**
     * Internal-use class for binding ContentObserver with {@link ScreenShotManager}
     * and has no use outside of {@link ScreenShotManager} class.
     *
     * @see ContentObserver
     */

    private class ScreenshotObserver extends ContentObserver {

        private final String[] PROJECTION;
        private final String MEDIA_EXTERNAL_URI_STRING;
        private final String FILE_NAME_PREFIX;
        private final String PATH_SCREENSHOT;

        ScreenshotObserver(Handler handler) {
            super(handler);

            PROJECTION = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            };

            MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
            FILE_NAME_PREFIX = "screenshot";

            PATH_SCREENSHOT = "screenshots/";
        }

        /**
         * Called every time the observed content changes.
         *
         * @param selfChange  Used "as is" with super call.
         * @param contentUri  Uri of the changed content
         * @see ContentObserver
         */

        @Override
        public void onChange(boolean selfChange, Uri contentUri) {
            super.onChange(selfChange, contentUri);
            // Only URIs under the external images URI count. Without read permission the event is
            // still reported, but with null in place of details, because the row cannot be
            // queried.
            if (isImageFile(contentUri)) {
                if (hasReadPermission()) {
                    handleItem(contentUri);
                } else {
                    onNewScreenshot(null);
                }
            }
        }

        /**
         * This is a prefix match on the URI string, so item URIs such as the base URI plus "/<id>"
         * also pass.
         */
        private boolean isImageFile(Uri contentUri) {
            return contentUri.toString().startsWith(MEDIA_EXTERNAL_URI_STRING);
        }

        /**
         * Get data about content we need (e.g. path, name)
         *
         * @param contentUri Path to loaded uri.
         */

        private void handleItem(Uri contentUri) {
            Cursor cursor = null;
            try {
                cursor = mContentResolver.query(contentUri, PROJECTION, null, null, null);
                // An empty or null cursor reports nothing. Any exception is swallowed here, and
                // the cursor is always closed in finally.
                if (cursor != null && cursor.moveToFirst()) {
                    Screenshot screenshot = generateScreenshotDataFromCursor(cursor);
                    // An image that does not look like a screenshot is not reported.
                    if (screenshot != null) {
                        onNewScreenshot(screenshot);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Generates model for screenshots that app worked with
         *
         * @param cursor Represents cursor pointing to loaded content we need.
         * @return Filled model for specific content. If it's not screenshot, return null.
         * @see Cursor
         * @see Screenshot
         */

        private Screenshot generateScreenshotDataFromCursor(Cursor cursor) {

            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

            // Both tests are case-insensitive and both must pass: the path must contain
            // "screenshots/" and the name must start with "screenshot". E.g.
            // ".../Pictures/Screenshots/Screenshot_1.png" matches. A null path or name throws, and
            // handleItem catches it.
            if (isPathScreenshot(path) && isFileScreenshot(fileName)) {
                return new Screenshot(id, fileName, path);
            } else {
                return null;
            }
        }

        private boolean hasReadPermission() {
            return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        private boolean isFileScreenshot(String fileName) {
            return fileName.toLowerCase().startsWith(FILE_NAME_PREFIX);
        }

        private boolean isPathScreenshot(String path) {
            return path.toLowerCase().contains(PATH_SCREENSHOT);
        }

    }

}
