/*
 * Checks that MD5Util.encrypt("abc") gives the known MD5 digest as lowercase hex.
 */
package com.dallabex.duoshisi.utile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {
    @Test
    public void givesTheMd5AsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encrypt("abc"));
    }
}
