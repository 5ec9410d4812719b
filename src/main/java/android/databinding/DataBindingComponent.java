package android.databinding;

/** The binding component a Gradle build would generate: every binding adapter of the app is static, so it is empty. */
public interface DataBindingComponent {
}
