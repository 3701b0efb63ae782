/*
 * An empty final class with no members; the AccountOptions static initializer creates one instance
 * of it.
 */
package location.fused.internal;

public final class EmptyOptionsHolder {
}
