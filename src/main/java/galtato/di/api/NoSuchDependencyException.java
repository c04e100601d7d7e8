package galtato.di.api;

// Thrown when a registry has no dependency for the requested type or name.
public class NoSuchDependencyException extends RuntimeException {
}
