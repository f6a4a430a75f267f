/*
 * Supplies DefaultFactory objects: getInstance returns the one shared provider kept in
 * DefaultFactoryHolder, and each zzb() call builds a new DefaultFactory through newFactory.
 */
package app.factory;

import com.google.android.gms.internal.ads.zzhgr;

/**
 * Provides new {@link DefaultFactory} instances.
 */
public final class DefaultFactoryProvider implements zzhgr<DefaultFactory> {
  public static DefaultFactoryProvider getInstance() {
    return DefaultFactoryHolder.INSTANCE;
  }

  public static DefaultFactory newFactory() {
    return new DefaultFactory();
  }

  @Override
  public DefaultFactory zzb() {
    return newFactory();
  }
}
