/*
 * Checks that, under a Brazilian Portuguese default locale, the resolver finds the pt_BR text of a
 * Solaris resource key.
 */
package com.installshield.wizard.platform.solaris.i18n;

import static org.junit.Assert.assertEquals;

import com.installshield.util.LocalizedStringResolver;

import java.util.Locale;

import org.junit.Test;

public class SolarisResourcesPtBrTest {

    @Test
    public void resolvesTheBrazilianText() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            assertEquals("CONCLU\u00cdDO", LocalizedStringResolver.resolve(
                "com.installshield.wizard.platform.solaris.i18n.SolarisResources", "solaris.ppk.misc.done"));
        } finally {
            // Restores the default locale even when the assertion fails, so later tests in the
            // same JVM keep theirs.
            Locale.setDefault(before);
        }
    }
}
