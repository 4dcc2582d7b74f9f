/*
 * Binds the trouble_fragment layout, which holds a title bar with back button and title, a
 * floating action button, vertical and horizontal scroll views, a TableLayout, several
 * LinearLayouts and a TextView, under a ConstraintLayout root. inflate builds the tree from the
 * layout and passes its root to bind; bind resolves eleven ids in a fixed sequence and constructs
 * the holder once all resolve. If any lookup returns null, binding stops and a
 * NullPointerException reports the resource name of that id, so callers never see a holder with an
 * absent view.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.caldaza.superapp.R;

public final class TroubleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Field name follows the resource id fanction_button; the view must be the Material
   * FloatingActionButton class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fanctionButton;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final TableLayout machine;

  @NonNull
  public final LinearLayout paddingRoot;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selecetMachineComment;

  @NonNull
  public final LinearLayout selectMachineLinearLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  private TroubleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FloatingActionButton fanctionButton,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull TableLayout machine,
      @NonNull LinearLayout paddingRoot, @NonNull LinearLayout rootLayout,
      @NonNull ScrollView scrollView, @NonNull TextView selecetMachineComment,
      @NonNull LinearLayout selectMachineLinearLayout, @NonNull TextView title,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fanctionButton = fanctionButton;
    this.horizontalScroll = horizontalScroll;
    this.machine = machine;
    this.paddingRoot = paddingRoot;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.selecetMachineComment = selecetMachineComment;
    this.selectMachineLinearLayout = selectMachineLinearLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root has no layout params from a container and stays unattached.
   */
  @NonNull
  public static TroubleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it while
    // returning the ConstraintLayout root itself; attachment happens afterward via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trouble_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; a break out of the labeled block leaves it on the first
    // id that failed. Example: if both scrollView and title are absent, scrollView is checked
    // seventh and title tenth, so the message names scrollView.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fanction_button;
      // findViewById is generic over the assigned type, so an ordinary button under this id would
      // compile but throw ClassCastException at runtime rather than reaching the missing-id
      // message.
      FloatingActionButton fanctionButton = rootView.findViewById(id);
      if (fanctionButton == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = rootView.findViewById(id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.machine;
      TableLayout machine = rootView.findViewById(id);
      if (machine == null) {
        break missingId;
      }

      id = R.id.paddingRoot;
      LinearLayout paddingRoot = rootView.findViewById(id);
      if (paddingRoot == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selecetMachineComment;
      TextView selecetMachineComment = rootView.findViewById(id);
      if (selecetMachineComment == null) {
        break missingId;
      }

      id = R.id.selectMachineLinearLayout;
      LinearLayout selectMachineLinearLayout = rootView.findViewById(id);
      if (selectMachineLinearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another class fails here with
      // ClassCastException.
      return new TroubleFragmentBinding((ConstraintLayout) rootView, backButton, fanctionButton,
          horizontalScroll, machine, paddingRoot, rootLayout, scrollView, selecetMachineComment,
          selectMachineLinearLayout, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
