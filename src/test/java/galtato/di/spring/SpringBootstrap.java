package galtato.di.spring;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

// The application's configuration, as a caller supplies it.
@Configuration
public class SpringBootstrap {

    @Bean
    public String greeting() {
        return "hello";
    }

    @Bean
    public Integer answer() {
        return 42;
    }

}
