/*
 * Writes a VodProgram onto the cell's logo and title. setVod stores the program, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2. When executeBindings runs, it takes
 * and clears the flags under the lock and reads the image URL and title from the program. It then
 * substitutes a drawable reference when the URL is empty and pushes both values to the views.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TvListVodCellBindingImpl extends TvListVodCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TvListVodCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root in slot 0, logo in slot 1 and title in slot 2. With
        // sViewsWithIds null, no id table is used to place views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TvListVodCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.logo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2, so the first pass updates the views even if setVod is never called.
        // With mVod null, the logo gets the fallback reference and the title gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 2, so the caller can tell that the variable was not
        // consumed.
        boolean variableSet = true;
        // 2 is the id of the "vod" variable
        if (2 == variableId) {
            setVod((jp.co.caldaza.superapp.models.VodProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVod(@Nullable jp.co.caldaza.superapp.models.VodProgram Vod) {
        this.mVod = Vod;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so both bits are still set when
            // executeBindings takes them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, the same id that setVariable routes to setVod.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setVod made during the view updates sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vodTitle = null;
        jp.co.caldaza.superapp.models.VodProgram vod = mVod;
        boolean vodImageurlIsEmpty = false;
        java.lang.String vodImageurl = null;

        // 0x3 matches either setVod (0x1) or invalidateAll (0x2). For example, flags of 0x1 enter
        // this block, while flags of 0 skip every view update.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no program, both locals stay null. The emptiness test below still runs and
                // sends a null URL down the fallback branch.
                if (vod != null) {
                    // read vod.imageurl
                    vodImageurl = vod.getImageurl();
                    // read vod.title
                    vodTitle = vod.getTitle();
                }


                // read TextUtils.isEmpty(vod.imageurl)
                vodImageurlIsEmpty = android.text.TextUtils.isEmpty(vodImageurl);
            if((dirtyFlags & 0x3L) != 0) {
                if(vodImageurlIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // fall back to the default drawable when there is no image URL
            if (vodImageurlIsEmpty) {
                // TextUtils.isEmpty is true for both null and "", so neither value ever reaches
                // the image adapter; this string is passed in their place.
                vodImageurl = "@android:drawable/zaq";
            }
            // The URL, or the fallback string, goes to imageURLforRadius. setText receives null
            // when there is no program, and both views are updated together on every qualifying
            // pass.
            jp.co.caldaza.superapp.utils.BindingAdapters.imageURLforRadius(this.logo, vodImageurl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, vodTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
