// Stand-in for the mapper the data-binding compiler generates for module com.android.mcafee.activation (databinding-runtime is served in
// no version); the module has no data-binding layouts.
package com.android.mcafee.activation;

public class DataBinderMapperImpl extends androidx.databinding.NoLayoutDataBinderMapper {
}
