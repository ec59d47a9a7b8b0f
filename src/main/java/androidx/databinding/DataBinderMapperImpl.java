package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} creates, in the form the data binding compiler generates
 * it (annotation processing is off in this build, so the generated class is kept in the sources).
 * It hands every lookup to the app's mapper, com.sysabex.gncplay.DataBinderMapperImpl, to the
 * mapper of the layouts of the bindings in the packages databinding, binding and
 * com.sysabex.gncplay.databinding (databinding.DataBinderMapperImpl), to the mapper of the old home's section
 * screens' layouts (databinding.DiscoverySectionsBinderMapper), and to
 * com.sysabex.gncplay.PendingDataBinderMapper (the app mapper's entries whose bindings are not in
 * the build yet) and com.sysabex.gncplay.PendingDataBinderMapper2 (those whose bindings wait for classes in no
 * list), each added when it is on the class path; until then the lookups of their layouts answer null. It is loaded here rather than through addMapper(String): that lazy loader
 * throws a ConcurrentModificationException when a missing name comes before one that is present.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sysabex.gncplay.DataBinderMapperImpl());
        addMapper(new databinding.DataBinderMapperImpl());
        addMapper(new databinding.DiscoverySectionsBinderMapper());
        addMapperIfPresent("com.sysabex.gncplay.PendingDataBinderMapper");
        addMapperIfPresent("com.sysabex.gncplay.PendingDataBinderMapper2");
        addMapperIfPresent("databinding.DataBinderMapperViewScreens");
    }

    private void addMapperIfPresent(String className) {
        try {
            addMapper((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // not in the build yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the data binding mapper " + className, e);
        }
    }
}
