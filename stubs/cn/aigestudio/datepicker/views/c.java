package cn.aigestudio.datepicker.views;

/**
 * Stand-in for the date picker library's date-picked listener, under the obfuscated name the app
 * implements: {@link #a(String)} gets the picked date as "yyyy-MM-dd".
 */
public interface c {
    void a(String date);
}
