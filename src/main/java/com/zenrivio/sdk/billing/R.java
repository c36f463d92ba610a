package com.zenrivio.sdk.billing;

public final class R {
	private R() {
	}
}
