/*
 * Declares the abstract data-binding class for the tv_list_fragment layout. It holds final typed
 * references to the layout's buttons, menus, scroll views, RecyclerView, SwipeRefreshLayout and
 * setup panel. Its static inflate and bind methods delegate to ViewDataBinding, which creates the
 * concrete binding for that layout, and the subclass supplies the views through the protected
 * constructor. The non-deprecated overloads pass DataBindingUtil's default component while the
 * deprecated ones accept a caller's own, and every path is keyed by R.layout.tv_list_fragment.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import jp.co.caldaza.superapp.R;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding. The library base class and the
 * concrete subclass therefore handle rebinding and pending-binding state.
 */
public abstract class TvListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton allgenreButton;

  /**
   * border1 to border4 are typed as plain View, so any widget type under those ids is accepted.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final Button bs;

  @NonNull
  public final Button bs4k;

  @NonNull
  public final Button buttonCondition;

  @NonNull
  public final LinearLayout buttonGenrearea;

  @NonNull
  public final ImageButton buttonTvGrid;

  @NonNull
  public final ImageButton buttonTvSearch;

  @NonNull
  public final Button catv;

  /**
   * Field names keep the spelling of their layout ids, such as change_butto_rui. Renaming an id
   * requires changing this field and the subclass's id-to-slot mapping together.
   */
  @NonNull
  public final ConstraintLayout changeButtoRui;

  @NonNull
  public final Button changeRegeon;

  @NonNull
  public final Button comunity;

  @NonNull
  public final CircularRevealFrameLayout extendMenu;

  @NonNull
  public final Button fanctionButton;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout networkMenu;

  @NonNull
  public final Button oneweekButton;

  @NonNull
  public final Button otherButton;

  @NonNull
  public final Button skipTvSetupButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Button terrestrial;

  @NonNull
  public final Button todayButton;

  @NonNull
  public final Button tommorowButton;

  @NonNull
  public final RecyclerView tvListRecyclerview;

  @NonNull
  public final TextView tvNoContract;

  @NonNull
  public final Button tvSetupButton;

  @NonNull
  public final LinearLayout tvSetupView;

  @NonNull
  public final TextView tvSetupViewText;

  @NonNull
  public final TextView tvSetupViewTitle;

  /**
   * _localFieldCount is the number of observable fields the base class tracks, and the subclass
   * passes 0. The view arguments are stored as given, with no null check here.
   */
  protected TvListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton allgenreButton, View border1, View border2, View border3, View border4, Button bs,
      Button bs4k, Button buttonCondition, LinearLayout buttonGenrearea, ImageButton buttonTvGrid,
      ImageButton buttonTvSearch, Button catv, ConstraintLayout changeButtoRui, Button changeRegeon,
      Button comunity, CircularRevealFrameLayout extendMenu, Button fanctionButton,
      HorizontalScrollView horizontalScrollView, LinearLayout networkMenu, Button oneweekButton,
      Button otherButton, Button skipTvSetupButton, SwipeRefreshLayout swipeRefresh,
      Button terrestrial, Button todayButton, Button tommorowButton,
      RecyclerView tvListRecyclerview, TextView tvNoContract, Button tvSetupButton,
      LinearLayout tvSetupView, TextView tvSetupViewText, TextView tvSetupViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allgenreButton = allgenreButton;
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.bs = bs;
    this.bs4k = bs4k;
    this.buttonCondition = buttonCondition;
    this.buttonGenrearea = buttonGenrearea;
    this.buttonTvGrid = buttonTvGrid;
    this.buttonTvSearch = buttonTvSearch;
    this.catv = catv;
    this.changeButtoRui = changeButtoRui;
    this.changeRegeon = changeRegeon;
    this.comunity = comunity;
    this.extendMenu = extendMenu;
    this.fanctionButton = fanctionButton;
    this.horizontalScrollView = horizontalScrollView;
    this.networkMenu = networkMenu;
    this.oneweekButton = oneweekButton;
    this.otherButton = otherButton;
    this.skipTvSetupButton = skipTvSetupButton;
    this.swipeRefresh = swipeRefresh;
    this.terrestrial = terrestrial;
    this.todayButton = todayButton;
    this.tommorowButton = tommorowButton;
    this.tvListRecyclerview = tvListRecyclerview;
    this.tvNoContract = tvNoContract;
    this.tvSetupButton = tvSetupButton;
    this.tvSetupView = tvSetupView;
    this.tvSetupViewText = tvSetupViewText;
    this.tvSetupViewTitle = tvSetupViewTitle;
  }

  @NonNull
  public static TvListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TvListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding class tied to
    // R.layout.tv_list_fragment. With attachToRoot true it also adds the tree to root.
    return ViewDataBinding.<TvListFragmentBinding>inflateInternal(inflater, R.layout.tv_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TvListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TvListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached with no parent, so the root gets no layout params derived from a
    // parent.
    return ViewDataBinding.<TvListFragmentBinding>inflateInternal(inflater, R.layout.tv_list_fragment, null, false, component);
  }

  /**
   * view should be the root of a tree inflated from tv_list_fragment, because the library resolves
   * the binding through that layout id.
   */
  public static TvListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast narrows it to the class declared
    // here.
    return (TvListFragmentBinding)bind(component, view, R.layout.tv_list_fragment);
  }
}
