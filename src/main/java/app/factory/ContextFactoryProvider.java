/*
 * Supplies ContextFactory objects through the zzhgr interface. create stores two zzhha sources,
 * and each zzb() call reads a Context and a Config from them and passes both to newInstance, which
 * builds a new ContextFactory every time. newInstance can also be called directly with ready
 * values.
 */
package app.factory;

import android.content.Context;

import com.google.android.gms.internal.ads.zzhgr;
import com.google.android.gms.internal.ads.zzhha;

import core.Config;

public final class ContextFactoryProvider implements zzhgr<ContextFactory> {
  private final zzhha<Context> contextProvider;

  private final zzhha<Config> configProvider;

  private ContextFactoryProvider(zzhha<Context> contextProvider, zzhha<Config> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static ContextFactoryProvider create(
      zzhha<Context> contextProvider, zzhha<Config> configProvider) {
    return new ContextFactoryProvider(contextProvider, configProvider);
  }

  public static ContextFactory newInstance(Context context, Config config) {
    return new ContextFactory(context, config);
  }

  @Override
  public ContextFactory zzb() {
    return newInstance(contextProvider.zzb(), configProvider.zzb());
  }
}
