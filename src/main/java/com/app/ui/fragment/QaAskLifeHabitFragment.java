package com.app.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 匹配问答：生活习惯
 */
public class QaAskLifeHabitFragment extends Fragment {
}
