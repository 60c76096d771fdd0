package unnamed;

import android.view.View;

public final class BindingViewHolder extends BaseViewHolder {
    public final BindingInflater binding;

    public BindingViewHolder(View view, BindingInflater bindingInflater) {
        super(view);
        this.binding = bindingInflater;
    }
}
