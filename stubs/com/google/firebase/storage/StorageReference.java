/* Stand-in for Firebase Storage, which no registry serves: files kept on the device's own storage (see FirebaseStorage). */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Only leading slashes are stripped; the Firebase SDK also collapses doubled slashes and
        // drops trailing ones, so "a//b/" names a different path here.
        String child = pathString;
        while (child.startsWith("/")) child = child.substring(1);
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private File file() {
        return new File(storage.root(), path);
    }

    private File metadataFile() {
        return new File(storage.root(), path + ".metadata");
    }

    /**
     * These failures carry only a message, since this StorageException has no error code such as
     * the SDK's object-not-found code.
     */
    private static Exception notFound() {
        return new StorageException("Object does not exist at location.");
    }

    /** Copies the file's content to this location; an earlier object there is replaced. */
    public UploadTask putFile(Uri uri) {
        // The copy runs to the end on the calling thread before the task is made, whereas the SDK
        // uploads in the background and returns at once.
        File target = file();
        //noinspection ResultOfMethodCallIgnored
        target.getParentFile().mkdirs();
        long total;
        try (InputStream in = open(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            total = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(e.getMessage())), null);
        }
        // Custom metadata already stored at this path outlive the upload, whereas a new upload in
        // Cloud Storage replaces the object's metadata.
        Map<String, String> custom = readCustom();
        if (custom == null) custom = new LinkedHashMap<>();
        writeCustom(custom);
        UploadTask.TaskSnapshot snapshot = new UploadTask.TaskSnapshot(total, total, metadata(custom), this);
        return new UploadTask(Tasks.forResult(snapshot), snapshot);
    }

    private static InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = FirebaseStorage.context().getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.exists() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(notFound());
    }

    public Task<StorageMetadata> getMetadata() {
        Map<String, String> custom = readCustom();
        return custom == null ? Tasks.forException(notFound()) : Tasks.forResult(metadata(custom));
    }

    /** Custom metadata named here replace those stored; others are kept. */
    public Task<StorageMetadata> updateMetadata(StorageMetadata metadata) {
        Map<String, String> custom = readCustom();
        if (custom == null) return Tasks.forException(notFound());
        custom.putAll(metadata.customMetadata);
        writeCustom(custom);
        return Tasks.forResult(metadata(custom));
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.exists()) return Tasks.forException(notFound());
        //noinspection ResultOfMethodCallIgnored
        metadataFile().delete();
        return f.delete() ? Tasks.forResult(null) : Tasks.forException(new StorageException("Could not delete " + path));
    }

    private StorageMetadata metadata(Map<String, String> custom) {
        File f = file();
        return new StorageMetadata(custom, f.lastModified(), f.length());
    }

    private Map<String, String> readCustom() {
        if (!file().exists()) return null;
        Map<String, String> custom = new LinkedHashMap<>();
        File mf = metadataFile();
        if (mf.exists()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(mf)) {
                p.load(in);
            } catch (IOException e) {
                return custom;
            }
            for (String key : p.stringPropertyNames()) custom.put(key, p.getProperty(key));
        }
        return custom;
    }

    private void writeCustom(Map<String, String> custom) {
        Properties p = new Properties();
        p.putAll(custom);
        try (OutputStream out = new FileOutputStream(metadataFile())) {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        //noinspection ResultOfMethodCallIgnored
        file().setLastModified(System.currentTimeMillis());
    }
}
