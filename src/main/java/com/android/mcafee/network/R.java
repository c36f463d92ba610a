package com.android.mcafee.network;

public final class R {
  private R() {
  }
}
