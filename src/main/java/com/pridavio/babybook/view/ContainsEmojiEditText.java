/*
 * Adds an InputFilter to the EditText that removes characters counted as emoji and shows a toast
 * when it has removed any. All three constructors call the same setup, so the filter is present
 * however the view is created.
 */
package com.pridavio.babybook.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不能输入Emoji表情的EditText：输入中的表情字符被去掉并提示
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        // The filter is added to the end of the existing list rather than replacing it, so filters
        // such as a maxLength from XML still apply.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] filters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
        filters[oldFilters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Built only when the first emoji is found. If none is found, null is returned,
                // which keeps the input unchanged at no cost.
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiCharacter(c)) {
                        if (kept == null) {
                            // Copies the text before the first emoji, and later characters are
                            // appended one by one. For "ab", a surrogate pair and "c", both
                            // surrogate halves are dropped and "abc" is returned.
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                if (kept == null) {
                    return null;
                }
                // Shown on each edit that loses characters. Filters also run on setText, so
                // setting text in code can show it too.
                Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                return kept;
            }
        };
        setFilters(filters);
    }

    /**
     * 表情字符：代理对（基本平面以外的字符，绝大部分表情都在这里）、杂项符号与装饰符号、变体选择符和零宽连接符
     */
    private static boolean isEmojiCharacter(char c) {
        // The whole surrogate range is matched, so every character outside the Basic Multilingual
        // Plane is removed, not only emoji.
        return (c >= 0xD800 && c <= 0xDFFF)
                || (c >= 0x2600 && c <= 0x27BF)
                || c == 0xFE0F
                || c == 0x200D;
    }
}
