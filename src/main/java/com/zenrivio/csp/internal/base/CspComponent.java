package com.zenrivio.csp.internal.base;

/** Names the module and operation a network call is made for (it tags the call's log lines). */
public class CspComponent {
    private String module;
    private String name;

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return module + ":" + name;
    }
}
