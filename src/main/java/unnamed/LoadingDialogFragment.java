package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The trail information dialog: the name, description, categories and links of a trail under the
 * title given to initialize. OK hands the edited values to refreshData: TrailDataRefreshDialog
 * saves them to its trail, PendingAction makes a new trail with them.
 */
public abstract class LoadingDialogFragment extends BaseDialogFragment2 implements DialogInterface.OnClickListener {
    /** Category rows take the ids from 1 on, link rows from LINK_ID_BASE on; the ids key their saved state. */
    public static final int LINK_ID_BASE = 1001;
    public TrailMetadataEditDialogViewBinding binding;

    public abstract void refreshData();

    public final void initialize(int titleId, Trail trail) {
        arguments.putInt("titleId", titleId);
        arguments.putString("name", trail.name);
        arguments.putString("description", trail.description);
        arguments.putStringArray("categoryIds", trail.getCategoryIds());
        TrailLink[] links = trail.getLinks();
        if (links != null) {
            String[] linkTexts = new String[links.length];
            String[] linkHrefs = new String[links.length];
            for (int i = 0; i < links.length; i++) {
                linkTexts[i] = links[i].text;
                linkHrefs[i] = links[i].href;
            }
            arguments.putStringArray("linkTexts", linkTexts);
            arguments.putStringArray("linkHrefs", linkHrefs);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = (TrailMetadataEditDialogViewBinding) BindingInflater.inflate(getHostActivity().getLayoutInflater(), R.layout.trail_metadata_edit_dialog_view, null, false, null);
        String[] categoryIds = arguments.getStringArray("categoryIds");
        String[] linkTexts = arguments.getStringArray("linkTexts");
        String[] linkHrefs = arguments.getStringArray("linkHrefs");
        // A restored dialog gets back as many rows as it had; the rows then restore their own
        // values. A new one gets a row per category and link, and one empty row where there is none.
        int categoryCount = savedInstanceState != null ? savedInstanceState.getInt("categoryCount") : categoryIds == null ? 0 : categoryIds.length;
        int linkCount = savedInstanceState != null ? savedInstanceState.getInt("linkCount") : linkTexts == null ? 0 : linkTexts.length;
        for (int i = 0; i < Math.max(1, categoryCount); i++) {
            CategoryItemView item = addCategoryItem();
            if (savedInstanceState == null && i < categoryCount) {
                item.setCategoryId(categoryIds[i]);
            }
        }
        for (int i = 0; i < Math.max(1, linkCount); i++) {
            TrailLinkItemView item = addLinkItem();
            if (savedInstanceState == null && i < linkCount) {
                item.linkTextView.setText(linkTexts[i]);
                item.linkHrefView.setText(linkHrefs[i]);
            }
        }
        if (savedInstanceState == null) {
            binding.nameText.setText(arguments.getString("name"));
            binding.descriptionText.setText(arguments.getString("description"));
        }
        binding.addCategoryButton.setOnClickListener(view -> addCategoryItem());
        binding.addLinkButton.setOnClickListener(view -> addLinkItem());
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(arguments.getInt("titleId"));
        builder.setView(binding.root);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    public final CategoryItemView addCategoryItem() {
        CategoryItemView item = new CategoryItemView(getHostActivity(), binding.categoryList.getChildCount() + 1);
        binding.categoryList.addView(item);
        return item;
    }

    public final TrailLinkItemView addLinkItem() {
        TrailLinkItemView item = new TrailLinkItemView(getHostActivity(), binding.linkList.getChildCount() + LINK_ID_BASE);
        binding.linkList.addView(item);
        return item;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) {
            outState.putInt("categoryCount", binding.categoryList.getChildCount());
            outState.putInt("linkCount", binding.linkList.getChildCount());
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        refreshData();
    }

    /** The name as typed, trimmed; null when empty. */
    public final String getName() {
        String name = binding.nameText.getText().toString().trim();
        return name.isEmpty() ? null : name;
    }

    public final String getDescription() {
        return binding.descriptionText.getText().toString().trim();
    }

    /** The chosen categories, each once; null when none is chosen. */
    public final String[] getCategoryIds() {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (int i = 0; i < binding.categoryList.getChildCount(); i++) {
            String id = ((CategoryItemView) binding.categoryList.getChildAt(i)).getCategoryId();
            if (id != null) {
                ids.add(id);
            }
        }
        return ids.isEmpty() ? null : ids.toArray(new String[ids.size()]);
    }

    /** The links that have a text or an address. */
    public final ArrayList<TrailLink> getLinks() {
        ArrayList<TrailLink> links = new ArrayList<>();
        for (int i = 0; i < binding.linkList.getChildCount(); i++) {
            TrailLinkItemView item = (TrailLinkItemView) binding.linkList.getChildAt(i);
            if (!item.getLinkText().isEmpty() || !item.getLinkHref().isEmpty()) {
                links.add(GeoUtils.newTrailLink(item.getLinkText(), item.getLinkHref()));
            }
        }
        return links;
    }
}
