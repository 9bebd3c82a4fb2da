/*
 * Supplies an InputFilter that checks the whole text an EditText would hold after an edit, not
 * just the inserted characters, against a plain decimal-number format.
 */
package com.solrevik.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 对象/输入相关工具
 */
public class ObjUtil {

    /**
     * 价格输入过滤：只允许数字和一个小数点，小数位数不超过scale（scale为0时不允许小数点）
     */
    public static InputFilter getlengthFilterForEditText(final int scale) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would look after the edit; returning null accepts the
                // change and "" rejects it. Commas are dropped before checking, so with scale 2,
                // typing "6" after "1,234.5" gives "1234.56" and is accepted, while one more digit
                // gives three decimals and is rejected.
                StringBuilder sb = new StringBuilder(dest);
                sb.replace(dstart, dend, source.subSequence(start, end).toString());
                String result = sb.toString().replace(",", "");
                // Empty text, such as after deleting everything, is accepted.
                if (result.length() == 0) {
                    return null;
                }
                int dot = result.indexOf('.');
                if (dot >= 0) {
                    if (scale <= 0 || result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > scale) {
                        return "";
                    }
                }
                for (int i = 0; i < result.length(); i++) {
                    char c = result.charAt(i);
                    // Digits and the single point are the only characters let through, so a minus
                    // sign is rejected; a leading point such as ".5" passes.
                    if (c != '.' && (c < '0' || c > '9')) {
                        return "";
                    }
                }
                return null;
            }
        };
    }
}
