package com.zenrivio.vsm;

public final class R {

  private R() {}

  public static final class raw {
    public static int vsm_config_enc = 2131951719;

    private raw() {}
  }
}
