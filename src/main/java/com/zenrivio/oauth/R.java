package com.zenrivio.oauth;

public final class R {
  private R() {}
}
