package com.zenrivio.core.sensing;

/**
 * Context sensing as the enforcement SDK starts and stops it.
 */
public interface ISensing {

    void start();

    void stop();
}
