/*
 * Loads a default configuration bundled in the app's assets and hands it to ConfigSettings. The
 * constructor picks the asset name from the partner name, adds a tablet suffix when the tablet
 * resource flag is set, and reports at once if that asset is absent. ensureDefaultConfig later
 * checks the asset again, reads it, removes a hex layer and then a Base64 layer, and saves the
 * resulting text. Every failure along that path ends as a quiet completion.
 */
package com.lorrafen.config;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.web.HostUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigDefault {

    /**
     * Appended on tablets, so a partner name p becomes the asset p_tablet.
     */
    private static final String CONFIG_FILE_TABLET_POSTFIX = "_tablet";

    @NonNull
    private final Context mContext;
    @NonNull
    private final ConfigSettings mSettings;
    @NonNull
    private final String mDefaultConfigFilename;

    /**
     * The existence check cannot throw out of the constructor; a missing or unlistable asset is
     * only logged.
     */
    public ConfigDefault(@NonNull Context context, @NonNull ConfigSettings mSettings) {
        this.mContext = context;
        this.mSettings = mSettings;

        String filename = HostUtils.getPartnerName(mContext);
        if (isTablet(mContext)) {
            filename += CONFIG_FILE_TABLET_POSTFIX;
        }

        mDefaultConfigFilename = filename;
        checkDefaultConfigExists();
    }

    private void checkDefaultConfigExists() {
        try {
            if (!isAssetsFileExists(mDefaultConfigFilename)) {
                logPriorityError("Default config is missing");
            }
        } catch (Exception e) {
            logPriorityError("Default config check error");
        }
    }

    /**
     * Always writes to ConfigLog at SEVERE, and also to the Crashlytics log when an instance
     * exists, so the message is recorded even while the ConfigLog handler is off.
     */
    private static void logPriorityError(@NonNull String msg) {
        ConfigLog.e(msg);
        if (Crashlytics.getInstance() != null) {
            Crashlytics.log(Log.ERROR, ConfigLog.TAG, msg);
        }
    }

    @NonNull
    public Completable ensureDefaultConfig() {
        ConfigLog.v("Default config read from " + mDefaultConfigFilename);

        // If the asset is absent, filter empties and toSingle raises NoSuchElementException. That
        // error, like any later read, decode or save error, is logged and then turned into normal
        // completion by onErrorComplete, so callers never see a failure.
        return Single.just(mDefaultConfigFilename)
                .filter(this::isAssetsFileExists)
                .toSingle()
                .map(s -> readFileFromAssets())
                .map(this::hexToAscii)
                .map(s -> Base64.decode(s, Base64.DEFAULT))
                .map(String::new)
                .doOnSuccess(s -> {
                    ConfigLog.v("Default config ensured");
                    mSettings.saveConfig(s);
                })
                .doOnError(throwable -> ConfigLog.v("Error DefaultConfig is missing"))
                .ignoreElement()
                .onErrorComplete(); //ignore errors
    }

    @NonNull
    private String hexToAscii(@NonNull String hexString) {
        StringBuilder output = new StringBuilder();

        for (int i = 0; i < hexString.length(); i += 2) {
            String str = hexString.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }

        return output.toString();
    }

    private boolean isAssetsFileExists(@NonNull String filename) throws IOException {
        // Only the parent directory is listed; a bare name has no parent and is looked up in the
        // assets root "".
        File file = new File(filename);
        String name = file.getName();
        String location = file.getParent() == null ? "" : file.getParent();

        boolean result = false;

        String[] list = mContext.getAssets().list(location);
        if (list != null) {
            for (String aList : list) {
                if (aList.equals(name)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @NonNull
    private String readFileFromAssets() throws IOException {
        BufferedReader reader = null;
        try {

            InputStream is = mContext.getAssets().open(mDefaultConfigFilename);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();

            String line;
            // readLine drops line breaks, so a payload split over several lines is joined into one
            // string.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();

        } finally {
            closeQuietly(reader);
        }
    }

    private static void closeQuietly(@Nullable Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException ignored) {
                // Ignored on close
            }
        }
    }

    private static boolean isTablet(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

}
