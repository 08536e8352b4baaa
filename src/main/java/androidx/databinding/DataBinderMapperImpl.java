package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this exact name. It merges the app's own mapper with the
 * mappers that one lists in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new at.melvotec.michlbauer.DataBinderMapperImpl());
  }
}
