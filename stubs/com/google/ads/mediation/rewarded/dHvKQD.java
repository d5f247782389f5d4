// Stand-in for AdMob mediation's server parameter annotation: required or not, and the parameter's name.
package com.google.ads.mediation.rewarded;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface dHvKQD {
	boolean iG();

	String zac();
}
