/*
 * Receives the start, each manager registration and the end of VirusScanManager's initialization,
 * in that order.
 */
package app.manager.api;

public interface InitializationListener {
    public void onManagerRegistered(String managerName, Object manager);
    
    public void onInitializationBegin();
    
    public void onInitialized();
}
