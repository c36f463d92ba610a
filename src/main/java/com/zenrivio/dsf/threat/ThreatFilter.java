package com.zenrivio.dsf.threat;

import com.zenrivio.dsf.scan.core.Threat;

/** Hides threats from the threat manager's answers: a threat is listed only if every filter accepts it. */
public interface ThreatFilter {
    boolean accept(Threat threat);
}
