package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for AutoConfig's config annotation; the name names the file, config/&lt;name&gt;.json. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
    String name();
}
