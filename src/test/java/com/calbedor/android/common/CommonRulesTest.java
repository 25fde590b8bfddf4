/*
 * Plain JUnit tests, with no Robolectric, of PublicFunction's price grouping and date conversion
 * and of Validation's mobile, email and password rules.
 */
package com.calbedor.android.common;

import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Validation;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonRulesTest {

    @Test
    public void poolGroupsPlainDecimalAndExponentPrices() {
        // Three digits need no separator.
        assertEquals("950", PublicFunction.Pool("950"));
        assertEquals("1,500,000", PublicFunction.Pool("1500000"));
        // A trailing zero decimal is dropped before grouping.
        assertEquals("1,500,000", PublicFunction.Pool("1500000.0"));
        // Exponent notation is expanded to the full number before it is grouped.
        assertEquals("10,000,000", PublicFunction.Pool("1.0E7"));
    }

    @Test
    public void validationRules() {
        // Only eleven digits starting 09 pass; a missing leading zero, a digit too few, a wrong
        // prefix or a trailing space fails.
        assertTrue(Validation.mobile("09121234567"));
        assertFalse(Validation.mobile("9121234567"));
        assertFalse(Validation.mobile("0912123456"));
        assertFalse(Validation.mobile("08121234567"));
        assertFalse(Validation.mobile("09121234567 "));
        // An address needs an at sign and a dotted domain, and a leading space fails it.
        assertTrue(Validation.email("user@mail.example"));
        assertFalse(Validation.email("user@mail"));
        assertFalse(Validation.email("user.mail.example"));
        assertFalse(Validation.email(" user@mail.example"));
        // Any non-empty password passes; an empty password or a null one fails.
        assertTrue(Validation.password("x"));
        assertFalse(Validation.password(""));
        assertFalse(Validation.password(null));
    }

    @Test
    public void convertPersianToIntGivesPersianDate() {
        Calendar calendar = Calendar.getInstance();
        // Noon keeps the chosen day the same whatever the time zone offset.
        calendar.set(2026, Calendar.DECEMBER, 15, 12, 0);
        assertEquals(14050924, PublicFunction.ConvertPersianToInt(calendar.getTimeInMillis()));
    }
}
