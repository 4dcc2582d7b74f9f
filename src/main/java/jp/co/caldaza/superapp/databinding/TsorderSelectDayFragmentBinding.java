/*
 * Holds typed references to the views of R.layout.tsorder_select_day_fragment, whose root is a
 * ScrollView. The inflate overloads inflate that layout and hand the root to bind, which finds
 * nineteen views by ID in a fixed order. bind takes tsScrollView from the root itself instead of
 * an ID lookup. It builds the instance only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing ID, so all public fields are non-null on any
 * instance.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

/**
 * A collection of references to Views which have IDs.
 */
public final class TsorderSelectDayFragmentBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of similar bindings, this root is a ScrollView, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button backArrow;

  @NonNull
  public final Button backMonth;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TableLayout calendarArea;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final TextView calendarMonth;

  @NonNull
  public final FrameLayout calendarTitleBar;

  @NonNull
  public final Button frontMonth;

  @NonNull
  public final LinearLayout infomationLayout;

  @NonNull
  public final ImageView progressImageView;

  @NonNull
  public final TextView selectDayTime;

  /**
   * The only editable field in this binding. Its text is whatever the user typed into the inflated
   * view, not a value stored here.
   */
  @NonNull
  public final EditText telephonNo;

  @NonNull
  public final TableLayout timeArea;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final Button tsButton;

  /**
   * Same object as rootView, because bind assigns it from the root cast rather than by ID. Any
   * change to it therefore also affects the view returned by getRoot.
   */
  @NonNull
  public final ScrollView tsScrollView;

  @NonNull
  public final TableLayout weekdayArea;

  @NonNull
  public final TableLayout witnessArea;

  private TsorderSelectDayFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button backArrow, @NonNull Button backMonth, @NonNull LinearLayout buttonLayout,
      @NonNull TableLayout calendarArea, @NonNull LinearLayout calendarLayout,
      @NonNull TextView calendarMonth, @NonNull FrameLayout calendarTitleBar,
      @NonNull Button frontMonth, @NonNull LinearLayout infomationLayout,
      @NonNull ImageView progressImageView, @NonNull TextView selectDayTime,
      @NonNull EditText telephonNo, @NonNull TableLayout timeArea,
      @NonNull LinearLayout timeLayout, @NonNull TextView title, @NonNull FrameLayout titleBar,
      @NonNull Button tsButton, @NonNull ScrollView tsScrollView, @NonNull TableLayout weekdayArea,
      @NonNull TableLayout witnessArea) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.backMonth = backMonth;
    this.buttonLayout = buttonLayout;
    this.calendarArea = calendarArea;
    this.calendarLayout = calendarLayout;
    this.calendarMonth = calendarMonth;
    this.calendarTitleBar = calendarTitleBar;
    this.frontMonth = frontMonth;
    this.infomationLayout = infomationLayout;
    this.progressImageView = progressImageView;
    this.selectDayTime = selectDayTime;
    this.telephonNo = telephonNo;
    this.timeArea = timeArea;
    this.timeLayout = timeLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.tsButton = tsButton;
    this.tsScrollView = tsScrollView;
    this.weekdayArea = weekdayArea;
    this.witnessArea = witnessArea;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TsorderSelectDayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied as LayoutParams, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsorderSelectDayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout's root and never the parent.
    // Attaching is done by the addView below instead, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tsorder_select_day_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsorderSelectDayFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of the block with id still set to the missing ID, skipping every
    // later lookup. If both backArrow and timeArea are missing, only backArrow is named.
    missingId: {
      id = R.id.backArrow;
      Button backArrow = (Button) rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.backMonth;
      Button backMonth = (Button) rootView.findViewById(id);
      if (backMonth == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.calendarArea;
      TableLayout calendarArea = (TableLayout) rootView.findViewById(id);
      if (calendarArea == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      LinearLayout calendarLayout = (LinearLayout) rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarMonth;
      TextView calendarMonth = (TextView) rootView.findViewById(id);
      if (calendarMonth == null) {
        break missingId;
      }

      id = R.id.calendarTitleBar;
      FrameLayout calendarTitleBar = (FrameLayout) rootView.findViewById(id);
      if (calendarTitleBar == null) {
        break missingId;
      }

      id = R.id.frontMonth;
      Button frontMonth = (Button) rootView.findViewById(id);
      if (frontMonth == null) {
        break missingId;
      }

      id = R.id.infomation_layout;
      LinearLayout infomationLayout = (LinearLayout) rootView.findViewById(id);
      if (infomationLayout == null) {
        break missingId;
      }

      id = R.id.progressImageView;
      ImageView progressImageView = (ImageView) rootView.findViewById(id);
      if (progressImageView == null) {
        break missingId;
      }

      id = R.id.select_day_time;
      TextView selectDayTime = (TextView) rootView.findViewById(id);
      if (selectDayTime == null) {
        break missingId;
      }

      id = R.id.telephon_no;
      // findViewById searches the root and all its descendants, so this matches a view at any
      // depth. The cast throws ClassCastException if the view with this ID is not an EditText.
      EditText telephonNo = (EditText) rootView.findViewById(id);
      if (telephonNo == null) {
        break missingId;
      }

      id = R.id.timeArea;
      TableLayout timeArea = (TableLayout) rootView.findViewById(id);
      if (timeArea == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = (LinearLayout) rootView.findViewById(id);
      if (timeLayout == null) {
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

      id = R.id.ts_button;
      Button tsButton = (Button) rootView.findViewById(id);
      if (tsButton == null) {
        break missingId;
      }

      // The scroll view is the layout root itself.
      ScrollView tsScrollView = (ScrollView) rootView;

      // Between the ts_button lookup and this line nothing can return null, and the only possible
      // failure is a ClassCastException from the root cast. id is therefore not needed until it is
      // set here.
      id = R.id.weekdayArea;
      TableLayout weekdayArea = (TableLayout) rootView.findViewById(id);
      if (weekdayArea == null) {
        break missingId;
      }

      id = R.id.witnessArea;
      TableLayout witnessArea = (TableLayout) rootView.findViewById(id);
      if (witnessArea == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView and tsScrollView are passed as the
      // same object.
      return new TsorderSelectDayFragmentBinding((ScrollView) rootView, backArrow, backMonth,
          buttonLayout, calendarArea, calendarLayout, calendarMonth, calendarTitleBar, frontMonth,
          infomationLayout, progressImageView, selectDayTime, telephonNo, timeArea, timeLayout,
          title, titleBar, tsButton, tsScrollView, weekdayArea, witnessArea);
    }
    // id holds the ID of the lookup that returned null. getResourceName gives its package:id/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
