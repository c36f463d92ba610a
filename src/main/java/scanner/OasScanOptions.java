package scanner;

/** Options of the app pre-installation scan. */
public class OasScanOptions {
    /** Whether a clean archive is reported to the realtime scan manager too. */
    public boolean reportClean = true;
}
