// Stand-in for the app-level mapper the data-binding compiler generates (databinding-runtime is served in no version).
package androidx.databinding;

/** The app's mapper: the one of the app's package, which brings in those of the modules it depends on. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.android.mcafee.ui.framework.DataBinderMapperImpl");
        // One of the modules the app's mapper depends on, named too while that mapper is left out of the build.
        addMapper("com.zenrivio.vsm.ui.DataBinderMapperImpl");
    }
}
