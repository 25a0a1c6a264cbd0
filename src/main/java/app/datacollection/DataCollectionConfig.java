/*
 * Works out whether data collection starts enabled and exposes that flag. The constructor picks a
 * device-protected storage context, opens a preferences file named from the persistence key, then
 * seeds an atomic flag. The seed comes from a stored preference first, then the app manifest's
 * meta-data, then true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    private final Context appContext;
    private final Publisher dependency;
    private final AtomicBoolean enabled;
    private final SharedPreferences prefs;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher dependency) {
        this.appContext = storageContext(context);
        // The persistence key is part of the file name, so instances built with different keys
        // read and write separate stored values.
        this.prefs = this.appContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.dependency = dependency;
        // prefs must already be assigned here, because readDefaultEnabled checks the stored
        // preference before anything else.
        this.enabled = new AtomicBoolean(readDefaultEnabled());
    }

    // On API 24+ switches to device-protected storage unless the context already uses it.
    private static Context storageContext(Context context) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContextCompat.isDeviceProtectedStorage(context)) ? context : ContextCompat.createDeviceProtectedStorageContext(context);
    }

    /**
     * A stored preference wins even when it is false. Otherwise the manifest meta-data entry
     * decides. A missing package manager, application info, bundle or key, or a
     * NameNotFoundException, all yield true.
     */
    private boolean readDefaultEnabled() {
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            return this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.appContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo == null) {
                    return true;
                }
                Bundle bundle = applicationInfo.metaData;
                return (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) ? applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled") : true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return true;
    }

    /**
     * Returns the value seeded at construction; no method in this class changes it.
     */
    public boolean isDataCollectionEnabled() {
        return this.enabled.get();
    }
}
