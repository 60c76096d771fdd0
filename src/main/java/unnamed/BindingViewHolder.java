/*
 * RecyclerView view holder that keeps the given BindingInflater alongside its item view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final BindingInflater binding;

    public BindingViewHolder(View view, BindingInflater bindingInflater) {
        super(view);
        this.binding = bindingInflater;
    }
}
