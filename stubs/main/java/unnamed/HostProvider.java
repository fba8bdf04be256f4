// Stands in for React Native's ReactApplication: the Application that gives the React Native hosts.
package unnamed;

public interface HostProvider {
    NativeHost getNativeHost();

    AppHost getAppHost();
}
