package com.zenrivio.dsf.threat;

import com.zenrivio.dsf.scan.core.Threat;

/**
 * Hides threats of one content type from the threat manager's answers: such a threat is listed
 * only if every filter for its type accepts it.
 */
public interface ThreatFilter {
    String getContentType();

    boolean accept(Threat threat);
}
