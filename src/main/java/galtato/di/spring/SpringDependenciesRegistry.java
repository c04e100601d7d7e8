/*
 * Adapts a Spring ApplicationContext to the DependenciesRegistry contract. The context is resolved
 * once, while the registry is constructed: a context already held by
 * StaticApplicationContextLocator is reused, otherwise a new annotation context is booted from
 * SpringBootstrap. Lookups turn Spring failures into NoSuchDependencyException, and shutdown
 * closes the context where that is possible.
 */
package galtato.di.spring;

import galtato.di.api.NoSuchDependencyException;
import galtato.di.spi.DependenciesRegistry;

import java.util.Iterator;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class SpringDependenciesRegistry implements DependenciesRegistry {

    /**
     * Runs during construction, so the locator must already hold a context by then, or a separate
     * context is booted.
     */
    private final ApplicationContext applicationContext = resolveApplicationContext();

    @Override
    public <T> T lookup(Class<T> type, String qualifier) {
        try {
            // getBean throws a BeansException both when no bean has this name and when the named
            // bean does not match the type.
            return applicationContext.getBean(qualifier, type);
        } catch (BeansException e) {
            throw new NoSuchDependencyException();
        }
    }

    @Override
    public <T> T lookup(Class<T> type) {
        // Returns whichever matching bean the map yields first; several candidates are not
        // reported as ambiguous.
        Iterator<T> iterator = applicationContext.getBeansOfType(type).values().iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchDependencyException();
        }
        try {
            return iterator.next();
        } catch (BeansException e) {
            throw new NoSuchDependencyException();
        }
    }

    @Override
    public void injectInto(Object bean) {
        // Autowires an object the context did not create.
        applicationContext.getAutowireCapableBeanFactory().autowireBean(bean);
    }

    @Override
    public void shutdown() {
        // A plain ApplicationContext has no close method, so only configurable contexts are
        // closed.
        if (applicationContext instanceof ConfigurableApplicationContext) {
            ((ConfigurableApplicationContext) applicationContext).close();
        }
    }

    // Uses the context registered with the locator, otherwise boots one from SpringBootstrap.
    private ApplicationContext resolveApplicationContext() {
        ApplicationContext ctx = StaticApplicationContextLocator.applicationContext();
        if (ctx != null) return ctx;
        try {
            return new AnnotationConfigApplicationContext(
                    Class.forName("galtato.di.spring.SpringBootstrap"));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

}
