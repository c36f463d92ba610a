package com.zenrivio.vsm.dagger;

/** Implemented by the Application: hands out its one {@link VSMComponent}. */
public interface VSMComponentProvider {
    VSMComponent getVSMComponent();
}
