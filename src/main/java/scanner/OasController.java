package scanner;

/** A realtime scanner the OAS launcher switches on and off by its type ("OasScanFile", "OasScanApp", ...). */
public interface OasController {
    String getScannerType();

    void enable();

    void disable();
}
