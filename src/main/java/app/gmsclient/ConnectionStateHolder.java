package app.gmsclient;

/**
 * The type of one shared binding's state.
 */
interface ConnectionStateHolder {
}
