package androidx.databinding;

/**
 * The app's data binding mapper, as the data binding compiler writes it: the modules' mappers that
 * bind the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.lorrafen.ads.badge.DataBinderMapperImpl());
    }
}
