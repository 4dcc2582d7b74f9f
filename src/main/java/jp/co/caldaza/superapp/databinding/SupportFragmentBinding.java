/*
 * Holds typed references into the support_fragment layout, whose root is a ScrollView and whose
 * six public views are all looked up as descendants. inflate produces the tree and delegates to
 * bind. bind checks the children one by one and throws on the first missing id, so callers never
 * receive a binding with null fields.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SupportFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout categorybuttonarea;

  @NonNull
  public final Button manualListButton;

  @NonNull
  public final TextView supportMessage;

  @NonNull
  public final ConstraintLayout tutorialArea;

  @NonNull
  public final Button tutorialButton;

  @NonNull
  public final TextView tutorialMessage;

  /**
   * Private, so bind is the only path in. Its null checks guarantee that every argument here is
   * non-null.
   */
  private SupportFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout categorybuttonarea, @NonNull Button manualListButton,
      @NonNull TextView supportMessage, @NonNull ConstraintLayout tutorialArea,
      @NonNull Button tutorialButton, @NonNull TextView tutorialMessage) {
    this.rootView = rootView;
    this.categorybuttonarea = categorybuttonarea;
    this.manualListButton = manualListButton;
    this.supportMessage = supportMessage;
    this.tutorialArea = tutorialArea;
    this.tutorialButton = tutorialButton;
    this.tutorialMessage = tutorialMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. parent is added to only when attachToParent is true, and
    // then it must not be null.
    View root = inflater.inflate(R.layout.support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: categorybuttonarea, manualListButton, supportMessage, tutorialArea,
    // tutorialButton, tutorialMessage. For example, if supportMessage is absent, id still holds
    // its id when the block is left, and tutorialArea and the later views are never looked up.
    missingId: {
      id = R.id.categorybuttonarea;
      TableLayout categorybuttonarea = rootView.findViewById(id);
      if (categorybuttonarea == null) {
        break missingId;
      }

      id = R.id.manualListButton;
      Button manualListButton = rootView.findViewById(id);
      if (manualListButton == null) {
        break missingId;
      }

      id = R.id.supportMessage;
      TextView supportMessage = rootView.findViewById(id);
      if (supportMessage == null) {
        break missingId;
      }

      id = R.id.tutorialArea;
      ConstraintLayout tutorialArea = rootView.findViewById(id);
      if (tutorialArea == null) {
        break missingId;
      }

      id = R.id.tutorialButton;
      Button tutorialButton = rootView.findViewById(id);
      if (tutorialButton == null) {
        break missingId;
      }

      id = R.id.tutorialMessage;
      TextView tutorialMessage = rootView.findViewById(id);
      if (tutorialMessage == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a ScrollView then
      // throws ClassCastException instead of the missing-view error.
      return new SupportFragmentBinding((ScrollView) rootView, categorybuttonarea, manualListButton,
          supportMessage, tutorialArea, tutorialButton, tutorialMessage);
    }
    // The saved id is turned into its resource name, so the message states which required view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
