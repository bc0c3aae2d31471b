/*
 * Dagger factory for PushManager: it holds one Provider per constructor argument, and on each
 * get() it asks every provider for an instance and builds a fresh PushManager from them.
 */
package ru.pelrorex.push;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelrorex.api.PushApi;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.task.TaskExecutor;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<Context> ctxProvider;

  private final Provider<PushApi> apiProvider;

  private final Provider<PushPreferences> prefsProvider;

  private final Provider<TaskExecutor> executorProvider;

  private final Provider<FavoritesManager> favManagerProvider;

  public PushManager_Factory(
      Provider<Context> ctxProvider,
      Provider<PushApi> apiProvider,
      Provider<PushPreferences> prefsProvider,
      Provider<TaskExecutor> executorProvider,
      Provider<FavoritesManager> favManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert favManagerProvider != null;
    this.favManagerProvider = favManagerProvider;
  }

  @Override
  public PushManager get() {
    return new PushManager(
        ctxProvider.get(),
        apiProvider.get(),
        prefsProvider.get(),
        executorProvider.get(),
        favManagerProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory<PushManager>, taking arguments in
   * the constructor's order.
   */
  public static Factory<PushManager> create(
      Provider<Context> ctxProvider,
      Provider<PushApi> apiProvider,
      Provider<PushPreferences> prefsProvider,
      Provider<TaskExecutor> executorProvider,
      Provider<FavoritesManager> favManagerProvider) {
    return new PushManager_Factory(
        ctxProvider, apiProvider, prefsProvider, executorProvider, favManagerProvider);
  }
}
