/*
 * Tests DeployUtil's path fixing, platform detection and ping check; the platform and ping tests
 * expect a Linux host that can ping localhost.
 */
package com.syrerio.deploy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeployUtilTest {

    @Test
    public void fixPathTurnsBothSeparatorsIntoTheLocalOne() {
        // This holds where the local separator is '/': both the backslash and the slash become it.
        assertEquals("a/b/c", DeployUtil.fixPath("a\\b/c"));
    }

    @Test
    public void detectsLinux() {
        assertEquals("linux-ix86", DeployUtil.getInterp());
        assertEquals(DeployUtil.INTERP_LINUX, DeployUtil.getInterpType());
    }

    @Test
    public void pingsLocalhost() {
        for (int i = 0; i < 3; i++) {
            assertTrue(DeployUtil.goodPingToHost("localhost", DeployUtil.getInterp()));
        }
    }

    @Test
    public void aHostThatCannotBeResolvedIsABadPing() {
        assertFalse(DeployUtil.goodPingToHost("no such host", DeployUtil.getInterp()));
    }

    @Test
    public void anInterruptedPingStillGivesAResult() {
        for (int i = 0; i < 10; i++) {
            // The interrupt flag is set before each ping and cleared after it by
            // Thread.interrupted(), so the ping must return despite the flag and none leaks into
            // the next round or later tests.
            Thread.currentThread().interrupt();
            DeployUtil.goodPingToHost("localhost", DeployUtil.getInterp());
            Thread.interrupted();
        }
    }
}
