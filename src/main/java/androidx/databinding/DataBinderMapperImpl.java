package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} creates, in the form the data binding compiler generates
 * it (annotation processing is off in this build, so the generated class is kept in the sources).
 * It hands every lookup to the app's mapper, com.sysabex.gncplay.DataBinderMapperImpl, which is
 * added by name: the merged mapper loads it on the first lookup, and while it is not on the class
 * path the lookups answer null.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.sysabex.gncplay.DataBinderMapperImpl");
    }
}
