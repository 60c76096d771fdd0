package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingInflater;
import unnamed.BindingMapper;

/**
 * Stand-in for the data binding library's own mapper (the runtime is not served here). That library
 * ships no layouts, so this mapper knows none: every lookup gives null.
 */
public class DataBinderMapperImpl extends BindingMapper {
    @Override
    public List collectDependencies() {
        return new ArrayList();
    }

    @Override
    public BindingInflater bindView(View view, int layoutId) {
        return null;
    }

    @Override
    public BindingInflater bindViews(View[] views, int layoutId) {
        return null;
    }
}
