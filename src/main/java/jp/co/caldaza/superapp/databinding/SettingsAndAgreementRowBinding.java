/*
 * Wraps the settings_and_agreement_row layout: a LinearLayout root that must contain a divider
 * View, an ImageView and a TextView. inflate creates the tree and hands it to bind. bind checks
 * each child in a fixed order and throws on the first one absent. Only bind calls the private
 * constructor, so every instance holds all four non-null references in final fields.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SettingsAndAgreementRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the root itself, taken by casting rootView in bind, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout settingsAndAgreementRow;

  @NonNull
  public final TextView textView;

  private SettingsAndAgreementRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView imageView, @NonNull LinearLayout settingsAndAgreementRow,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.settingsAndAgreementRow = settingsAndAgreementRow;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAndAgreementRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAndAgreementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. The row joins parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.settings_and_agreement_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAndAgreementRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, imageView, textView. For example, if divider is found but imageView is
    // not, the break leaves id at the imageView id, and textView is never checked.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout. This happens only after
      // divider and imageView were found.
      LinearLayout settingsAndAgreementRow = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new SettingsAndAgreementRowBinding((LinearLayout) rootView, divider, imageView, settingsAndAgreementRow, textView);
    }
    // getResourceName turns the saved int id back into its resource name, so the exception message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
