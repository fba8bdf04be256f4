// Stands in for React Native's DefaultNewArchitectureEntryPoint: Fabric stays off, as nothing loads the new architecture.
package unnamed;

public class ArchitectureEntryPoint {
    public static boolean getFabricEnabled() {
        return false;
    }
}
