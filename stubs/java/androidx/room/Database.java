// Stand-in for Room's @Database annotation: the schema version RoomDatabase opens the file at.
package androidx.room;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    /**
     * Only version is declared; Room's annotation also has exportSchema.
     */
    int version();
}
