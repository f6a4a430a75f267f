/*
 * An ExoMediaDrm that cannot handle any session. openSession throws MediaDrmException with a
 * message, while every call that takes a session ID or key data throws IllegalStateException. Only
 * getMaxSessionCount returns a value, along with the no-op listener, releaseSession and release
 * methods. So callers can hold and release it, but any attempt to open a session fails with a
 * checked exception.
 */
package drm;

import android.media.MediaDrmException;

import crypto.CryptoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DummyExoMediaDrm implements ExoMediaDrm {
    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // The checked exception lets session-opening code treat this like a device failure rather
        // than a programming error.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public void closeSession(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public int getMaxSessionCount() {
        // Reports one session even though no session can be opened.
        return 1;
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
    }

    @Override
    public CryptoConfig getMediaCrypto(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public boolean requiresSecureDecoder(byte[] sessionId, String mimeType) {
        throw new IllegalStateException();
    }

    @Override
    public void releaseSession(byte[] sessionId) {
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, List schemeDatas, int requestType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }
}
