package com.zenrivio.sdk.wifi.result;

/** One risk found on a network. */
public interface WifiRisk {
    /** The kinds of risk; the number is what the scan history stores (0 is a clean network). */
    enum RiskType {
        SSLStrip(1), SSLSplit(2), OpenWifi(3), WepWifi(4), ARPSpoofing(5), NeighborSpoofing(6), Karma(7), Others(8);

        private final int value;

        RiskType(int value) {
            this.value = value;
        }

        public int toInteger() {
            return value;
        }

        /** The type stored as this number, or null for 0 or an unknown number. */
        public static RiskType fromInteger(int value) {
            for (RiskType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }

    /** Network attacks are high, an open or weakly encrypted network medium. */
    enum RiskLevel {
        Safe, Low, Medium, High
    }

    RiskType getRiskType();

    RiskLevel getRiskLevel();

    long getRiskFoundTime();
}
