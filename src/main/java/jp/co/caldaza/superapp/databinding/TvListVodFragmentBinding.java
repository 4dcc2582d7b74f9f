/*
 * Data-binding base for the VOD fragment layout, exposing eight views as final fields: an
 * ImageButton, two ImageViews, two ConstraintLayouts, two TextViews and a RecyclerView. It
 * declares no bindable variables. Each inflate or bind overload resolves to ViewDataBinding's
 * inflateInternal or bind with R.layout.tv_list_vod_fragment. Overloads without a component pass
 * DataBindingUtil's default.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.caldaza.superapp.R;

public abstract class TvListVodFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView gguideLogo;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final RecyclerView tvListRecyclerview;

  @NonNull
  public final TextView vodTitle;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views are stored exactly as given,
   * so the subclass must pass them in this parameter order.
   */
  protected TvListVodFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageView bannerImage, ImageView gguideLogo,
      ConstraintLayout navigationBar, ConstraintLayout titleArea, TextView titleBar,
      RecyclerView tvListRecyclerview, TextView vodTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bannerImage = bannerImage;
    this.gguideLogo = gguideLogo;
    this.navigationBar = navigationBar;
    this.titleArea = titleArea;
    this.titleBar = titleBar;
    this.tvListRecyclerview = tvListRecyclerview;
    this.vodTitle = vodTitle;
  }

  @NonNull
  public static TvListVodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form and supplies the default component, so callers avoid the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout id mapping to this class's implementation. Passing another
    // layout id would fail at the cast.
    return (TvListVodFragmentBinding)inflateInternal(inflater, R.layout.tv_list_vod_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TvListVodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds getRoot to a container.
    return (TvListVodFragmentBinding)inflateInternal(inflater, R.layout.tv_list_vod_fragment, null, false, component);
  }

  @NonNull
  public static TvListVodFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated tv_list_vod_fragment layout for the lookup to return
    // this binding type.
    return (TvListVodFragmentBinding)bind(component, view, R.layout.tv_list_vod_fragment);
  }
}
