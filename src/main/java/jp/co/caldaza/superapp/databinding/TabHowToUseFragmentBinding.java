/*
 * Binds the tab_how_to_use_fragment layout, a ConstraintLayout root holding layouts, an
 * ExpandableListView, a HorizontalScrollView, a TableLayout and a border View. inflate builds the
 * tree and delegates to bind. bind looks up each required child in order and fails with the first
 * missing id's name. The private constructor keeps the results, plus the root twice, in final
 * fields.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TabHowToUseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  /**
   * Same object as the root: bind casts rootView into this field rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutSpace;

  @NonNull
  public final TableLayout machine;

  @NonNull
  public final View machineBorder;

  private TabHowToUseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allLayout, @NonNull ConstraintLayout container,
      @NonNull ExpandableListView expandableListView,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutSpace, @NonNull TableLayout machine,
      @NonNull View machineBorder) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.container = container;
    this.expandableListView = expandableListView;
    this.horizontalScroll = horizontalScroll;
    this.linearLayout = linearLayout;
    this.linearLayoutSpace = linearLayoutSpace;
    this.machine = machine;
    this.machineBorder = machineBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHowToUseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching: the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHowToUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root, not parent. Attaching is
    // done below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_how_to_use_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHowToUseFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. A break therefore leaves it pointing at the view that
    // returned null, and the later lookups are skipped.
    missingId: {
      id = R.id.allLayout;
      LinearLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      // container cannot be missing since it is the cast root. The cast throws ClassCastException
      // if the root is not a ConstraintLayout, after allLayout was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.expandableListView;
      ExpandableListView expandableListView = rootView.findViewById(id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = rootView.findViewById(id);
      if (horizontalScroll == null) {
        break missingId;
      }

      // Example: if linearLayout is absent but the three earlier views exist, the break carries
      // the linearLayout id, and linearLayoutSpace, machine and machineBorder are not checked.
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutSpace;
      LinearLayout linearLayoutSpace = rootView.findViewById(id);
      if (linearLayoutSpace == null) {
        break missingId;
      }

      id = R.id.machine;
      TableLayout machine = rootView.findViewById(id);
      if (machine == null) {
        break missingId;
      }

      id = R.id.machineBorder;
      View machineBorder = rootView.findViewById(id);
      if (machineBorder == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container hold the same reference.
      return new TabHowToUseFragmentBinding((ConstraintLayout) rootView, allLayout, container,
          expandableListView, horizontalScroll, linearLayout, linearLayoutSpace, machine,
          machineBorder);
    }
    // getResourceName maps the saved int id to its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
