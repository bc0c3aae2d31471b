/*
 * Dagger members injector for FeedbackActivity: it first runs ToolbarActivity's injector and then
 * fills the activity's two fields. mSendTasks receives the Provider itself, so the activity can
 * create a new task for each send, while mAnalytics receives one instance taken from its provider
 * at injection time. create is the static factory the component uses to build it.
 */
package ru.pelrorex.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.task.common.SendSupportMailTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final MembersInjector<ToolbarActivity> supertypeInjector;
  private final Provider<SendSupportMailTask> mSendTasksProvider;
  private final Provider<Analytics> mAnalyticsProvider;

  public FeedbackActivity_MembersInjector(MembersInjector<ToolbarActivity> supertypeInjector,
      Provider<SendSupportMailTask> mSendTasksProvider,
      Provider<Analytics> mAnalyticsProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSendTasksProvider != null;
    this.mSendTasksProvider = mSendTasksProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // A null target fails before the supertype injector is called, so no field is left
    // half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSendTasks = mSendTasksProvider;
    instance.mAnalytics = mAnalyticsProvider.get();
  }

  public static MembersInjector<FeedbackActivity> create(
      MembersInjector<ToolbarActivity> supertypeInjector,
      Provider<SendSupportMailTask> mSendTasksProvider,
      Provider<Analytics> mAnalyticsProvider) {
    return new FeedbackActivity_MembersInjector(supertypeInjector, mSendTasksProvider, mAnalyticsProvider);
  }
}
