/* Stand-in for Firebase Storage, which no registry serves: files kept on the device's own storage (see FirebaseStorage). */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
