package app.factory;

/** Holder class to hold the shared {@link DefaultFactoryProvider} */
abstract class DefaultFactoryHolder {
  /** The shared provider that creates {@link DefaultFactory} instances */
  static final DefaultFactoryProvider INSTANCE = new DefaultFactoryProvider();
}
