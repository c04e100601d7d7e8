package galtato.di.spi;

// Service-provider interface of a dependency registry.
public interface DependenciesRegistry {

    <T> T lookup(Class<T> type, String qualifier);

    <T> T lookup(Class<T> type);

    void injectInto(Object bean);

    void shutdown();

}
