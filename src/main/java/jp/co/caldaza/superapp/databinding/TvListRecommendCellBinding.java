/*
 * Abstract binding for a recommended-program cell. It holds six views, among them the root
 * ConstraintLayout and two image views, along with the bound Program. Static inflate and bind
 * factories produce an instance for R.layout.tv_list_recommend_cell. Callers then hand it a
 * program through setProgram, whose subclass implementation writes the program's fields into the
 * views.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.caldaza.superapp.R;
import jp.co.caldaza.superapp.models.Program;

public abstract class TvListRecommendCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView channel;
    @NonNull
    public final ImageView channellogo;
    /**
     * This is the layout's root view (binding index 0 in the subclass), exposed under its own name
     * next to the content views.
     */
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final TextView day;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView title;
    /**
     * Null until setProgram assigns it; getProgram returns the last value set, including null.
     */
    @Bindable
    protected Program mProgram;

    /**
     * The subclass supplies the views found in the inflated layout; localFieldCount is the number
     * of observable fields the binding watches.
     */
    protected TvListRecommendCellBinding(Object bindingComponent, View root, int localFieldCount, TextView channel, ImageView channellogo, ConstraintLayout constraint, TextView day, ImageView logo, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.channel = channel;
        this.channellogo = channellogo;
        this.constraint = constraint;
        this.day = day;
        this.logo = logo;
        this.title = title;
    }

    @Nullable
    public Program getProgram() {
        return this.mProgram;
    }

    public abstract void setProgram(@Nullable Program program);

    /**
     * Forwards the default component from DataBindingUtil, so this behaves like the
     * component-taking overload.
     */
    public static TvListRecommendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListRecommendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TvListRecommendCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_recommend_cell, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place the returned root view
     * itself.
     */
    public static TvListRecommendCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListRecommendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TvListRecommendCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_recommend_cell, (ViewGroup) null, false, component);
    }

    public static TvListRecommendCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view instead of inflating; the cast requires the view to come from
     * tv_list_recommend_cell.
     */
    @Deprecated
    public static TvListRecommendCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (TvListRecommendCellBinding) bind(component, view, R.layout.tv_list_recommend_cell);
    }
}
