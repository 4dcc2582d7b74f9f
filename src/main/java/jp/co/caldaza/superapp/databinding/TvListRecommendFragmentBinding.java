/*
 * Binding for the recommended-program list screen. It exposes the layout's buttons, a
 * ConstraintLayout container, a SwipeRefreshLayout and a RecyclerView as final fields. It declares
 * no bindable variable, so callers use it for typed access to views and attach their own listeners
 * and adapters. Static inflate and bind factories produce instances for
 * R.layout.tv_list_recommend_fragment, either inflating the layout or wrapping a view already
 * inflated from it.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.caldaza.superapp.R;

public abstract class TvListRecommendFragmentBinding extends ViewDataBinding {
    /**
     * The Button fields are plain view references; nothing in this class sets their text or click
     * handling.
     */
    @NonNull
    public final Button buttonCondition;
    @NonNull
    public final ConstraintLayout changeButtoRui;
    @NonNull
    public final Button changeRegion;
    @NonNull
    public final Button oneweekButton;
    @NonNull
    public final Button otherButton;
    /**
     * SwipeRefreshLayout offers the pull-to-refresh gesture; reacting to it and stopping the
     * indicator is up to whoever sets its listener.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Button todayButton;
    @NonNull
    public final Button tommorowButton;
    /**
     * The RecyclerView shows nothing until a caller gives it an adapter and a layout manager, and
     * this class sets neither.
     */
    @NonNull
    public final RecyclerView tvListRecommendRecyclerview;

    /**
     * The subclass passes every view found in the inflated layout; localFieldCount is the number
     * of observable fields the binding tracks.
     */
    protected TvListRecommendFragmentBinding(Object bindingComponent, View root, int localFieldCount, Button buttonCondition, ConstraintLayout changeButtoRui, Button changeRegion, Button oneweekButton, Button otherButton, SwipeRefreshLayout swipeRefresh, Button todayButton, Button tommorowButton, RecyclerView tvListRecommendRecyclerview) {
        super(bindingComponent, root, localFieldCount);
        this.buttonCondition = buttonCondition;
        this.changeButtoRui = changeButtoRui;
        this.changeRegion = changeRegion;
        this.oneweekButton = oneweekButton;
        this.otherButton = otherButton;
        this.swipeRefresh = swipeRefresh;
        this.todayButton = todayButton;
        this.tommorowButton = tommorowButton;
        this.tvListRecommendRecyclerview = tvListRecommendRecyclerview;
    }

    /**
     * Uses DataBindingUtil's default component, so this acts like the component-taking overload.
     */
    public static TvListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters and the returned view is not
        // yet in the hierarchy.
        return (TvListRecommendFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_recommend_fragment, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view comes back detached and gets default layout parameters
     * when added.
     */
    public static TvListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TvListRecommendFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_recommend_fragment, (ViewGroup) null, false, component);
    }

    /**
     * Wraps a view already inflated from tv_list_recommend_fragment; the cast fails for a view
     * from another layout.
     */
    public static TvListRecommendFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TvListRecommendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (TvListRecommendFragmentBinding) bind(component, view, R.layout.tv_list_recommend_fragment);
    }
}
