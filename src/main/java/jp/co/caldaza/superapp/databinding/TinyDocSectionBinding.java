/*
 * Binds the tiny_doc_section layout, whose root must be a ConstraintLayout and which must contain
 * a divider view, a TextView and a Space. inflate creates the tree and delegates to bind; bind
 * checks the three ids in a fixed order and either builds the holder or reports the first id it
 * could not find.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TinyDocSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Space vspace;

  private TinyDocSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView textView, @NonNull Space vspace) {
    this.rootView = rootView;
    this.divider = divider;
    this.textView = textView;
    this.vspace = vspace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyDocSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TinyDocSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tiny_doc_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TinyDocSectionBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the lookup that failed; with
    // both divider and vspace absent, the message names divider because it is checked first.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.vspace;
      Space vspace = rootView.findViewById(id);
      if (vspace == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-id exception, if the layout root is
      // some other view group.
      return new TinyDocSectionBinding((ConstraintLayout) rootView, divider, textView, vspace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
