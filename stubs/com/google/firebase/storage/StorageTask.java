/* Stand-in for Firebase Storage, which no registry serves: files kept on the device's own storage (see FirebaseStorage). */
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * A transfer that has already run (the files are local); listeners are called as by any Task, and
 * a progress listener hears the transfer's final progress on the main thread.
 */
public class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> delegate;
    private final ResultT progress;

    StorageTask(Task<ResultT> delegate, ResultT progress) {
        this.delegate = delegate;
        this.progress = progress;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        // A failed upload carries no snapshot, so its listener is never called; the SDK reports
        // progress while bytes move, before success or failure is known.
        if (progress != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(progress));
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        delegate.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        delegate.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        delegate.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        delegate.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        delegate.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        delegate.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        delegate.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        delegate.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        delegate.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return delegate.getException();
    }

    @Override
    public ResultT getResult() {
        return delegate.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        return delegate.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public boolean isComplete() {
        // Always true here, as every delegate comes from Tasks.forResult or Tasks.forException;
        // the SDK's tasks stay incomplete while the transfer runs.
        return delegate.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }
}
