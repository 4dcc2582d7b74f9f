/*
 * Binds the tiny_doc_subsection layout: inflate builds the view tree and bind collects its
 * TextView and two Space views into a final holder tied to the root ConstraintLayout. Callers get
 * either a holder with every view present or an exception; no partial binding is returned.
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

public final class TinyDocSubsectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Space vspace;

  @NonNull
  public final Space vspace1;

  private TinyDocSubsectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull Space vspace, @NonNull Space vspace1) {
    this.rootView = rootView;
    this.textView = textView;
    this.vspace = vspace;
    this.vspace1 = vspace1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyDocSubsectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps default layout params and is not attached; callers add it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TinyDocSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tiny_doc_subsection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TinyDocSubsectionBinding bind(@NonNull View rootView) {
    // Lookups run textView, vspace, vspace1; the break leaves id at the first failing one, and
    // getResourceName turns it into a readable name for the exception message.
    int id;
    missingId: {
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

      id = R.id.vspace1;
      // findViewById is generic, so a view under this id that is not a Space fails with
      // ClassCastException at the assignment rather than through the missing-id path.
      Space vspace1 = rootView.findViewById(id);
      if (vspace1 == null) {
        break missingId;
      }

      return new TinyDocSubsectionBinding((ConstraintLayout) rootView, textView, vspace, vspace1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
