package common.lifecycle;

/**
 * Identifies one API; two keys are the same only when they are the same object.
 */
public final class ApiKey {
}
