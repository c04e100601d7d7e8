/*
 * Keeps the context Spring hands to this bean in a static field, so code outside the context can
 * reach it. It stays null until Spring calls the setter.
 */
package galtato.di.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class StaticApplicationContextLocator implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    public static ApplicationContext applicationContext() {
        return applicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Each later call replaces the stored context.
        StaticApplicationContextLocator.applicationContext = applicationContext;
    }

}
