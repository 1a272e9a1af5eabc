package android.support.annotation;

/**
 * Stand-in for the support annotations' Nullable (not served with support-v4 r7): marks a value
 * that may be null.
 */
public @interface Nullable {
}
