package unnamed;

/**
 * Something a scope can find by name.
 */
public abstract class ClassifierModel {
}
