/*
 * Gives typed access to the views of the tutorial_machine_fragment layout, whose root must be a
 * FrameLayout. Either inflate overload creates the view tree and passes its root to bind. bind
 * finds each required child by id and throws a NullPointerException naming the first one that is
 * absent; otherwise it builds the binding through the private constructor. Every field is final
 * and set once, so an instance stays tied to the one view tree it was bound to, and getRoot hands
 * that tree's root to the host for display.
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
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TutorialMachineFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. It is the same object as container,
   * because bind fills both from its rootView argument.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final ImageButton backButton;

  /**
   * bind does not look this up by id; it casts the root view itself to FrameLayout. So container
   * and getRoot() always refer to one view, and a layout child that happens to have this id is
   * never used here.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView homeComment;

  /**
   * Typed as plain View, so any widget type under this id passes bind. The same holds for
   * mobileLine, netLine, phoneLine and tvLine.
   */
  @NonNull
  public final View homeLine;

  /**
   * There are five HorizontalScrollView fields, one per suffix (Home, Mobile, Net, Phone, Tv).
   * bind looks each one up on its own from the root, so it never checks how they nest inside one
   * another.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollHome;

  @NonNull
  public final HorizontalScrollView horizontalScrollMobile;

  @NonNull
  public final HorizontalScrollView horizontalScrollNet;

  @NonNull
  public final HorizontalScrollView horizontalScrollPhone;

  @NonNull
  public final HorizontalScrollView horizontalScrollTv;

  @NonNull
  public final LinearLayout linearLayoutHome;

  @NonNull
  public final LinearLayout linearLayoutMobile;

  @NonNull
  public final LinearLayout linearLayoutNet;

  @NonNull
  public final LinearLayout linearLayoutPhone;

  @NonNull
  public final LinearLayout linearLayoutTv;

  /**
   * The TableLayout fields follow the same per-suffix pattern. bind only requires that they exist
   * and does not read or change their rows.
   */
  @NonNull
  public final TableLayout machineHome;

  @NonNull
  public final TableLayout machineMobile;

  @NonNull
  public final TableLayout machineNet;

  @NonNull
  public final TableLayout machinePhone;

  @NonNull
  public final TableLayout machineTv;

  @NonNull
  public final TextView mobileComment;

  @NonNull
  public final View mobileLine;

  @NonNull
  public final TextView netComment;

  @NonNull
  public final View netLine;

  @NonNull
  public final TextView phoneComment;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The field keeps the spelling of the id R.id.selecetMachineComment. Renaming that id in the
   * layout without changing bind stops compilation, because bind refers to it by name.
   */
  @NonNull
  public final TextView selecetMachineComment;

  @NonNull
  public final LinearLayout selectMachineLinearLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final View tvLine;

  private TutorialMachineFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allLayout, @NonNull ImageButton backButton,
      @NonNull FrameLayout container, @NonNull TextView homeComment, @NonNull View homeLine,
      @NonNull HorizontalScrollView horizontalScrollHome,
      @NonNull HorizontalScrollView horizontalScrollMobile,
      @NonNull HorizontalScrollView horizontalScrollNet,
      @NonNull HorizontalScrollView horizontalScrollPhone,
      @NonNull HorizontalScrollView horizontalScrollTv, @NonNull LinearLayout linearLayoutHome,
      @NonNull LinearLayout linearLayoutMobile, @NonNull LinearLayout linearLayoutNet,
      @NonNull LinearLayout linearLayoutPhone, @NonNull LinearLayout linearLayoutTv,
      @NonNull TableLayout machineHome, @NonNull TableLayout machineMobile,
      @NonNull TableLayout machineNet, @NonNull TableLayout machinePhone,
      @NonNull TableLayout machineTv, @NonNull TextView mobileComment, @NonNull View mobileLine,
      @NonNull TextView netComment, @NonNull View netLine, @NonNull TextView phoneComment,
      @NonNull View phoneLine, @NonNull ScrollView scrollView,
      @NonNull TextView selecetMachineComment, @NonNull LinearLayout selectMachineLinearLayout,
      @NonNull TextView title, @NonNull FrameLayout titleBar, @NonNull TextView tvComment,
      @NonNull View tvLine) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.backButton = backButton;
    this.container = container;
    this.homeComment = homeComment;
    this.homeLine = homeLine;
    this.horizontalScrollHome = horizontalScrollHome;
    this.horizontalScrollMobile = horizontalScrollMobile;
    this.horizontalScrollNet = horizontalScrollNet;
    this.horizontalScrollPhone = horizontalScrollPhone;
    this.horizontalScrollTv = horizontalScrollTv;
    this.linearLayoutHome = linearLayoutHome;
    this.linearLayoutMobile = linearLayoutMobile;
    this.linearLayoutNet = linearLayoutNet;
    this.linearLayoutPhone = linearLayoutPhone;
    this.linearLayoutTv = linearLayoutTv;
    this.machineHome = machineHome;
    this.machineMobile = machineMobile;
    this.machineNet = machineNet;
    this.machinePhone = machinePhone;
    this.machineTv = machineTv;
    this.mobileComment = mobileComment;
    this.mobileLine = mobileLine;
    this.netComment = netComment;
    this.netLine = netLine;
    this.phoneComment = phoneComment;
    this.phoneLine = phoneLine;
    this.scrollView = scrollView;
    this.selecetMachineComment = selecetMachineComment;
    this.selectMachineLinearLayout = selectMachineLinearLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.tvComment = tvComment;
    this.tvLine = tvLine;
  }

  /**
   * Returns the FrameLayout that bind received. This is the view to attach to a hierarchy or hand
   * back to the host.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params derived from a parent and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static TutorialMachineFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialMachineFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params that parent
    // generates. The tree is still not attached, and the inflater returns the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.tutorial_machine_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if a required id is missing. In the attach case the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view whose tree carries the required ids, not only one produced by inflate.
   * findViewById searches the root and all its descendants, so an id set on the root itself would
   * also match.
   */
  @NonNull
  public static TutorialMachineFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its id is reported.
    int id;
    // The labeled block lets every failed check jump past the return to one shared error path. At
    // that point id still holds the id of the view that was not found.
    missingId: {
      // id is reassigned just before each lookup, and the error path reports whatever value it
      // holds.
      id = R.id.allLayout;
      LinearLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a FrameLayout fails here with
      // ClassCastException instead of the missing-view error, and only after allLayout and
      // backButton were found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.homeComment;
      TextView homeComment = rootView.findViewById(id);
      if (homeComment == null) {
        break missingId;
      }

      id = R.id.homeLine;
      // Any view type satisfies this check, since the local is declared as View.
      View homeLine = rootView.findViewById(id);
      if (homeLine == null) {
        break missingId;
      }

      id = R.id.horizontalScrollHome;
      HorizontalScrollView horizontalScrollHome = rootView.findViewById(id);
      if (horizontalScrollHome == null) {
        break missingId;
      }

      id = R.id.horizontalScrollMobile;
      HorizontalScrollView horizontalScrollMobile = rootView.findViewById(id);
      if (horizontalScrollMobile == null) {
        break missingId;
      }

      id = R.id.horizontalScrollNet;
      HorizontalScrollView horizontalScrollNet = rootView.findViewById(id);
      if (horizontalScrollNet == null) {
        break missingId;
      }

      id = R.id.horizontalScrollPhone;
      HorizontalScrollView horizontalScrollPhone = rootView.findViewById(id);
      if (horizontalScrollPhone == null) {
        break missingId;
      }

      id = R.id.horizontalScrollTv;
      HorizontalScrollView horizontalScrollTv = rootView.findViewById(id);
      if (horizontalScrollTv == null) {
        break missingId;
      }

      id = R.id.linearLayoutHome;
      LinearLayout linearLayoutHome = rootView.findViewById(id);
      if (linearLayoutHome == null) {
        break missingId;
      }

      id = R.id.linearLayoutMobile;
      LinearLayout linearLayoutMobile = rootView.findViewById(id);
      if (linearLayoutMobile == null) {
        break missingId;
      }

      id = R.id.linearLayoutNet;
      LinearLayout linearLayoutNet = rootView.findViewById(id);
      if (linearLayoutNet == null) {
        break missingId;
      }

      id = R.id.linearLayoutPhone;
      LinearLayout linearLayoutPhone = rootView.findViewById(id);
      if (linearLayoutPhone == null) {
        break missingId;
      }

      id = R.id.linearLayoutTv;
      LinearLayout linearLayoutTv = rootView.findViewById(id);
      if (linearLayoutTv == null) {
        break missingId;
      }

      id = R.id.machineHome;
      TableLayout machineHome = rootView.findViewById(id);
      if (machineHome == null) {
        break missingId;
      }

      id = R.id.machineMobile;
      TableLayout machineMobile = rootView.findViewById(id);
      if (machineMobile == null) {
        break missingId;
      }

      id = R.id.machineNet;
      TableLayout machineNet = rootView.findViewById(id);
      if (machineNet == null) {
        break missingId;
      }

      id = R.id.machinePhone;
      TableLayout machinePhone = rootView.findViewById(id);
      if (machinePhone == null) {
        break missingId;
      }

      id = R.id.machineTv;
      TableLayout machineTv = rootView.findViewById(id);
      if (machineTv == null) {
        break missingId;
      }

      id = R.id.mobileComment;
      TextView mobileComment = rootView.findViewById(id);
      if (mobileComment == null) {
        break missingId;
      }

      id = R.id.mobileLine;
      View mobileLine = rootView.findViewById(id);
      if (mobileLine == null) {
        break missingId;
      }

      id = R.id.netComment;
      TextView netComment = rootView.findViewById(id);
      if (netComment == null) {
        break missingId;
      }

      id = R.id.netLine;
      View netLine = rootView.findViewById(id);
      if (netLine == null) {
        break missingId;
      }

      id = R.id.phoneComment;
      TextView phoneComment = rootView.findViewById(id);
      if (phoneComment == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = rootView.findViewById(id);
      if (phoneLine == null) {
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

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLine;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again here; this is the
      // same object as container.
      return new TutorialMachineFragmentBinding((FrameLayout) rootView, allLayout, backButton,
          container, homeComment, homeLine, horizontalScrollHome, horizontalScrollMobile,
          horizontalScrollNet, horizontalScrollPhone, horizontalScrollTv, linearLayoutHome,
          linearLayoutMobile, linearLayoutNet, linearLayoutPhone, linearLayoutTv, machineHome,
          machineMobile, machineNet, machinePhone, machineTv, mobileComment, mobileLine, netComment,
          netLine, phoneComment, phoneLine, scrollView, selecetMachineComment,
          selectMachineLinearLayout, title, titleBar, tvComment, tvLine);
    }
    // getResourceName returns the package:type/entry form. For example, if homeComment is absent,
    // id equals R.id.homeComment and the message ends with that name. If id has no name in these
    // resources, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
