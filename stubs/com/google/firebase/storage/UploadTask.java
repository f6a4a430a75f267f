/* Stand-in for Firebase Storage, which no registry serves: files kept on the device's own storage (see FirebaseStorage). */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> delegate, TaskSnapshot progress) {
        super(delegate, progress);
    }

    /**
     * Every snapshot made here has equal transferred and total counts, as the copy ends before it
     * exists; the SDK's snapshots also show partial transfers.
     */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;
        private final StorageReference storage;

        TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata, StorageReference storage) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
            this.storage = storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
