/*
 * Binds the expandable_list_item_child layout, a text view and a child icon under a
 * ConstraintLayout root. It mirrors the group row binding except for the icon's ID. inflate builds
 * the tree and passes it to bind, which resolves both children or throws an exception naming the
 * missing one.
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

/**
 * Shares the expandedListText ID with the group row layout. This causes no conflict, because
 * findViewById searches only the subtree of the root passed to bind.
 */
public final class ExpandableListItemChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expandedListText;

  @NonNull
  public final ImageView iconListChild;

  /**
   * Only bind calls this, with both children already found.
   */
  private ExpandableListItemChildBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView expandedListText, @Nullable ImageView iconListChild) {
    this.rootView = rootView;
    this.expandedListText = expandedListText;
    this.iconListChild = iconListChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Otherwise the parent, if any, only supplies
   * layout params for the root.
   */
  @NonNull
  public static ExpandableListItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_list_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListItemChildBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // If only icon_list_child is missing, id holds R.id.icon_list_child at the break, and the
    // message names that entry.
    missingId: {
      id = R.id.expandedListText;
      TextView expandedListText = rootView.findViewById(id);
      if (expandedListText == null) {
        break missingId;
      }

      id = R.id.icon_list_child;
      ImageView iconListChild = rootView.findViewById(id);
      if (iconListChild == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ExpandableListItemChildBinding((ConstraintLayout) rootView, expandedListText,
          iconListChild);
    }
    // Turns the failing ID into its resource name so that the exception points at the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
