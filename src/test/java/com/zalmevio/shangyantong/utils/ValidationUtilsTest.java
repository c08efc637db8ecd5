/*
 * Checks the phone and email validators on sample strings: a mobile number must be exactly eleven
 * digits starting with 1, and an email needs a user part, an @ and a domain with a suffix.
 */
package com.zalmevio.shangyantong.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(ValidationUtils.isMobile("13800138000"));
        assertFalse(ValidationUtils.isMobile("23800138000"));
        // Ten digits fails, so the length must match exactly; the empty string gives false instead
        // of throwing.
        assertFalse(ValidationUtils.isMobile("1380013800"));
        assertFalse(ValidationUtils.isMobile(""));
    }

    @Test
    public void emailNeedsUserDomainAndSuffix() {
        assertTrue(ValidationUtils.isEmail("li.lei@example.com"));
        assertFalse(ValidationUtils.isEmail("li.lei@example"));
        assertFalse(ValidationUtils.isEmail("example.com"));
    }
}
