/*
 * Appends an InputFilter that drops emoji code points from each piece of inserted text, whether
 * typed or pasted, and leaves the rest as it is. The filter walks the inserted range by code
 * point, so a surrogate pair is tested and removed as a single character. All three constructors
 * call init, which keeps the existing filters and adds this one after them.
 */
package com.cyriro.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <p>
 * ClassName:NoEmojiEditText
 * </p>
 *
 * <p>
 *      不接受表情符号的输入框：输入或粘贴的文字中的emoji被去掉，其余文字照常输入。
 * </p>
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context) {
        super(context);
        init();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Added after the filters of the layout (maxLength), which stay.
     */
    private void init() {
        InputFilter[] old = getFilters();
        // The new array is one slot longer because setFilters replaces the whole array.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean removed = false;
                // For example, the source "a😀b" is 4 chars: 'a' is kept, the emoji is two chars
                // read as one code point and skipped, and 'b' is kept, giving "ab".
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        removed = true;
                    } else {
                        // Kept text is copied as plain chars, so when anything is removed, any
                        // spans on the inserted text are lost.
                        kept.append(source, i, i + count);
                    }
                    i += count;
                }
                // null keeps the source as it is
                return removed ? kept.toString() : null;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Variation selectors and the joiner are removed along with the symbols, so no stray
        // joiner is left between kept characters; a digit or '#' before the keycap mark stays, and
        // only the mark itself is dropped.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // 表情、交通、旗帜等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 杂项技术符号（⌚⏰）
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // ⭐⬆等
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
                || codePoint == 0x200D || codePoint == 0x20E3; // 连接符、键帽
    }
}
