/*
 * Registers PPSChildForegroundService with dagger.android by binding the subcomponent factory into
 * the map keyed by the service class. When the service asks to be injected, the dispatcher looks
 * up that factory under this key, builds the subcomponent and injects the service's fields.
 */
package com.android.mcafee.dagger;

import com.android.mcafee.service.PPSChildForegroundService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PPSChildForegroundServiceModule_ContributePPSChildForegroundService.PPSChildForegroundServiceSubcomponent.class
)
public abstract class PPSChildForegroundServiceModule_ContributePPSChildForegroundService {
  private PPSChildForegroundServiceModule_ContributePPSChildForegroundService() {}

  @Binds
  @IntoMap
  @ClassKey(PPSChildForegroundService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PPSChildForegroundServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface PPSChildForegroundServiceSubcomponent extends AndroidInjector<PPSChildForegroundService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PPSChildForegroundService> {}
  }
}
