package com.solrevik.ui.base;

import android.support.v4.app.Fragment;

/**
 * 各页面Fragment的父类
 */
public abstract class BaseFragment extends Fragment {
}
