/*
 * Dagger-style factory producing a new SendSupportMailTask on every get call, taking the context,
 * Android id and push preferences from their providers at that moment. After the constructor runs,
 * membersInjector fills any injected members of the new instance before it is returned. create is
 * a static shorthand for the constructor, and the asserts reject null arguments only when
 * assertions are enabled.
 */
package ru.pelrorex.task.common;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelrorex.push.PushPreferences;

public final class SendSupportMailTask_Factory implements Factory<SendSupportMailTask> {
  private final MembersInjector<SendSupportMailTask> membersInjector;

  private final Provider<Context> ctxProvider;

  private final Provider<String> androidIdProvider;

  private final Provider<PushPreferences> pushPreferencesProvider;

  public SendSupportMailTask_Factory(
      MembersInjector<SendSupportMailTask> membersInjector,
      Provider<Context> ctxProvider,
      Provider<String> androidIdProvider,
      Provider<PushPreferences> pushPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert androidIdProvider != null;
    this.androidIdProvider = androidIdProvider;
    assert pushPreferencesProvider != null;
    this.pushPreferencesProvider = pushPreferencesProvider;
  }

  @Override
  public SendSupportMailTask get() {
    SendSupportMailTask instance =
        new SendSupportMailTask(
            ctxProvider.get(), androidIdProvider.get(), pushPreferencesProvider.get());
    // Members injection runs on the fully constructed instance, so values set in the constructor
    // are in place before injected members are added.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendSupportMailTask> create(
      MembersInjector<SendSupportMailTask> membersInjector,
      Provider<Context> ctxProvider,
      Provider<String> androidIdProvider,
      Provider<PushPreferences> pushPreferencesProvider) {
    return new SendSupportMailTask_Factory(
        membersInjector, ctxProvider, androidIdProvider, pushPreferencesProvider);
  }
}
