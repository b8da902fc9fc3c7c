package com.dalbevia.pikup.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link String} config field as a font drawn from the fonts installed on the machine.
 *
 * <p>Such a field stores an installed font's <b>file name</b>, or the empty string for
 * Vanilla Minecraft rendering. The GUI renders it as a dropdown listing what is installed
 * (see {@link FontConfigGui}). Without the annotation a {@code String} keeps AutoConfig's
 * default text box.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FontSelector {
}
