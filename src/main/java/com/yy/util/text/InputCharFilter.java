/*
 * Input filter that keeps only characters from '!' to '~' in each edit.
 */
package com.yy.util.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 账号、密码输入：只留可见的 ASCII 字符(去掉空格、汉字等)
 */
public class InputCharFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c > ' ' && c < 127) {
				kept.append(c);
			}
		}
		// Returning null accepts the edit unchanged; otherwise the kept characters replace it, so
		// pasting "a b" inserts "ab".
		return kept.length() == end - start ? null : kept;
	}
}
