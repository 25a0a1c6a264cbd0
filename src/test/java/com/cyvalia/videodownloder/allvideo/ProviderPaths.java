package com.cyvalia.videodownloder.allvideo;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the storage roots it first saw in a static cache, while Robolectric gives each
 * test a new storage folder: tests that share files forget the old roots first.
 */
public final class ProviderPaths {
    private ProviderPaths() {
    }

    public static void forget() throws Exception {
        // Reflects on a private FileProvider field; clearing it makes the next lookup rebuild its
        // roots from the current storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
