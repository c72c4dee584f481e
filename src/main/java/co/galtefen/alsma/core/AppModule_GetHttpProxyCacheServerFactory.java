/*
 * Dagger factory that calls AppModule.getHttpProxyCacheServer on each get; it keeps no instance
 * itself, so one server per component comes from the binding's @Singleton scope.
 */
package co.galtefen.alsma.core;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetHttpProxyCacheServerFactory implements Factory<HttpProxyCacheServer> {
  private final AppModule module;

  public AppModule_GetHttpProxyCacheServerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpProxyCacheServer get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.getHttpProxyCacheServer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpProxyCacheServer> create(AppModule module) {
    return new AppModule_GetHttpProxyCacheServerFactory(module);
  }
}
