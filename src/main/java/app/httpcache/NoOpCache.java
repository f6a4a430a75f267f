package app.httpcache;

/** Backend that always reports itself available and has nothing to shut down. */
public final class NoOpCache implements CacheBackend {
    @Override public boolean isAvailable() { return true; }
    /**
     * Nothing to release, so repeated calls have no effect.
     */
    @Override public void shutdown() {}
}
