package androidx.databinding;

/**
 * The merged mapper DataBindingUtil creates at class load. It hands every lookup on to the app's
 * own mapper, which in turn collects the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.caldaza.superapp.DataBinderMapperImpl());
  }
}
