package com.evnetro.project.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base for fragments, in the way of BaseActivity: it inflates getFgLayoutId and hands the new view
 * to initFgBaseView, where subclasses look up their views. This runs each time the view is built.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFgLayoutId(), container, false);
        initFgBaseView(view);
        return view;
    }

    protected abstract void initFgBaseView(View view);

    public abstract int getFgLayoutId();
}
