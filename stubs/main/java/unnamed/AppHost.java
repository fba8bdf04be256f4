// Stands in for React Native's ReactHost (the new-architecture host).
package unnamed;

public interface AppHost {
}
