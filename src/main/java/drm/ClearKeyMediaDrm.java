/*
 * A CryptoMediaDrm that only stores its required delegate. For everything else it returns fixed
 * values: UUID_NIL, no provisioning, no crypto config or key map, state 1 and no supported
 * schemes. It ignores event listeners.
 */
package drm;

import media.MediaConstants;

import common.Assertions;

import crypto.CryptoConfig;

import java.util.Map;
import java.util.UUID;

public final class ClearKeyMediaDrm implements CryptoMediaDrm {

    private final CryptoMediaDrm.Delegate delegate;

    public ClearKeyMediaDrm(CryptoMediaDrm.Delegate delegate) {
        // A null delegate fails here at construction rather than later.
        this.delegate = Assertions.checkNotNull(delegate);
    }

    @Override
    public CryptoMediaDrm.Delegate getDelegate() {
        return delegate;
    }

    @Override
    public final UUID getUuid() {
        return MediaConstants.UUID_NIL;
    }

    @Override
    public boolean requiresProvisioning() {
        return false;
    }

    @Override
    public CryptoConfig getCryptoConfig() {
        return null;
    }

    @Override
    public Map queryKeyStatusMap() {
        return null;
    }

    @Override
    public void setOnEventListener(DrmSessionEventListener.EventDispatcher listener) {
        // Do nothing.
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public void removeOnEventListener(DrmSessionEventListener.EventDispatcher listener) {
        // Do nothing.
    }

    @Override
    public boolean isCryptoSchemeSupported(String str) {
        return false;
    }
}
