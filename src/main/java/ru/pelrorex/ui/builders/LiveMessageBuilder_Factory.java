/*
 * A Dagger Factory for LiveMessageBuilder. On each get() the executor and the content builder are
 * resolved through their providers, while the LoadLiveVideosTask provider itself is passed
 * through, so the builder can request a new task each time it uses one.
 */
package ru.pelrorex.ui.builders;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.match.LoadLiveVideosTask;

public final class LiveMessageBuilder_Factory implements Factory<LiveMessageBuilder> {
  private final Provider<TaskExecutor> taskExecutorProvider;
  private final Provider<ContentBuilder> contentBuilderProvider;
  private final Provider<LoadLiveVideosTask> liveVideoProvider;

  public LiveMessageBuilder_Factory(
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<ContentBuilder> contentBuilderProvider,
      Provider<LoadLiveVideosTask> liveVideoProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert taskExecutorProvider != null;
    this.taskExecutorProvider = taskExecutorProvider;    
    assert contentBuilderProvider != null;
    this.contentBuilderProvider = contentBuilderProvider;    
    assert liveVideoProvider != null;
    this.liveVideoProvider = liveVideoProvider;  
  }

  @Override
  public LiveMessageBuilder get() {  
    // Each call builds a new LiveMessageBuilder; nothing is cached here.
    return new LiveMessageBuilder(taskExecutorProvider.get(), contentBuilderProvider.get(), liveVideoProvider);  
  }

  /**
   * A static entry point that is equivalent to calling the constructor with the same three
   * providers.
   */
  public static Factory<LiveMessageBuilder> create(
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<ContentBuilder> contentBuilderProvider,
      Provider<LoadLiveVideosTask> liveVideoProvider) {  
    return new LiveMessageBuilder_Factory(taskExecutorProvider, contentBuilderProvider, liveVideoProvider);  
  }
}
