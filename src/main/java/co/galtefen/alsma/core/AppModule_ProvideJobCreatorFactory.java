/*
 * Dagger factory that calls AppModule.provideJobCreator on each get; each call makes a new creator
 * lambda.
 */
package co.galtefen.alsma.core;

import com.evernote.android.job.JobCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideJobCreatorFactory implements Factory<JobCreator> {
  private final AppModule module;

  public AppModule_ProvideJobCreatorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public JobCreator get() {
    // The creator itself is never null, even though it returns null for unknown tags.
    return Preconditions.checkNotNull(
        module.provideJobCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobCreator> create(AppModule module) {
    return new AppModule_ProvideJobCreatorFactory(module);
  }
}
