package com.android.mcafee.activation.dagger;

/** Implemented by the application, which holds the one ActivationComponent of the app's graph. */
public interface ActivationComponentProvider {
    ActivationComponent getActivationComponent();
}
