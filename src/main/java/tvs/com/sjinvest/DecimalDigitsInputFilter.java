/*
 * InputFilter that drops any edit whose resulting text would not fully match a decimal number with
 * a limited count of digits before and after the point. The empty alternative in the pattern still
 * lets the field be cleared.
 */
package tvs.com.sjinvest;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Builds the text as it would be after the edit. Returning "" rejects the change, and null
        // keeps it as typed.
        Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
        if (!matcher.matches())
            return "";
        return null;
    }
}
