package com.zenrivio.wifi;

public final class R {

  private R() {

  }

  public static final class raw {

    public static int wifi_config = 2131951722;

    public static int wifi_config_enc = 2131951723;

    private raw() {

    }
  }
}
