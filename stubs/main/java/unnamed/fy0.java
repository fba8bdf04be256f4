// Stands in for React Native's DoNotStrip annotation.
package unnamed;

public @interface fy0 {
}
