package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.*;

/** Stand-in for AutoConfig's config annotation; the name names the file, config/&lt;name&gt;.json. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
    String name();
}
