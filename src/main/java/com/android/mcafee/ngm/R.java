package com.android.mcafee.ngm;

public final class R {
  private R() {
  }
}
