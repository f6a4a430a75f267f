/*
 * Pins down hasNoSpaces for non-empty values: an ASCII space anywhere makes a value fail, while a
 * tab and an ideographic full-width space pass. Empty and null values fail as well.
 */
package app.oauth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhitespaceValidatorTest {

    @Test
    public void onlyNonEmptyValuesWithoutAHalfWidthSpacePass() {
        assertTrue(WhitespaceValidator.hasNoSpaces("abc-123"));
        assertTrue(WhitespaceValidator.hasNoSpaces("tab\tand\u3000full-width"));
        assertFalse(WhitespaceValidator.hasNoSpaces("two words"));
        assertFalse(WhitespaceValidator.hasNoSpaces(" "));
        assertFalse(WhitespaceValidator.hasNoSpaces(""));
        assertFalse(WhitespaceValidator.hasNoSpaces(null));
    }
}
