/*
 * Exercises the registry through the SPI: lookups by name and type against SpringBootstrap's
 * beans, the exception for three kinds of miss, injection into a plain object, and use and
 * shutdown of an application context built around StaticApplicationContextLocator.
 */
package galtato.di.spring;

import static org.junit.jupiter.api.Assertions.*;

import galtato.di.api.NoSuchDependencyException;
import galtato.di.spi.DependenciesRegistry;

import java.util.ServiceLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SpringDependenciesRegistryTest {

    static class Target {
        @Autowired
        String greeting;
    }

    @AfterEach
    void clearLocator() {
        // Runs after every test and passes null to the locator, so a context set during one test
        // does not reach the next.
        new StaticApplicationContextLocator().setApplicationContext(null);
    }

    @Test
    void bootsFromSpringBootstrapAndLooksUpByTypeAndName() {
        DependenciesRegistry registry = ServiceLoader.load(DependenciesRegistry.class).findFirst().get();
        assertEquals("hello", registry.lookup(String.class, "greeting"));
    }

    @Test
    void looksUpByTypeAlone() {
        assertEquals(42, new SpringDependenciesRegistry().lookup(Integer.class));
    }

    @Test
    void missingDependenciesThrow() {
        DependenciesRegistry registry = new SpringDependenciesRegistry();
        assertThrows(NoSuchDependencyException.class, () -> registry.lookup(String.class, "missing"));
        // A bean named greeting exists but holds a String, so asking for it as Integer also
        // throws.
        assertThrows(NoSuchDependencyException.class, () -> registry.lookup(Integer.class, "greeting"));
        // SpringBootstrap defines no Double bean.
        assertThrows(NoSuchDependencyException.class, () -> registry.lookup(Double.class));
    }

    @Test
    void injectsIntoObjectSpringDidNotCreate() {
        Target target = new Target();
        new SpringDependenciesRegistry().injectInto(target);
        assertEquals("hello", target.greeting);
    }

    @Test
    void usesRegisteredContextAndShutdownClosesIt() {
        AnnotationConfigApplicationContext context =
                new AnnotationConfigApplicationContext(StaticApplicationContextLocator.class);
        DependenciesRegistry registry = new SpringDependenciesRegistry();
        // assertSame requires the very instance this context holds, so the lookup must go through
        // this context.
        assertSame(context.getBean(StaticApplicationContextLocator.class),
                registry.lookup(StaticApplicationContextLocator.class));
        registry.shutdown();
        // The context was created here, not by the registry, yet shutdown must still leave it
        // inactive.
        assertFalse(context.isActive());
    }

}
