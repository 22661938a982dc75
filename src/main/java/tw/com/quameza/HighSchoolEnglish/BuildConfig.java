package tw.com.quameza.HighSchoolEnglish;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
