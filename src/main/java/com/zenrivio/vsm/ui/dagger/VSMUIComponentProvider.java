package com.zenrivio.vsm.ui.dagger;

/** Implemented by the Application: hands out its one {@link VSMUIComponent}. */
public interface VSMUIComponentProvider {
    VSMUIComponent getVSMUIComponent();
}
