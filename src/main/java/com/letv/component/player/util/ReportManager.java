package com.letv.component.player.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which host and session pairs have had their hard-decode report accepted.
 */
public class ReportManager {
    private static final Set<String> sReported = new HashSet<String>();

    public static synchronized void markReported(int hostId, int sessionId) {
        sReported.add(hostId + ":" + sessionId);
    }

    public static synchronized boolean isReported(int hostId, int sessionId) {
        return sReported.contains(hostId + ":" + sessionId);
    }
}
