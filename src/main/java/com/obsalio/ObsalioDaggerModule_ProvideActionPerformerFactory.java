/*
 * Turns an ActionManager into an ActionPerformer through
 * ObsalioDaggerModule.provideActionPerformer. get() pulls a value from actionManagerProvider on
 * each call and routes it through the static provideActionPerformer, which callers holding a
 * module and a manager can also use directly without building a factory.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideActionPerformerFactory implements b<ActionPerformer> {
    private final ObsalioDaggerModule module;
    private final a<ActionManager> actionManagerProvider;

    public ObsalioDaggerModule_ProvideActionPerformerFactory(ObsalioDaggerModule module, a<ActionManager> actionManagerProvider) {
        this.module = module;
        this.actionManagerProvider = actionManagerProvider;
    }

    public static ObsalioDaggerModule_ProvideActionPerformerFactory create(ObsalioDaggerModule module, a<ActionManager> actionManagerProvider) {
        return new ObsalioDaggerModule_ProvideActionPerformerFactory(module, actionManagerProvider);
    }

    public static ActionPerformer provideActionPerformer(ObsalioDaggerModule module, Object actionManager) {
        ActionPerformer performer = module.provideActionPerformer((ActionManager) actionManager);
        d_2.c(performer, "Cannot return null from a non-@Nullable @Provides method");
        return performer;
    }

    @Override
    public ActionPerformer get() {
        return provideActionPerformer(this.module, this.actionManagerProvider.get());
    }
}
