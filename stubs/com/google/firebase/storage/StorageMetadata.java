/* Stand-in for Firebase Storage, which no registry serves: files kept on the device's own storage (see FirebaseStorage). */
package com.google.firebase.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StorageMetadata {
    final Map<String, String> customMetadata;
    private final long updatedTimeMillis;
    private final long sizeBytes;

    StorageMetadata(Map<String, String> customMetadata, long updatedTimeMillis, long sizeBytes) {
        this.customMetadata = customMetadata;
        this.updatedTimeMillis = updatedTimeMillis;
        this.sizeBytes = sizeBytes;
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return customMetadata.keySet();
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public static class Builder {
        private final Map<String, String> customMetadata = new LinkedHashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        /**
         * Only custom metadata can be set; the library's Builder also sets content type, cache
         * control and similar fields.
         */
        public StorageMetadata build() {
            return new StorageMetadata(customMetadata, 0, 0);
        }
    }
}
