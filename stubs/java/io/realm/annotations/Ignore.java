// Stand-in for Realm's io.realm.annotations.Ignore: Realm's native library cannot load on this
// JVM; marks fields the in-memory Realm stand-in leaves out when it copies an object.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that {@link io.realm.Realm#copyToRealm} does not copy, so it is never stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
