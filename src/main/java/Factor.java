/**
 * An empty interface that declares no methods or constants.
 */
public interface Factor {
}
