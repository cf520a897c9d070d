/*
 * Checks each edit against a money pattern: digits, then an optional dot with at most two digits
 * after it.
 */
package com.pridavio.babybook.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤: 只能输入数字和一个小数点, 小数点后最多两位
 */
public class CashierInputFilter implements InputFilter {
    private Pattern mPattern = Pattern.compile("^[0-9]*(\\.[0-9]{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit, so the pattern is checked against the
        // whole value. For example, "1.2" plus a typed "3" gives "1.23", which passes, while a
        // further "4" gives "1.234", which fails.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (mPattern.matcher(result).matches()) {
            // Returning null keeps the change as typed.
            return null;
        }
        // 不符合金额格式: 保持原内容不变
        return dest.subSequence(dstart, dend);
    }
}
