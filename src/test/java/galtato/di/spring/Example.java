/*
 * Shows the registry from the application's side in two phases. First, a registry obtained through
 * ServiceLoader looks up beans by name and by type, reports an unknown name and fills a field on
 * an object made with new, and is then shut down. Second, the application builds its own context
 * with StaticApplicationContextLocator registered as a bean, and a new SpringDependenciesRegistry
 * looks up greeting after the refresh.
 */
package galtato.di.spring;

import galtato.di.api.NoSuchDependencyException;
import galtato.di.spi.DependenciesRegistry;

import java.util.ServiceLoader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

// Runnable example of the application's side; not a test.
public class Example {

    static class Greeter {
        @Autowired
        String greeting;
    }

    public static void main(String[] args) {
        // None registered: the provider boots from SpringBootstrap.
        DependenciesRegistry registry = ServiceLoader.load(DependenciesRegistry.class).findFirst().get();
        // With SpringBootstrap's beans, the name greeting gives hello, and Integer gives 42 from
        // answer, its only Integer bean.
        System.out.println("by name: " + registry.lookup(String.class, "greeting"));
        System.out.println("by type: " + registry.lookup(Integer.class));
        try {
            // No bean is named missing; NoSuchDependencyException is unchecked, so the catch is
            // optional.
            registry.lookup(String.class, "missing");
        } catch (NoSuchDependencyException e) {
            System.out.println("missing: " + e);
        }
        Greeter greeter = new Greeter();
        registry.injectInto(greeter);
        System.out.println("injected: " + greeter.greeting);
        registry.shutdown();

        // The application's own context, registered through the locator.
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.registerBean(StaticApplicationContextLocator.class);
        context.registerBean("greeting", String.class, () -> "from the application");
        context.refresh();
        // The expected output is from the application, this context's greeting, not
        // SpringBootstrap's hello.
        System.out.println("located: " + new SpringDependenciesRegistry().lookup(String.class, "greeting"));
        context.close();
    }

}
