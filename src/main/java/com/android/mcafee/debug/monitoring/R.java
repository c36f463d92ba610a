package com.android.mcafee.debug.monitoring;

public final class R {
  private R() {
  }
}
