/*
 * Holds direct references to the views of the change_condition_fragment layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds each required child by ID and either builds the binding or
 * throws an exception naming the first ID it could not find. The root must be a ConstraintLayout
 * because bind casts it. Every field is final and set only in the private constructor, so a
 * binding keeps pointing at the tree it was built from.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ChangeConditionFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the public view fields below, this is set once by the constructor from the results of
   * bind's lookups and is never reassigned.
   */
  @NonNull
  public final ToggleButton alldayButton;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final ToggleButton todayButton;

  @NonNull
  public final ToggleButton tommorowButton;

  @NonNull
  public final TextView tvlistScheduleText;

  @NonNull
  public final ToggleButton week1ButtonSub;

  @NonNull
  public final ToggleButton week2Button;

  @NonNull
  public final ToggleButton week3Button;

  @NonNull
  public final ToggleButton week4Button;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private ChangeConditionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton alldayButton, @NonNull LinearLayout buttonArea,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LinearLayout linearLayout4, @NonNull ScrollView scrollView2,
      @NonNull ToggleButton todayButton, @NonNull ToggleButton tommorowButton,
      @NonNull TextView tvlistScheduleText, @NonNull ToggleButton week1ButtonSub,
      @NonNull ToggleButton week2Button, @NonNull ToggleButton week3Button,
      @NonNull ToggleButton week4Button) {
    this.rootView = rootView;
    this.alldayButton = alldayButton;
    this.buttonArea = buttonArea;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.linearLayout4 = linearLayout4;
    this.scrollView2 = scrollView2;
    this.todayButton = todayButton;
    this.tommorowButton = tommorowButton;
    this.tvlistScheduleText = tvlistScheduleText;
    this.week1ButtonSub = week1ButtonSub;
    this.week2Button = week2Button;
    this.week3Button = week3Button;
    this.week4Button = week4Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is left detached
   * for the caller to add.
   */
  @NonNull
  public static ChangeConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ChangeConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent while this method decides on attaching. As a result, the addView below is the
    // only attach step and runs before bind.
    View root = inflater.inflate(R.layout.change_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these IDs, including one inflated elsewhere, since
   * findViewById searches the root and its descendants.
   */
  @NonNull
  public static ChangeConditionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the ID of the
    // lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so the error names the first absent view. For example, if
      // allday_button is found but buttonArea is not, id equals R.id.buttonArea at the break and
      // the message reports that entry.
      id = R.id.allday_button;
      ToggleButton alldayButton = rootView.findViewById(id);
      if (alldayButton == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.today_button;
      ToggleButton todayButton = rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.tommorow_button;
      ToggleButton tommorowButton = rootView.findViewById(id);
      if (tommorowButton == null) {
        break missingId;
      }

      id = R.id.tvlist_schedule_text;
      TextView tvlistScheduleText = rootView.findViewById(id);
      if (tvlistScheduleText == null) {
        break missingId;
      }

      id = R.id.week1_button_sub;
      ToggleButton week1ButtonSub = rootView.findViewById(id);
      if (week1ButtonSub == null) {
        break missingId;
      }

      id = R.id.week2_button;
      ToggleButton week2Button = rootView.findViewById(id);
      if (week2Button == null) {
        break missingId;
      }

      id = R.id.week3_button;
      ToggleButton week3Button = rootView.findViewById(id);
      if (week3Button == null) {
        break missingId;
      }

      id = R.id.week4_button;
      ToggleButton week4Button = rootView.findViewById(id);
      if (week4Button == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // view is not a ConstraintLayout.
      return new ChangeConditionFragmentBinding((ConstraintLayout) rootView, alldayButton,
          buttonArea, cancelButton, confirmButton, linearLayout4, scrollView2, todayButton,
          tommorowButton, tvlistScheduleText, week1ButtonSub, week2Button, week3Button,
          week4Button);
    }
    // Converts the numeric ID into its resource name, of the form package:id/entry, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch between layout and binding surfaces here, when the binding is created, not
    // later when a null field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
