/*
 * Registers the app module's generated binding mapper with the merged mapper that DataBindingUtil
 * searches.
 */
package androidx.databinding;

/** What the data-binding compiler generates in the app: DataBindingUtil instantiates this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvetec.openv2.DataBinderMapperImpl());
    }
}
