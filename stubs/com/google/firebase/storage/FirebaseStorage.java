/*
 * Stand-in for Firebase Storage, which no registry serves. It keeps each stored object as a file
 * under the app's own files directory (files/firebase-storage/<path>), with its custom metadata
 * beside it in <path>.metadata; download URLs are file:// URIs of those files. Tasks are those of
 * play-services-tasks. Only the members the app calls.
 */
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private File root;

    FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized File root() {
        if (root == null) {
            root = new File(context().getFilesDir(), "firebase-storage");
        }
        return root;
    }

    /** The running application, as the SDK finds it without being handed one. */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
