package me.next.tagview;

/**
 * Stand-in for the tag cloud library's tag click listener, under the obfuscated name the app
 * implements: {@link #a(int)} gets the index of the tapped tag.
 */
public interface g {
    void a(int index);
}
