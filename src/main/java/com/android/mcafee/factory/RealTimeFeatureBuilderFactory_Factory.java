/*
 * Builds a RealTimeFeatureBuilderFactory from two providers: one for a WifiRealTimeFeatureBuilder
 * and one for a VSMRealTimeFeatureBuilder. Each get() wraps both providers in DoubleCheck lazies
 * instead of calling them. Neither builder is requested until the factory first calls Lazy.get().
 * After that, each lazy returns the value it got on that first call.
 */
package com.android.mcafee.factory;

import com.zenrivio.vsm.ui.VSMRealTimeFeatureBuilder;
import com.zenrivio.wifi.WifiRealTimeFeatureBuilder;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata records singleton scope, but this class caches nothing itself, so each get()
 * constructs a new factory object.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RealTimeFeatureBuilderFactory_Factory implements Factory<RealTimeFeatureBuilderFactory> {
  private final Provider<WifiRealTimeFeatureBuilder> wifiRealTimeFeatureBuilderProvider;

  private final Provider<VSMRealTimeFeatureBuilder> vsmRealTimeFeatureBuilderProvider;

  public RealTimeFeatureBuilderFactory_Factory(
      Provider<WifiRealTimeFeatureBuilder> wifiRealTimeFeatureBuilderProvider,
      Provider<VSMRealTimeFeatureBuilder> vsmRealTimeFeatureBuilderProvider) {
    this.wifiRealTimeFeatureBuilderProvider = wifiRealTimeFeatureBuilderProvider;
    this.vsmRealTimeFeatureBuilderProvider = vsmRealTimeFeatureBuilderProvider;
  }

  @Override
  public RealTimeFeatureBuilderFactory get() {
    // Each call creates fresh Lazy wrappers, so memoising holds only within one returned factory
    // and is not shared across calls.
    return newInstance(DoubleCheck.lazy(wifiRealTimeFeatureBuilderProvider), DoubleCheck.lazy(vsmRealTimeFeatureBuilderProvider));
  }

  public static RealTimeFeatureBuilderFactory_Factory create(
      Provider<WifiRealTimeFeatureBuilder> wifiRealTimeFeatureBuilderProvider,
      Provider<VSMRealTimeFeatureBuilder> vsmRealTimeFeatureBuilderProvider) {
    return new RealTimeFeatureBuilderFactory_Factory(wifiRealTimeFeatureBuilderProvider, vsmRealTimeFeatureBuilderProvider);
  }

  public static RealTimeFeatureBuilderFactory newInstance(
      Lazy<WifiRealTimeFeatureBuilder> wifiRealTimeFeatureBuilderProvider,
      Lazy<VSMRealTimeFeatureBuilder> vsmRealTimeFeatureBuilderProvider) {
    return new RealTimeFeatureBuilderFactory(wifiRealTimeFeatureBuilderProvider, vsmRealTimeFeatureBuilderProvider);
  }
}
