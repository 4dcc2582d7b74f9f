/*
 * Abstract binding for a program list cell. It holds the cell's five views and the bound Program,
 * and offers static factories that either inflate R.layout.tv_list_program_cell or attach to a
 * view already inflated from it. Callers get an instance from inflate or bind and then call
 * setProgram; the concrete subclass decides how the program's fields reach the views.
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
import jp.co.caldaza.superapp.models.Program;

public abstract class TvListProgramCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView channelName;
    @NonNull
    public final TextView day;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    /**
     * Stays null until a setProgram implementation assigns it, and getProgram returns whatever was
     * last set, null included.
     */
    @Bindable
    protected Program mProgram;

    /**
     * The subclass passes in the views it located in the layout; localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected TvListProgramCellBinding(Object bindingComponent, View root, int localFieldCount, TextView channelName, TextView day, ImageView logo, TextView time, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.channelName = channelName;
        this.day = day;
        this.logo = logo;
        this.time = time;
        this.title = title;
    }

    @Nullable
    public Program getProgram() {
        return this.mProgram;
    }

    public abstract void setProgram(@Nullable Program program);

    /**
     * The overloads without a component argument forward DataBindingUtil.getDefaultComponent(), so
     * they act like the component-taking versions with the default component.
     */
    public static TvListProgramCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListProgramCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TvListProgramCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_program_cell, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view comes back detached and the caller must add it to
     * a hierarchy.
     */
    public static TvListProgramCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvListProgramCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TvListProgramCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_list_program_cell, (ViewGroup) null, false, component);
    }

    /**
     * bind wraps a view that was already inflated instead of creating a new one; the cast assumes
     * the view came from tv_list_program_cell.
     */
    public static TvListProgramCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TvListProgramCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (TvListProgramCellBinding) bind(component, view, R.layout.tv_list_program_cell);
    }
}
