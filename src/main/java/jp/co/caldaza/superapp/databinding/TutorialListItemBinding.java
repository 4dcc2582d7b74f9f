/*
 * Binds R.layout.tutorial_list_item, whose LinearLayout root must contain one TextView with the ID
 * tutorial_text. inflate passes the inflated root to bind, which either returns the binding or
 * throws a NullPointerException naming tutorial_text when that view is absent.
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

/**
 * A collection of references to Views which have IDs.
 */
public final class TutorialListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tutorialText;

  private TutorialListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tutorialText) {
    this.rootView = rootView;
    this.tutorialText = tutorialText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attachToParent false, the root takes LayoutParams from parent without
    // being added to it, leaving attaching to the caller.
    View root = inflater.inflate(R.layout.tutorial_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialListItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID that can be reported as missing is tutorial_text.
    missingId: {
      id = R.id.tutorial_text;
      TextView tutorialText = (TextView) rootView.findViewById(id);
      if (tutorialText == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after tutorial_text is found, so a root of the
      // wrong type fails here with ClassCastException.
      return new TutorialListItemBinding((LinearLayout) rootView, tutorialText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
