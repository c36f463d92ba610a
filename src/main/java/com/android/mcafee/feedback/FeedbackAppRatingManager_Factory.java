/*
 * Makes a FeedbackAppRatingManager by fetching one FeedbackAppRatingProvider from the held
 * provider and passing it to the constructor. get() asks the provider immediately rather than
 * lazily, and every call yields a new manager.
 */
package com.android.mcafee.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata marks this binding as unscoped, so nothing here keeps or reuses a
 * single manager.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackAppRatingManager_Factory implements Factory<FeedbackAppRatingManager> {
  private final Provider<FeedbackAppRatingProvider> feedbackAppRatingProvider;

  public FeedbackAppRatingManager_Factory(
      Provider<FeedbackAppRatingProvider> feedbackAppRatingProvider) {
    this.feedbackAppRatingProvider = feedbackAppRatingProvider;
  }

  @Override
  public FeedbackAppRatingManager get() {
    return newInstance(feedbackAppRatingProvider.get());
  }

  public static FeedbackAppRatingManager_Factory create(
      Provider<FeedbackAppRatingProvider> feedbackAppRatingProvider) {
    return new FeedbackAppRatingManager_Factory(feedbackAppRatingProvider);
  }

  public static FeedbackAppRatingManager newInstance(
      FeedbackAppRatingProvider feedbackAppRatingProvider) {
    return new FeedbackAppRatingManager(feedbackAppRatingProvider);
  }
}
