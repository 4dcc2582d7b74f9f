/*
 * Wraps the custom_menu_app_button layout: a title, a description and an image inside a
 * ConstraintLayout root. inflate creates the tree and bind looks up the children. bind fails with
 * the name of the first missing ID. The root is exposed both through getRoot and through the
 * public root field.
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

public final class CustomMenuAppButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * The same object as rootView, obtained by casting, not by an ID lookup, so it can never be the
   * missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Receives the values that bind has already null-checked; the root argument and the rootView
   * argument refer to the same view.
   */
  private CustomMenuAppButtonBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView description, @Nullable ImageView image, @NonNull ConstraintLayout root,
      @Nullable TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuAppButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it before
   * binding.
   */
  @NonNull
  public static CustomMenuAppButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_menu_app_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuAppButtonBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // Checks run in the order description, image, title, and the exception reports the first one
    // that is absent.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No null check is needed here, because the root was passed in non-null. The cast throws
      // ClassCastException if the root is some other view type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after description, image and title were all found.
      return new CustomMenuAppButtonBinding((ConstraintLayout) rootView, description, image, root,
          title);
    }
    // After a break, id still holds the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
