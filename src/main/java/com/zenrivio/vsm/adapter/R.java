package com.zenrivio.vsm.adapter;

public final class R {

  private R() {}
}
