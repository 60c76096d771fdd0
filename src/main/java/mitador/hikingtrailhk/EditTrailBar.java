/*
 * A vertical bar with a fixed background that inflates its content through a binding inflater,
 * attaching it to itself, and keeps the resulting binding. Both constructors run the same steps.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;


import unnamed.BindingInflater;
import unnamed.EditTrailBarBinding;
import unnamed.ViewBinder;

public class EditTrailBar extends LinearLayout
{
    /**
     * Typed access to the inflated views; assigned once per instance in the constructor.
     */
    public final EditTrailBarBinding binding;

    public EditTrailBar(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.edit_trail_bar_bg);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Reading these static fields makes sure both classes are initialized before inflating
        int layoutId = EditTrailBarBinding.layoutId;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        // attachToRoot is true, so the inflated layout becomes a child of this bar. The result is
        // cast to EditTrailBarBinding, so a layout producing another binding type would throw
        // ClassCastException here.
        binding = (EditTrailBarBinding) BindingInflater.inflate(layoutInflater, R.layout.edit_trail_bar,
                this, true, null);
    }

    public EditTrailBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.edit_trail_bar_bg);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Reading these static fields makes sure both classes are initialized before inflating
        int layoutId = EditTrailBarBinding.layoutId;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        binding = (EditTrailBarBinding) BindingInflater.inflate(layoutInflater, R.layout.edit_trail_bar,
                this, true, null);
    }
}
