/*
 * Binds the custom_menu_app_list_button layout: a title, a description, a TableLayout with the ID
 * image, and four ImageViews. inflate creates the tree from that layout and bind resolves every
 * child in a fixed order. bind stops at the first missing child and throws an exception naming it.
 * The public root field and getRoot refer to the same ConstraintLayout.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class CustomMenuAppListButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Despite the name image, this is a TableLayout container, distinct from the ImageView fields
   * that follow.
   */
  @NonNull
  public final TableLayout image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  /**
   * The binding root itself, taken by cast, not found by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after each lookup has returned a view.
   */
  private CustomMenuAppListButtonBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView description, @Nullable TableLayout image, @Nullable ImageView image1,
      @Nullable ImageView image2, @Nullable ImageView image3, @Nullable ImageView image4,
      @NonNull ConstraintLayout root, @Nullable TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuAppListButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Attaching happens after inflation and before
   * bind, so the bound tree is already in the parent.
   */
  @NonNull
  public static CustomMenuAppListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_menu_app_list_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuAppListButtonBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // The order is description, image, image1 to image4, then title. For example, if image3 is
    // absent, id is R.id.image3 at the break, and image4 and title are never looked up.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      TableLayout image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      // Not an ID lookup: the root cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new CustomMenuAppListButtonBinding((ConstraintLayout) rootView, description, image,
          image1, image2, image3, image4, root, title);
    }
    // Converts the ID stored at the failing break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
