/*
 * Binds the settings_and_agreement layout to fifteen typed fields under a ConstraintLayout root.
 * These are a back ImageButton, a title TextView, a FrameLayout title bar, five plain divider
 * Views, four ListViews and three more TextViews. inflate builds the tree, may attach it to a
 * parent, and then passes it on. bind then looks up each id in one fixed sequence. The binding
 * object exists only if all fifteen lookups succeed. Otherwise a NullPointerException names the
 * first id that was missing.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SettingsAndAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final ListView listViewAgreement;

  @NonNull
  public final ListView listViewLogout;

  @NonNull
  public final ListView listViewMisc;

  @NonNull
  public final ListView listViewSettings;

  @NonNull
  public final TextView textViewAgreement;

  @NonNull
  public final TextView textViewMisc;

  @NonNull
  public final TextView textViewSettings;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * The constructor only stores references. Its one caller is bind, which has already checked
   * every argument against null.
   */
  private SettingsAndAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull ListView listViewAgreement, @NonNull ListView listViewLogout,
      @NonNull ListView listViewMisc, @NonNull ListView listViewSettings,
      @NonNull TextView textViewAgreement, @NonNull TextView textViewMisc,
      @NonNull TextView textViewSettings, @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.listViewAgreement = listViewAgreement;
    this.listViewLogout = listViewLogout;
    this.listViewMisc = listViewMisc;
    this.listViewSettings = listViewSettings;
    this.textViewAgreement = textViewAgreement;
    this.textViewMisc = textViewMisc;
    this.textViewSettings = textViewSettings;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAndAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root, so its own sizing
    // attributes have no effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAndAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The explicit addView below
    // attaches only on request, and throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.settings_and_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAndAgreementBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // Order matters only for the error message. With divider3 and listView_misc both absent, id
    // holds divider3 when the break fires, so only that name is reported.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Dividers are typed as plain View, so any view class under these ids is accepted. Only a
      // missing id makes this step fail.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.listView_agreement;
      // The ListView type is enforced by the assignment. If the view under this id is some other
      // class, ClassCastException is thrown here instead of the missing-id error.
      ListView listViewAgreement = rootView.findViewById(id);
      if (listViewAgreement == null) {
        break missingId;
      }

      id = R.id.listView_logout;
      ListView listViewLogout = rootView.findViewById(id);
      if (listViewLogout == null) {
        break missingId;
      }

      id = R.id.listView_misc;
      ListView listViewMisc = rootView.findViewById(id);
      if (listViewMisc == null) {
        break missingId;
      }

      id = R.id.listView_settings;
      ListView listViewSettings = rootView.findViewById(id);
      if (listViewSettings == null) {
        break missingId;
      }

      id = R.id.textView_agreement;
      TextView textViewAgreement = rootView.findViewById(id);
      if (textViewAgreement == null) {
        break missingId;
      }

      id = R.id.textView_misc;
      TextView textViewMisc = rootView.findViewById(id);
      if (textViewMisc == null) {
        break missingId;
      }

      id = R.id.textView_settings;
      TextView textViewSettings = rootView.findViewById(id);
      if (textViewSettings == null) {
        break missingId;
      }

      id = R.id.title;
      // This is the fourth TextView lookup. If the one TextView that is missing is title, the
      // error names title even though the three earlier text views were found.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast, after all
      // fifteen lookups have already passed.
      return new SettingsAndAgreementBinding((ConstraintLayout) rootView, backButton, divider,
          divider2, divider3, divider4, divider5, listViewAgreement, listViewLogout, listViewMisc,
          listViewSettings, textViewAgreement, textViewMisc, textViewSettings, title, titleBar);
    }
    // getResourceName gives package:type/entry. A missing logout list therefore produces a message
    // ending in id/listView_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
