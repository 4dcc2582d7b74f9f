/*
 * Turns layout resource ids and root-view tags into data-binding objects for six list layouts. A
 * static SparseIntArray maps each R.layout id to a local number from 1 to 6, and getDataBinder
 * switches on that number, then checks the view's tag string before it builds the matching binding
 * class. getLayoutId goes the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names a BR property id through InnerBrLookup. All three
 * tables are filled in static initializers, so they are complete before any method can run.
 */
package jp.co.caldaza.superapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.caldaza.superapp.databinding.TvListFragmentBindingImpl;
import jp.co.caldaza.superapp.databinding.TvListProgramCellBindingImpl;
import jp.co.caldaza.superapp.databinding.TvListRecommendCellBindingImpl;
import jp.co.caldaza.superapp.databinding.TvListRecommendFragmentBindingImpl;
import jp.co.caldaza.superapp.databinding.TvListVodCellBindingImpl;
import jp.co.caldaza.superapp.databinding.TvListVodFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
     * the layout is not one of these six.
     */
    private static final int LAYOUT_TVLISTFRAGMENT = 1;
    
    private static final int LAYOUT_TVLISTPROGRAMCELL = 2;
    
    private static final int LAYOUT_TVLISTRECOMMENDCELL = 3;
    
    private static final int LAYOUT_TVLISTRECOMMENDFRAGMENT = 4;
    
    private static final int LAYOUT_TVLISTVODCELL = 5;
    
    private static final int LAYOUT_TVLISTVODFRAGMENT = 6;
    
    /**
     * Keyed by R.layout id, with a local number from 1 to 6 as the value; the static block below
     * fills it once, with six entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    
    /**
     * Returns null for a layout this mapper does not know, throws RuntimeException if the root
     * view has no tag, and throws IllegalArgumentException if the tag does not match the layout.
     * Example: R.layout.tv_list_vod_cell looks up 5, so the tag "layout/tv_list_vod_cell_0" builds
     * TvListVodCellBindingImpl, while "layout/tv_list_vod_cell_1" throws.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        int localizedLayoutId = 0;
        localizedLayoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1: {
                        if ("layout/tv_list_fragment_0".equals(tag)) {
                            return new TvListFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_fragment is invalid. Received: " + tag);
                    }
                    case 2: {
                        if ("layout/tv_list_program_cell_0".equals(tag)) {
                            return new TvListProgramCellBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_program_cell is invalid. Received: " + tag);
                    }
                    case 3: {
                        if ("layout/tv_list_recommend_cell_0".equals(tag)) {
                            return new TvListRecommendCellBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_recommend_cell is invalid. Received: " + tag);
                    }
                    case 4: {
                        if ("layout/tv_list_recommend_fragment_0".equals(tag)) {
                            return new TvListRecommendFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_recommend_fragment is invalid. Received: " + tag);
                    }
                    case 5: {
                        if ("layout/tv_list_vod_cell_0".equals(tag)) {
                            return new TvListVodCellBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_vod_cell is invalid. Received: " + tag);
                    }
                    case 6: {
                        if ("layout/tv_list_vod_fragment_0".equals(tag)) {
                            return new TvListVodFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for tv_list_vod_fragment is invalid. Received: " + tag);
                    }
                }
                // Every case above returns or throws, so this line is reached only for a local
                // number outside 1 to 6, which the lookup never stores.
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    
    /**
     * Checks the first view's tag only when the layout is known and the array is non-empty; every
     * path that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        if (views != null && views.length != 0 && DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    /**
     * Maps a tag such as "layout/tv_list_fragment_0" back to R.layout.tv_list_fragment; a null or
     * unrecognised tag gives 0.
     */
    @Override
    public int getLayoutId(final String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer layoutIdInteger = InnerLayoutIdLookup.sKeys.get(tag);
        return (layoutIdInteger != null) ? layoutIdInteger : 0;
    }
    
    /**
     * Id 1 gives "program" and id 2 gives "vod", matching the constants in BR; an id missing from
     * the table gives null from SparseArray.get.
     */
    @Override
    public String convertBrIdToString(final int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }
    
    /**
     * Reports the androidx base adapters mapper as the single dependency, in a list sized for
     * exactly one entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    
    static {
        (INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6)).put(R.layout.tv_list_fragment, 1);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_list_program_cell, 2);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_list_recommend_cell, 3);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_list_recommend_fragment, 4);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_list_vod_cell, 5);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_list_vod_fragment, 6);
    }
    
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;
        
        static {
            (sKeys = new SparseArray<String>(3)).put(0, "_all");
            InnerBrLookup.sKeys.put(1, "program");
            InnerBrLookup.sKeys.put(2, "vod");
        }
    }
    
    /**
     * The keys are the same "layout/..._0" strings that getDataBinder compares tags against, so
     * both lookup directions agree on each layout.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;
        
        static {
            (sKeys = new HashMap<String, Integer>(6)).put("layout/tv_list_fragment_0", R.layout.tv_list_fragment);
            InnerLayoutIdLookup.sKeys.put("layout/tv_list_program_cell_0", R.layout.tv_list_program_cell);
            InnerLayoutIdLookup.sKeys.put("layout/tv_list_recommend_cell_0", R.layout.tv_list_recommend_cell);
            InnerLayoutIdLookup.sKeys.put("layout/tv_list_recommend_fragment_0", R.layout.tv_list_recommend_fragment);
            InnerLayoutIdLookup.sKeys.put("layout/tv_list_vod_cell_0", R.layout.tv_list_vod_cell);
            InnerLayoutIdLookup.sKeys.put("layout/tv_list_vod_fragment_0", R.layout.tv_list_vod_fragment);
        }
    }
    
}
