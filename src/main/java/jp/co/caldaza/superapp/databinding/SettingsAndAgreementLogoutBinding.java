/*
 * Holds typed references into the view tree of the settings_and_agreement_logout layout, whose
 * LinearLayout root must contain one TextView. Both inflate overloads build the tree and pass it
 * to bind. bind can also be called directly on an existing tree. It looks up the child, and the
 * private constructor stores the root, the child and the root again in final fields.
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

public final class SettingsAndAgreementLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout settingsAndAgreementLogout;

  @NonNull
  public final TextView textView;

  private SettingsAndAgreementLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsAndAgreementLogout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.settingsAndAgreementLogout = settingsAndAgreementLogout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAndAgreementLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater has no parent from which to derive
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAndAgreementLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes layout parameters. Attaching is done
    // separately below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.settings_and_agreement_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAndAgreementLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so after the break it still holds the id that was not found,
    // and the message below names that view.
    missingId: {
      LinearLayout settingsAndAgreementLogout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new SettingsAndAgreementLogoutBinding((LinearLayout) rootView,
          settingsAndAgreementLogout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
