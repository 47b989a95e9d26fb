// Stand-in for the Android support library's annotation (not served here): marks a value that may be null.
package android.support.annotation;

public @interface Nullable {
}
