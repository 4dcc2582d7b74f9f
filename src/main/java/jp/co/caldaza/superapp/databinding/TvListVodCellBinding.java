/*
 * Data-binding base for the VOD list cell. It holds the logo ImageView, the title TextView and the
 * bound VodProgram, while TvListVodCellBindingImpl writes the program onto those views. Every
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.tv_list_vod_cell. The shorter overloads supply DataBindingUtil's default component.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.caldaza.superapp.R;
import jp.co.caldaza.superapp.models.VodProgram;

public abstract class TvListVodCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  /**
   * The current program. It is null until setVod is called, is written by the subclass's setVod,
   * and is read by getVod and by executeBindings.
   */
  @Bindable
  protected VodProgram mVod;

  protected TvListVodCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.title = title;
  }

  /**
   * The implementation stores the value in mVod, marks it dirty and requests a rebind. getVod only
   * returns the field and triggers nothing.
   */
  public abstract void setVod(@Nullable VodProgram vod);

  @Nullable
  public VodProgram getVod() {
    return mVod;
  }

  @NonNull
  public static TvListVodCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the data-binding lookup returning this class's implementation for
    // tv_list_vod_cell.
    return (TvListVodCellBinding)inflateInternal(inflater, R.layout.tv_list_vod_cell, root, attachToRoot, component);
  }

  @NonNull
  public static TvListVodCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must add getRoot to a container
    // itself.
    return (TvListVodCellBinding)inflateInternal(inflater, R.layout.tv_list_vod_cell, null, false, component);
  }

  @NonNull
  public static TvListVodCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvListVodCellBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated tv_list_vod_cell layout for the lookup to yield this
    // binding type.
    return (TvListVodCellBinding)bind(component, view, R.layout.tv_list_vod_cell);
  }
}
