package me.shedaniel.autoconfig.annotation;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;

/** Stand-in for AutoConfig's field annotations; of these only TransitiveObject acts here. */
public interface ConfigEntry {
    @Retention(RUNTIME)
    @interface Category {
        String value();
    }

    @Retention(RUNTIME)
    @interface BoundedDiscrete {
        long min();

        long max();
    }

    @Retention(RUNTIME)
    @interface ColorPicker {
        boolean allowAlpha() default false;
    }

    interface Gui {
        /** The screen walks into the field's object. */
        @Retention(RUNTIME)
        @interface TransitiveObject {
        }

        @Retention(RUNTIME)
        @interface Tooltip {
        }

        @Retention(RUNTIME)
        @interface EnumHandler {
            EnumDisplayOption option();

            /**
             * Only BUTTON here; AutoConfig also offers DROPDOWN.
             */
            enum EnumDisplayOption {
                BUTTON
            }
        }
    }
}
