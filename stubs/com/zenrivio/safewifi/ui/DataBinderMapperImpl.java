// Stand-in for the mapper the data-binding compiler generates for module com.zenrivio.safewifi.ui (databinding-runtime is served in
// no version); the module has no data-binding layouts.
package com.zenrivio.safewifi.ui;

public class DataBinderMapperImpl extends androidx.databinding.NoLayoutDataBinderMapper {
}
