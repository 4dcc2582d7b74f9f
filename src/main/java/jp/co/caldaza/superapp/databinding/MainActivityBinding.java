/*
 * Binds the twelve named views of the main_activity layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each child by resource ID in a fixed order and stops at the first lookup
 * that returns null. When every view is found, the binding's getRoot returns the same
 * ConstraintLayout that was passed to bind. Any absent view ends in a NullPointerException naming
 * its ID, and the fields never change after construction.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it was given, so
   * it is the outermost view of the layout rather than one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFlipper descriptionImage;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CheckBox ruleCheckbox;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView selector1;

  @NonNull
  public final ImageView selector2;

  @NonNull
  public final ImageView selector3;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFlipper descriptionImage, @NonNull TextView detail,
      @NonNull ImageView firstImage, @NonNull Button loginButton, @NonNull CheckBox ruleCheckbox,
      @NonNull ScrollView scroll, @NonNull ImageView secondImage, @NonNull ImageView selector1,
      @NonNull ImageView selector2, @NonNull ImageView selector3, @NonNull ImageView thirdImage,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.descriptionImage = descriptionImage;
    this.detail = detail;
    this.firstImage = firstImage;
    this.loginButton = loginButton;
    this.ruleCheckbox = ruleCheckbox;
    this.scroll = scroll;
    this.secondImage = secondImage;
    this.selector1 = selector1;
    this.selector2 = selector2;
    this.selector3 = selector3;
    this.thirdImage = thirdImage;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout parameters from any
    // container; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because LayoutInflater returns the parent
    // rather than the inflated view when it attaches, and bind needs the inflated root; a non-null
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path; the block itself ends in a return, so the code after it runs only after a break.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first is reported,
      // description_image before detail and so on.
      id = R.id.description_image;
      ViewFlipper descriptionImage = rootView.findViewById(id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.rule_checkbox;
      CheckBox ruleCheckbox = rootView.findViewById(id);
      if (ruleCheckbox == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.selector1;
      ImageView selector1 = rootView.findViewById(id);
      if (selector1 == null) {
        break missingId;
      }

      id = R.id.selector2;
      ImageView selector2 = rootView.findViewById(id);
      if (selector2 == null) {
        break missingId;
      }

      id = R.id.selector3;
      ImageView selector3 = rootView.findViewById(id);
      if (selector3 == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.top_linear;
      LinearLayout topLinear = rootView.findViewById(id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's outer view is not a ConstraintLayout;
      // none of the child lookups can detect that case.
      return new MainActivityBinding((ConstraintLayout) rootView, descriptionImage, detail,
          firstImage, loginButton, ruleCheckbox, scroll, secondImage, selector1, selector2,
          selector3, thirdImage, topLinear);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; for example, a null
    // result for R.id.detail yields a message ending in id/detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
