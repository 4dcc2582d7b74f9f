/*
 * Supplies the concrete TvListFragmentBinding. Its constructor calls mapBindings to collect the
 * layout's views into a 33-slot array, using sViewsWithIds to know which id goes in which slot. It
 * then passes those slots to the parent constructor in that constructor's parameter order. No
 * variables or observable fields are bound, so the dirty-flag cycle only marks the binding dirty
 * in invalidateAll, reports that through hasPendingBindings and clears it in executeBindings.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.caldaza.superapp.R;

public class TvListFragmentBindingImpl extends TvListFragmentBinding {

    /**
     * Null, so mapBindings handles no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why the values run from 1 to 32 and the array size is 33.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.change_butto_rui, 1);
        sViewsWithIds.put(R.id.horizontalScrollView, 2);
        sViewsWithIds.put(R.id.button_genrearea, 3);
        sViewsWithIds.put(R.id.allgenre_button, 4);
        sViewsWithIds.put(R.id.button_condition, 5);
        sViewsWithIds.put(R.id.oneweek_button, 6);
        sViewsWithIds.put(R.id.tommorow_button, 7);
        sViewsWithIds.put(R.id.today_button, 8);
        sViewsWithIds.put(R.id.other_button, 9);
        sViewsWithIds.put(R.id.change_regeon, 10);
        sViewsWithIds.put(R.id.tv_setup_view, 11);
        sViewsWithIds.put(R.id.tv_setup_view_title, 12);
        sViewsWithIds.put(R.id.tv_setup_view_text, 13);
        sViewsWithIds.put(R.id.skip_tv_setup_button, 14);
        sViewsWithIds.put(R.id.tv_setup_button, 15);
        sViewsWithIds.put(R.id.swipe_refresh, 16);
        sViewsWithIds.put(R.id.tv_list_recyclerview, 17);
        sViewsWithIds.put(R.id.tv_no_contract, 18);
        sViewsWithIds.put(R.id.extend_menu, 19);
        sViewsWithIds.put(R.id.network_menu, 20);
        sViewsWithIds.put(R.id.terrestrial, 21);
        sViewsWithIds.put(R.id.border1, 22);
        sViewsWithIds.put(R.id.bs, 23);
        sViewsWithIds.put(R.id.border2, 24);
        sViewsWithIds.put(R.id.bs4k, 25);
        sViewsWithIds.put(R.id.border3, 26);
        sViewsWithIds.put(R.id.catv, 27);
        sViewsWithIds.put(R.id.border4, 28);
        sViewsWithIds.put(R.id.comunity, 29);
        sViewsWithIds.put(R.id.fanction_button, 30);
        sViewsWithIds.put(R.id.button_tv_grid, 31);
        sViewsWithIds.put(R.id.button_tv_search, 32);
    }
    /**
     * The root ConstraintLayout, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TvListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size: the root at index 0 plus the 32 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private TvListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave its id. For example, allgenreButton
        // comes from bindings[4] because R.id.allgenre_button maps to 4. Changing a map value
        // without changing the matching index here puts the wrong view in a field or fails the
        // cast at run time.
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[4]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.Button) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[29]
            , (com.google.android.material.circularreveal.CircularRevealFrameLayout) bindings[19]
            , (android.widget.Button) bindings[30]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has used the tags to locate views.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the library can find the existing binding for
        // that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this class uses. It replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value set at
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any id and reports true regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and no change here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without touching any view, since this class has no binding
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
