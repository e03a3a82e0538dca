// Stand-in for AndroidX data binding's runtime (a library not served here): the app's mapper (the
// class androidx.databinding.DataBinderMapperImpl that the app's build provides) and the default
// component.
package androidx.databinding;

public final class DataBindingUtil {

    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app has no data binding mapper", e);
            }
        }
        return mapper;
    }
}
