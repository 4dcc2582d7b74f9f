/*
 * Binds the expandable_list_item layout, a text view and a group icon under a ConstraintLayout
 * root, so a caller can fill one list row without repeated lookups. inflate builds the row and
 * bind resolves both children. bind throws an exception naming the first missing ID.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ExpandableListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expandedListText;

  @NonNull
  public final ImageView iconListGroup;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private ExpandableListItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView expandedListText, @Nullable ImageView iconListGroup) {
    this.rootView = rootView;
    this.expandedListText = expandedListText;
    this.iconListGroup = iconListGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For list rows, passing the list as parent with attachToParent false gives the row the list's
   * layout params without adding it. Passing true requires a non-null parent.
   */
  @NonNull
  public static ExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListItemBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // The text view is checked first, so if both views are absent, the message names
    // expandedListText.
    missingId: {
      id = R.id.expandedListText;
      TextView expandedListText = rootView.findViewById(id);
      if (expandedListText == null) {
        break missingId;
      }

      id = R.id.icon_list_group;
      ImageView iconListGroup = rootView.findViewById(id);
      if (iconListGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new ExpandableListItemBinding((ConstraintLayout) rootView, expandedListText,
          iconListGroup);
    }
    // Converts the ID of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
