/*
 * Wraps the support_listview_row layout: a LinearLayout root that must contain the listViewRowText
 * TextView. inflate creates the tree and bind checks for that one child before the private
 * constructor stores it.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SupportListviewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listViewRowText;

  private SupportListviewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listViewRowText) {
    this.rootView = rootView;
    this.listViewRowText = listViewRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportListviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to derive the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportListviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here. Adding to it happens only if attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.support_listview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportListviewRowBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always means listViewRowText was missing, and id holds its id.
    missingId: {
      id = R.id.listViewRowText;
      TextView listViewRowText = rootView.findViewById(id);
      if (listViewRowText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This is checked only after
      // the child was found.
      return new SupportListviewRowBinding((LinearLayout) rootView, listViewRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
