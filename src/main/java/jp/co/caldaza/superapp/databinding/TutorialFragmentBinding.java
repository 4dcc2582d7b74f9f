/*
 * Holds typed references to the views of R.layout.tutorial_fragment. The inflate overloads inflate
 * the layout and pass the root to bind, which finds eight views by ID in a fixed order. These
 * include a Material FloatingActionButton and an AndroidX RecyclerView. An instance is built only
 * when all eight exist. Otherwise a NullPointerException names the first missing ID.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.caldaza.superapp.R;

/**
 * A collection of references to Views which have IDs.
 */
public final class TutorialFragmentBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. The cast in bind happens after every lookup, so
   * a wrong root type shows up as ClassCastException rather than a missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FloatingActionButton fanctionButton;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Only the RecyclerView itself is bound here. Its adapter and layout manager are not set in this
   * class.
   */
  @NonNull
  public final RecyclerView tutorialListRecyclerView;

  private TutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout container,
      @NonNull FloatingActionButton fanctionButton, @NonNull TextView step1,
      @NonNull TextView stepTitle, @NonNull TextView title, @NonNull FrameLayout titleBar,
      @NonNull RecyclerView tutorialListRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.fanctionButton = fanctionButton;
    this.step1 = step1;
    this.stepTitle = stepTitle;
    this.title = title;
    this.titleBar = titleBar;
    this.tutorialListRecyclerView = tutorialListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout_* attributes and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the value bound below is the layout's root rather than
    // the parent. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.tutorial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming that view, and the lookups after it are
    // skipped. If step1 and title are both missing, only step1 is reported.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fanction_button;
      // The cast requires that the view with this ID be a FloatingActionButton or a subclass.
      // Otherwise ClassCastException is thrown.
      FloatingActionButton fanctionButton = (FloatingActionButton) rootView.findViewById(id);
      if (fanctionButton == null) {
        break missingId;
      }

      id = R.id.step1;
      TextView step1 = (TextView) rootView.findViewById(id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = (TextView) rootView.findViewById(id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tutorial_list_recycler_view;
      RecyclerView tutorialListRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (tutorialListRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new TutorialFragmentBinding((ConstraintLayout) rootView, backButton, container,
          fanctionButton, step1, stepTitle, title, titleBar, tutorialListRecyclerView);
    }
    // Turns the missing numeric ID into its package:id/entry name so that the exception identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
