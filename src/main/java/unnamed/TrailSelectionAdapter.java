package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * List adapter whose rows are made by a holder factory: each row view keeps its holder in its tag
 * and is bound again to the item at its position.
 */
public class TrailSelectionAdapter extends BaseAdapter {
    public final AppCompatActivity context;
    public final ListItemHelper holders;
    public final List items;
    public final Fragment fragment;

    public TrailSelectionAdapter(Context context, ListItemHelper holders, List items, Fragment fragment) {
        this.context = (AppCompatActivity) context;
        this.holders = holders;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            holder = this.holders.createHolder();
            convertView = LayoutInflater.from(this.context).inflate(holder.getLayoutId(), parent, false);
            holder.bindViews(convertView, this);
            // The binding has taken the layout tag off the root, so the plain tag holds the holder.
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        holder.bindItem(this.items.get(position));
        return convertView;
    }
}
