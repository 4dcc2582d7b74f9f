/*
 * Holds typed references to the views of the search fragment layout, so callers use fields instead
 * of looking views up by id. inflate builds the view tree from R.layout.tv_list_search_fragment
 * and always hands it to bind. bind looks up seventeen required child views in a fixed order and
 * builds the holder only when every one is found. The root must be a ConstraintLayout because bind
 * casts it, and the first missing view stops binding with an exception that names its id.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TvListSearchFragmentBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of seven separate date ToggleButtons (allDate, today, tomorrow, week1 to week4). This
   * class does not link their checked states.
   */
  @NonNull
  public final ToggleButton allDate;

  @NonNull
  public final ToggleButton buttonAllgenre;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final LinearLayout genrebuttonarea;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollViewgenre;

  @NonNull
  public final SearchView searchbar;

  @NonNull
  public final ToggleButton today;

  @NonNull
  public final ToggleButton tomorrow;

  @NonNull
  public final TextView tvlistGenreText;

  @NonNull
  public final TextView tvlistScheduleText;

  @NonNull
  public final ToggleButton week1;

  @NonNull
  public final ToggleButton week2;

  @NonNull
  public final ToggleButton week3;

  @NonNull
  public final ToggleButton week4;

  /**
   * Private, so instances come only from bind, which passes non-null views only after every lookup
   * has succeeded.
   */
  private TvListSearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ToggleButton allDate,
      @NonNull ToggleButton buttonAllgenre, @NonNull LinearLayout buttonArea,
      @NonNull Button buttonCancel, @NonNull Button buttonSearch,
      @NonNull LinearLayout genrebuttonarea, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollViewgenre, @NonNull SearchView searchbar,
      @NonNull ToggleButton today, @NonNull ToggleButton tomorrow,
      @NonNull TextView tvlistGenreText, @NonNull TextView tvlistScheduleText,
      @NonNull ToggleButton week1, @NonNull ToggleButton week2, @NonNull ToggleButton week3,
      @NonNull ToggleButton week4) {
    this.rootView = rootView;
    this.allDate = allDate;
    this.buttonAllgenre = buttonAllgenre;
    this.buttonArea = buttonArea;
    this.buttonCancel = buttonCancel;
    this.buttonSearch = buttonSearch;
    this.genrebuttonarea = genrebuttonarea;
    this.recyclerView = recyclerView;
    this.scrollViewgenre = scrollViewgenre;
    this.searchbar = searchbar;
    this.today = today;
    this.tomorrow = tomorrow;
    this.tvlistGenreText = tvlistGenreText;
    this.tvlistScheduleText = tvlistScheduleText;
    this.week1 = week1;
    this.week2 = week2;
    this.week3 = week3;
    this.week4 = week4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvListSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvListSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself and not
    // the parent. Attaching is done by hand on the next lines, and parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tv_list_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvListSearchFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup leaves this block on the first null. The return at its end is reached only when
    // all seventeen views exist.
    missingId: {
      id = R.id.all_date;
      ToggleButton allDate = rootView.findViewById(id);
      if (allDate == null) {
        break missingId;
      }

      id = R.id.button_allgenre;
      ToggleButton buttonAllgenre = rootView.findViewById(id);
      if (buttonAllgenre == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_search;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.genrebuttonarea;
      LinearLayout genrebuttonarea = rootView.findViewById(id);
      if (genrebuttonarea == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollViewgenre;
      ScrollView scrollViewgenre = rootView.findViewById(id);
      if (scrollViewgenre == null) {
        break missingId;
      }

      id = R.id.searchbar;
      SearchView searchbar = rootView.findViewById(id);
      if (searchbar == null) {
        break missingId;
      }

      id = R.id.today;
      ToggleButton today = rootView.findViewById(id);
      if (today == null) {
        break missingId;
      }

      id = R.id.tomorrow;
      ToggleButton tomorrow = rootView.findViewById(id);
      if (tomorrow == null) {
        break missingId;
      }

      id = R.id.tvlist_genre_text;
      TextView tvlistGenreText = rootView.findViewById(id);
      if (tvlistGenreText == null) {
        break missingId;
      }

      id = R.id.tvlist_schedule_text;
      TextView tvlistScheduleText = rootView.findViewById(id);
      if (tvlistScheduleText == null) {
        break missingId;
      }

      id = R.id.week1;
      ToggleButton week1 = rootView.findViewById(id);
      if (week1 == null) {
        break missingId;
      }

      id = R.id.week2;
      ToggleButton week2 = rootView.findViewById(id);
      if (week2 == null) {
        break missingId;
      }

      id = R.id.week3;
      ToggleButton week3 = rootView.findViewById(id);
      if (week3 == null) {
        break missingId;
      }

      id = R.id.week4;
      ToggleButton week4 = rootView.findViewById(id);
      if (week4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TvListSearchFragmentBinding((ConstraintLayout) rootView, allDate, buttonAllgenre,
          buttonArea, buttonCancel, buttonSearch, genrebuttonarea, recyclerView, scrollViewgenre,
          searchbar, today, tomorrow, tvlistGenreText, tvlistScheduleText, week1, week2, week3,
          week4);
    }
    // Runs only after a break. For example, if R.id.searchbar is absent, id still holds that
    // value, and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that catches only other
    // exception types will not intercept a layout that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
