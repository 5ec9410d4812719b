package android.databinding;

/** The merged mapper DataBindingUtil loads, as a Gradle build would generate it: the app's own mapper. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
	DataBinderMapperImpl() {
		addMapper(new com.jalsafen.scratchandwin.aphone.DataBinderMapperImpl());
	}
}
